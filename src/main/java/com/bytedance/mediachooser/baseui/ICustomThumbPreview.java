package com.bytedance.mediachooser.baseui;

/**
 * What a thumbnail preview page wants to hear from its pager.
 */
public interface ICustomThumbPreview {
    void onLoadImageSuccess(int position);
}
