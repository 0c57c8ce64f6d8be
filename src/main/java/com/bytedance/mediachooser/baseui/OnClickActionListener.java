package com.bytedance.mediachooser.baseui;

/**
 * The chooser's header and bottom-bar buttons.
 */
public interface OnClickActionListener {
    void onAlbumClick();

    void onClickCancel();

    void onClickOk();
}
