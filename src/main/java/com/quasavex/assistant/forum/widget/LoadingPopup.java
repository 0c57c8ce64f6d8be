/*
 * Popup that shows the shared loading layout. Both animation ids are 0, so it shows and hides
 * without animation, and bindViews keeps the inflated root in loadingView.
 */
package com.quasavex.assistant.forum.widget;

import android.view.View;

import com.bytedance.mpaas.share.R;
import com.quasavex.assistant.ui.widget.BasePopup;

public class LoadingPopup extends BasePopup {
    public View loadingView;
    protected LoadingPopup() {
        super(null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pico_dialog_loading;
    }

    @Override
    public int getShowAnimResId() {
        return 0;
    }

    @Override
    public void bindViews(View contentView) {
        loadingView = contentView;
    }

    @Override
    public int getDismissAnimResId() {
        return 0;
    }
}
