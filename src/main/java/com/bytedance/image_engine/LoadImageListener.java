package com.bytedance.image_engine;

import android.graphics.drawable.Drawable;

/**
 * Told when an ImageEngine load ends.
 */
public interface LoadImageListener {
    void onLoadSuccessful(Drawable drawable);

    void onLoadFailure(Throwable throwable);
}
