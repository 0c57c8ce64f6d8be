package com.bytedance.mediachooser.baseui;

/**
 * An ICustomThumbPreview that ignores every event until overridden.
 */
public class CustomThumbPreviewAdapter implements ICustomThumbPreview {
    @Override
    public void onLoadImageSuccess(int position) {
    }
}
