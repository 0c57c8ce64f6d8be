/*
 * Implements the image engine on Fresco's pipeline. The views from createImageView decide the path
 * loadImage takes. A SimpleDraweeView gets a pipeline request with optional resize, placeholder
 * and decode options, and it reports through a controller listener. A plain ImageView is set
 * directly and reports at once. Pause and resume act on the shared pipeline only after Fresco is
 * initialised, and downloadImage and getImageFromCache only resolve local files.
 */
package com.bytedance.image_engine.fresco;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.ImageView;

import com.bytedance.image_engine.ImageEngine;
import com.bytedance.image_engine.LoadImageListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * ImageEngine on Fresco: views are SimpleDraweeViews (plain ImageViews until Fresco is initialised),
 * loads are resized requests of the image pipeline.
 */
public final class FrescoImageEngine implements ImageEngine {
    @Override
    public void initMonitor() {
    }

    @Override
    public void releaseMonitor() {
    }

    @Override
    public void pauseImageLoad() {
        // Fresco's pipeline is reachable only after initialisation, so before that, pause and
        // resume do nothing.
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().pause();
        }
    }

    @Override
    public void resumeImageLoad() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().resume();
        }
    }

    @Override
    public boolean tryLoadThumb(ImageView imageView, int imageType, long timeUs, int maxWidth, int maxHeight, BitmapFactory.Options options) {
        // There is no thumbnail path here, and every call reports false.
        return false;
    }

    @Override
    public void loadImage(ImageView imageView, Uri uri, Integer targetWidth, Integer targetHeight, Integer resizingPolicy, LoadImageListener loadImageListener) {
        // Forwards with no placeholder and no decode config.
        loadImage(imageView, uri, targetWidth, targetHeight, null, null, loadImageListener);
    }

    @Override
    public void loadImage(ImageView imageView, Uri uri, Integer targetWidth, Integer targetHeight, Integer placeHolderResId,
                          FrescoImageConfig config, final LoadImageListener listener) {
        // This is the fallback for plain ImageViews. With a null uri nothing happens and the
        // listener is never called. Otherwise setImageURI runs synchronously and the listener
        // hears at once, getting a failure with a null throwable when no drawable resulted.
        if (!(imageView instanceof SimpleDraweeView) || uri == null) {
            if (imageView != null && uri != null) {
                imageView.setImageURI(uri);
                if (listener != null) {
                    Drawable drawable = imageView.getDrawable();
                    if (drawable != null) {
                        listener.onLoadSuccessful(drawable);
                    } else {
                        listener.onLoadFailure(null);
                    }
                }
            }
            return;
        }
        SimpleDraweeView view = (SimpleDraweeView) imageView;
        // A resource id of 0 counts as no placeholder.
        if (placeHolderResId != null && placeHolderResId != 0) {
            view.getHierarchy().setPlaceholderImage(placeHolderResId);
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resizes only when both sides are positive, so 300 by 0 decodes at full size.
        if (targetWidth != null && targetHeight != null && targetWidth > 0 && targetHeight > 0) {
            builder.setResizeOptions(new ResizeOptions(targetWidth, targetHeight));
        }
        if (config != null) {
            builder.setLocalThumbnailPreviewsEnabled(config.getLocalThumbnailPreviewsEnabled());
            builder.setImageDecodeOptions(ImageDecodeOptions.newBuilder()
                    .setDecodePreviewFrame(config.getSetDecodePreviewFrame())
                    .setBitmapConfig(config.getBitmapConfig()).build());
        }
        ImageRequest request = builder.build();
        // Passing the old controller lets Fresco reuse it when possible.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                        if (listener != null) {
                            // The drawable is read from the view, not from imageInfo, so the
                            // listener gets what the drawee shows.
                            Drawable drawable = view.getDrawable();
                            listener.onLoadSuccessful(drawable);
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        if (listener != null) {
                            listener.onLoadFailure(throwable);
                        }
                    }
                })
                .build());
    }

    @Override
    public Pair<Integer, Integer> getImageSizeCompatHeic(File imageFile) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes bounds only, so no pixels are allocated. For a null or undecodable file the out
        // sizes stay zero or negative and are clamped, which gives (0, 0).
        options.inJustDecodeBounds = true;
        if (imageFile != null) {
            BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);
        }
        return new Pair<>(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    @Override
    public void reset(ImageView imageView, Integer placeHolderResId) {
        // Dropping the controller detaches the drawee's request, and a plain view just loses its
        // drawable. A nonzero placeholder is then set on either kind.
        if (imageView instanceof SimpleDraweeView) {
            ((SimpleDraweeView) imageView).setController(null);
        } else if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        if (imageView != null && placeHolderResId != null && placeHolderResId != 0) {
            imageView.setImageResource(placeHolderResId);
        }
    }

    /**
     * Local files only: a path that names an existing file is handed on, anything else fails.
     */
    @Override
    public void downloadImage(String path, Function1<? super File, Unit> onSuccess, Function0<Unit> onFailed) {
        File file = getImageFromCache(path);
        if (file != null) {
            // Both callbacks run synchronously on the calling thread.
            onSuccess.invoke(file);
        } else {
            onFailed.invoke();
        }
    }

    @Override
    public File getImageFromCache(String multimediaKey) {
        if (multimediaKey == null) {
            return null;
        }
        String path = multimediaKey.startsWith("file://") ? Uri.parse(multimediaKey).getPath() : multimediaKey;
        File file = path == null ? null : new File(path);
        // isFile rejects missing paths and directories, so only an existing regular file comes
        // back.
        return file != null && file.isFile() ? file : null;
    }

    @Override
    public ImageView createImageView(Context context, AttributeSet attributeSet, int styleId) {
        // SimpleDraweeView needs Fresco to be initialised. The plain ImageView fallback is what
        // sends loadImage down its setImageURI path.
        if (Fresco.hasBeenInitialized()) {
            return new SimpleDraweeView(context, attributeSet, styleId);
        }
        return new ImageView(context, attributeSet, styleId);
    }
}
