/*
 * Holds decode options for Fresco-based loading and is passed into ImageEngine.loadImage. It
 * records whether to decode a preview frame, whether local thumbnail previews are on, and the
 * bitmap pixel format. Both flags start false, and every field can be changed through its setter.
 */
package com.bytedance.image_engine.fresco;

import android.graphics.Bitmap;

public final class FrescoImageConfig {
    private boolean setDecodePreviewFrame;
    private boolean localThumbnailPreviewsEnabled;
    /**
     * ARGB_8888 stores four bytes per pixel, so a 100x100 image decodes to 40,000 bytes.
     */
    private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

    public final Bitmap.Config getBitmapConfig() {
        return this.bitmapConfig;
    }

    public final void setBitmapConfig(Bitmap.Config bitmapConfig) {
        this.bitmapConfig = bitmapConfig;
    }

    public final boolean getSetDecodePreviewFrame() {
        return this.setDecodePreviewFrame;
    }

    public final void setSetDecodePreviewFrame(boolean setDecodePreviewFrame) {
        this.setDecodePreviewFrame = setDecodePreviewFrame;
    }

    public final boolean getLocalThumbnailPreviewsEnabled() {
        return this.localThumbnailPreviewsEnabled;
    }

    public final void setLocalThumbnailPreviewsEnabled(boolean localThumbnailPreviewsEnabled) {
        this.localThumbnailPreviewsEnabled = localThumbnailPreviewsEnabled;
    }
}
