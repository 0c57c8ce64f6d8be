// Stand-in for the OPPO camera unit kit: still capture callbacks.
package com.oplus.ocs.camera;

import android.media.Image;

public abstract class CameraPictureCallback {
    public static class CameraPictureResult {
        private final Object captureFailure;

        public CameraPictureResult(Object captureFailure) {
            this.captureFailure = captureFailure;
        }

        public Object getCaptureFailure() {
            return captureFailure;
        }
    }

    public static class CameraPictureImage {
        private final Image image;
        private final int format;
        private final int width;
        private final int height;

        public CameraPictureImage(Image image, int format, int width, int height) {
            this.image = image;
            this.format = format;
            this.width = width;
            this.height = height;
        }

        public Image getImage() {
            return image;
        }

        public int getFormat() {
            return format;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public void onCaptureShutter(long timestamp) {
    }

    public void onCaptureFailed(CameraPictureResult result) {
    }

    public void onImageReceived(CameraPictureImage image) {
    }

    public void onCaptureMetaReceived(CameraPictureResult result) {
    }
}
