package com.bytedance.mediachooser.tab;

/**
 * A page of the chooser's tabs, as the chooser's header and bottom bar talk to it.
 */
public interface ITabFragment {
    MediaTabEnum getFragmentType();

    int getSelectedMediaNum();

    boolean needShowBottomLayout();

    boolean shouldShowOriginImageCheck();

    void onClickOkButton();

    void onClickOriginCheckbox(boolean checked);
}
