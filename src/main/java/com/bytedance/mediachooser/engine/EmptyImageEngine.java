/*
 * A no-op ImageEngine whose monitor, load, pause, resume, reset and download methods have empty
 * bodies, so no listener or callback is ever invoked. The lookup methods return empty results:
 * null, a 0 by 0 size or false. Only createImageView does real work, building a plain platform
 * ImageView.
 */
package com.bytedance.mediachooser.engine;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;

import com.bytedance.image_engine.ImageEngine;
import com.bytedance.image_engine.LoadImageListener;
import com.bytedance.image_engine.fresco.FrescoImageConfig;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class EmptyImageEngine implements ImageEngine {
    @Override
    public void initMonitor() {
    }

    @Override
    public void releaseMonitor() {
    }

    @Override
    public ImageView createImageView(
            Context context, AttributeSet attributeSet, int defStyleAttr) {
        // The attribute set and default style go straight to the platform constructor, so XML
        // attributes on the view still apply.
        return new ImageView(context, attributeSet, defStyleAttr);
    }

    @Override
    public void loadImage(
            ImageView imageView, Uri uri, Integer callerId, Integer skipFlags, Integer loadType, LoadImageListener listener) {
    }

    @Override
    public void loadImage(ImageView imageView, Uri uri, Integer skipFlags, Integer loadType, Integer width,
                          FrescoImageConfig config, LoadImageListener listener) {
    }

    @Override
    public void resumeImageLoad() {

    }

    @Override
    public void pauseImageLoad() {

    }

    @Override
    public void reset(ImageView imageView, Integer customType) {

    }

    @Override
    public File getImageFromCache(String url) {
        // Every url gives null, so callers see a miss for anything they look up.
        return null;
    }

    /**
     * Neither success nor failure is called, so a caller waiting on either callback never hears
     * back.
     */
    @Override
    public void downloadImage(String url, Function1<? super File, Unit> success, Function0<Unit> failure) {
    }

    @Override
    public Pair<Integer, Integer> getImageSizeCompatHeic(File imageFile) {
        // The same boxed zero is used for width and height, so any file reports a size of 0 by 0.
        Integer i = 0;
        return new Pair<>(i, i);
    }

    @Override
    public boolean tryLoadThumb(ImageView imageView, int imageType, long timeUs, int maxWidth, int maxHeight, BitmapFactory.Options options) {
        // Always reports that no thumbnail was loaded and leaves the ImageView untouched.
        return false;
    }
}
