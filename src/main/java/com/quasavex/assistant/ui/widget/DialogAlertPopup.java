/*
 * Alert popup built on BasePopup. bindViews runs from the base constructor and finds the title,
 * message and two button views in the alert layout. The constructor then turns off closing by
 * outside touch and by the back key. Callers set up those public views, then call
 * dismissIfButtonsShown to display the popup.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.mpaas.share.R;

public class DialogAlertPopup extends BasePopup {
    public static final String TAG = DialogAlertPopup.class.getSimpleName();

    public View titleContainer;
    public TextView titleView;
    public TextView messageView;
    public TextView negativeButton;
    public TextView positiveButton;

    public DialogAlertPopup(Context context) {
        super(context);

        // Outside taps and the back key do not close this popup, so it has to be closed from code,
        // such as dismiss or onConfirm.
        setOutSideDismiss(false);
        setOutSideTouchable(false);
        setBackPressEnable(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.pico_dialog_alert;
    }

    @Override
    public void bindViews(View contentView) {
        titleContainer = contentView.findViewById(R.id.alert_dialog_title_container);
        titleView = contentView.findViewById(R.id.alert_dialog_title);
        messageView = contentView.findViewById(R.id.alert_dialog_message);
        negativeButton = contentView.findViewById(R.id.alert_dialog_negative_button);
        positiveButton = contentView.findViewById(R.id.alert_dialog_positive_button);
    }

    /**
     * Shows the popup only when at least one of the two buttons is visible. With both buttons hidden,
     * nothing is shown.
     */
    public void dismissIfButtonsShown() {
        // INVISIBLE and GONE both count as hidden. The check reads the buttons' current
        // visibility, so set it before calling.
        if (negativeButton.getVisibility() == View.VISIBLE
                || positiveButton.getVisibility() == View.VISIBLE) {
            showPopupWindow();
        }
    }
}
