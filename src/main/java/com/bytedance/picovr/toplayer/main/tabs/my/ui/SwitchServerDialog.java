/*
 * Shows a small dialog with a text field and two buttons, and reports to a registered callback
 * whether the typed text matches a fixed string. Views are bound in findViewsById before initViews
 * attaches the listeners, and the dialog itself never switches anything; the callback decides what
 * a match means.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.BaseDialog;

public class SwitchServerDialog extends BaseDialog {
    /**
     * Compared against the raw field text, with no trimming.
     */
    private static final String PASSWORD = "YOUR_SWITCH_SERVER_PASSWORD";
    /**
     * Left null until setOnSwitchServerCallback is called; without it the switch button does
     * nothing.
     */
    private OnSwitchServerCallback callback;
    private EditText et_input_psw;
    private TextView tv_cancel;
    private TextView tv_switch;

    public interface OnSwitchServerCallback {
        void onSwitchServer(boolean passwordMatched);
    }

    @Override
    public void findViewsById() {
        this.tv_switch = (TextView) findViewById(R.id.tv_switch);
        this.tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        this.et_input_psw = (EditText) findViewById(R.id.et_input_psw);
    }

    @Override
    public void initViews() {
        this.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog and never notifies the callback.
                SwitchServerDialog.this.dismiss2();
            }
        });
        this.tv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SwitchServerDialog.this.callback != null) {
                    // The match is exact and case-sensitive, and the dialog stays open afterwards
                    // whatever the result, so the callback must dismiss it if needed.
                    SwitchServerDialog.this.callback.onSwitchServer(TextUtils.equals(SwitchServerDialog.PASSWORD, SwitchServerDialog.this.et_input_psw.getText().toString()));
                }
            }
        });
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    public void setOnSwitchServerCallback(OnSwitchServerCallback onSwitchServerCallback) {
        this.callback = onSwitchServerCallback;
    }

    @Override
    public int specifyLayout(Bundle bundle) {
        // The layout must provide tv_switch, tv_cancel and et_input_psw, because findViewsById
        // casts them without checks.
        return R.layout.dialog_switch_server;
    }
}
