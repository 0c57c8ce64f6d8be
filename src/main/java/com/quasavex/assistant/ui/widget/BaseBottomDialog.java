/*
 * Base for dialog fragments that slide up from the bottom of the screen. onCreate applies the
 * dialog style. onCreateView inflates the layout that specifyLayout names and passes it to
 * initView. onActivityCreated then sets up the dialog's window: full width, anchored to the
 * bottom, with enter and exit animations. Subclasses decide through isPersistent whether the back
 * key and outside taps may cancel the dialog. The inflated root is kept in rootView, and
 * dismissListener, if set, is told of each dismissal after the fragment's own handling.
 */
package com.quasavex.assistant.ui.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.bytedance.mpaas.share.R;

import app.ui.widget.BottomDialogKeyListener;

public abstract class BaseBottomDialog extends DialogFragment {

    /**
     * Passed as the style argument of setStyle. The value 0 is DialogFragment.STYLE_NORMAL, so
     * only the theme changes.
     */
    public static final int defaultStyle = 0;

    public DialogInterface.OnDismissListener dismissListener;

    public View rootView;

    public abstract boolean isPersistent();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if (getDialog() == null) return;// 放在super前面
        // When isPersistent returns false, neither the back key nor outside taps can cancel the
        // dialog, and key events go through the shared BottomDialogKeyListener instance.
        if (!isPersistent()) {
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener(BottomDialogKeyListener.instance);
        }

        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // This padding is in raw pixels, not dp, so the gap around the content changes with
            // screen density.
            window.getDecorView().setPadding(10, 10, 10, 10);
            WindowManager.LayoutParams wlp = window.getAttributes();

            // 这里设置是从底部弹出
            wlp.gravity = Gravity.BOTTOM;
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽为顶层布局的宽度

            wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(wlp);

            window.setWindowAnimations(R.style.BottomDialogInOutAnim);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(defaultStyle, R.style.NoticeDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in the dialog
        // itself. initView runs before the view is returned, so subclasses bind their child views
        // there.
        rootView = inflater.inflate(specifyLayout(savedInstanceState), container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    public abstract int specifyLayout(Bundle savedInstanceState);

    public abstract void initView(View view);
}
