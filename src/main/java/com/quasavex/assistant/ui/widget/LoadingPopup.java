/*
 * A modal loading popup on top of BasePopup. The constructor turns off dismissal by the back key
 * and by touches outside, then sets a transparent background. The overrides supply the loading
 * layout and 0 for both animation ids, and store the inflated root in contentView.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.bytedance.mpaas.share.R;

public class LoadingPopup extends BasePopup {
    public View contentView;

    public LoadingPopup(Context context) {

        super(context);

        this.setBackPressEnable(false);

        this.setOutSideDismiss(false);

        // The color is resolved from the system's transparent color resource, so the background
        // drawable draws nothing.
        int half = context.getColor(android.R.color.transparent);

        ColorDrawable colorDrawable2 = new ColorDrawable(half);

        setBackground(colorDrawable2);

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

    public int getDismissAnimResId() {

        return 0;

    }

    @Override

    public void bindViews(View v) {

        this.contentView = v;

    }
}
