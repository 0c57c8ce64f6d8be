package com.bytedance.mediachooser.image.utils;

/**
 * Receives an image's EXIF rotation, its size and the local file it was read from.
 */
public interface OnImageRotationCallback {
    void onImageRotation(int degrees, int imageWidth, int imageHeight, String localPath);
}
