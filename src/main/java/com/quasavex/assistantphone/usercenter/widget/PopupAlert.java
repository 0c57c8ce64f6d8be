/*
 * Alert popup with a title, a message and negative and positive buttons, inflated from a layout
 * with vertical buttons; the constructor turns off closing by back press and by tapping outside.
 * bindViews fills the view fields, and callers set them up before calling
 * dismissIfAnyButtonVisible to show the popup.
 */
package com.quasavex.assistantphone.usercenter.widget;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.BasePopup;

/**
 * 自定义的Alert对话框
 */
public class PopupAlert extends BasePopup {

    public static final String TAG = PopupAlert.class.getSimpleName();

    public AppCompatTextView titleView;
    public AppCompatTextView messageView;
    public View negativeContainer;
    public AppCompatButton negativeButton;
    public View positiveContainer;
    public AppCompatButton positiveButton;

    public PopupAlert(Context context) {
        super(context);
        this.setBackPressEnable(false);
        this.setOutSideDismiss(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.popup_alert_vertical_btn;
    }

    @Override
    public void bindViews(View rootView) {
        titleView = rootView.findViewById(R.id.popup_title);
        messageView = rootView.findViewById(R.id.popup_message);
        negativeContainer = rootView.findViewById(R.id.popup_negative_button_container);
        negativeButton = rootView.findViewById(R.id.popup_negative_button);
        positiveContainer = rootView.findViewById(R.id.popup_positive_button_container);
        positiveButton = rootView.findViewById(R.id.popup_positive_button);
    }

    /**
     * 如果弹窗有一个按钮可见，则显示弹窗
     */
    public void dismissIfAnyButtonVisible() {
        // The popup is shown only when at least one button is visible. With both hidden, nothing
        // happens, which avoids a popup that has no button to close it.
        if (negativeButton.getVisibility() == View.VISIBLE ||
                positiveButton.getVisibility() == View.VISIBLE) {
            this.showPopupWindow();
        }
    }

}
