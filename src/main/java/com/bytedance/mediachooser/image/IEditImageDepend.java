package com.bytedance.mediachooser.image;

/**
 * The image editor a host app may register with ServiceManager.
 */
public interface IEditImageDepend {
    ImagePreviewFragment getImageCropPreviewFragment();

    boolean isVEImageServiceReady();
}
