/*
 * A popup showing a circular progress indicator with fade-in and fade-out animations. bindViews
 * stores the progress view from the root it receives, and setProgress then forwards values to that
 * view.
 */
package com.quasavex.assistantphone.connect.dialog;

import android.content.Context;
import android.view.View;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.connect.widget.CircleProgress;

/**
 * 显示进度的 dialog
 */
public class ProgressDialog extends BasePopup {

    public CircleProgress progressView;

    public ProgressDialog(Context context) {
        super(context);
    }

    @Override
    public void bindViews(View root) {
        progressView = (CircleProgress) root.findViewById(com.bytedance.mpaas.feelgood.R.id.progress);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.connect_files_dialog_loading;
    }

    public void setProgress(int progress) {
        // Calls made before bindViews has stored the view are ignored.
        if (progressView != null) {
            progressView.setProgress(progress);
        }
    }


    @Override
    public int getShowAnimResId() {
        return R.anim.dialog_fade_in;
    }

    @Override
    public int getDismissAnimResId() {
        return R.anim.dialog_fade_out;
    }
}
