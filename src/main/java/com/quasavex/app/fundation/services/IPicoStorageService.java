/*
 * Service contract for saving media. A bitmap is saved directly and the saved File is returned.
 * Video, image and generic downloads take a URL and report a StorageResult through a Kotlin
 * function callback.
 */
package com.quasavex.app.fundation.services;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.bytedance.news.common.service.manager.IService;

import app.pico.base.service.ui.StorageResult;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface IPicoStorageService extends IService {
    File saveBitmap(Context context, Bitmap bitmap);

    void saveVideo(Activity context, String url, Function1<? super StorageResult, Unit> result);

    void saveImage(Activity context, String url, Function1<? super StorageResult, Unit> result);

    void download(Context context, String url, String fileType, Function1<? super StorageResult, Unit> result);
}
