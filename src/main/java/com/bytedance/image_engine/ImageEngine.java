/*
 * Declares the image operations the app calls without depending on one implementation. These cover
 * monitor setup and release, pausing and resuming loads, and loading into an ImageView with an
 * optional size, placeholder and Fresco settings. The remaining operations read image dimensions,
 * download files, look up cached files and create views.
 */
package com.bytedance.image_engine;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;

import com.bytedance.image_engine.fresco.FrescoImageConfig;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface ImageEngine {

    void initMonitor();

    void releaseMonitor();

    void pauseImageLoad();

    void resumeImageLoad();

    /**
     * Returns a boolean so the caller can tell whether a thumbnail was loaded and fall back
     * otherwise.
     */
    boolean tryLoadThumb(ImageView imageView, int imageType, long timeUs, int maxWidth, int maxHeight,
                      BitmapFactory.Options options);

    void loadImage(ImageView imageView, Uri uri, Integer targetWidth,
                   Integer targetHeight, Integer resizingPolicy,
                   LoadImageListener loadImageListener);

    /**
     * Differs from the overload above by taking a placeholder resource and a FrescoImageConfig
     * instead of a resizing policy. Its size arguments are boxed Integers, so they can be null.
     */
    void loadImage(ImageView imageView, Uri uri, Integer targetWidth,
                   Integer targetHeight, Integer placeHolderResId,
                   FrescoImageConfig frescoImageConfig,
                   LoadImageListener loadImageListener);

    Pair<Integer, Integer> getImageSizeCompatHeic(File imageFile);

    void reset(ImageView imageView, Integer placeHolderResId);

    /**
     * Reports the outcome through Kotlin functions: onSuccess receives the downloaded File, and
     * onFailed takes no argument.
     */
    void downloadImage(String path, Function1<? super File, Unit> onSuccess,
                       Function0<Unit> onFailed);

    File getImageFromCache(String multimediaKey);

    ImageView createImageView(Context context, AttributeSet attributeSet, int styleId);
}
