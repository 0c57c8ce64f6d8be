/*
 * Prepares the Wi-Fi password dialog when run. It focuses the password field with the caret at the
 * end of its text and, when the dialog has an activity, asks the input method to show the
 * keyboard. It then treats the dialog's listener as a BindSetWifiListener. It fills the activity's
 * dialog title with that listener's SSID and its password field with the listener's password.
 */
package app.wifi.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import app.connect.callback.BindSetWifiListener;
import com.quasavex.assistant.ui.widget.EditTextClear;
import com.quasavex.assistantphone.connect.dialog.SetWifiDialog;

import com.bytedance.android.standard.tools.logging.Logger;

public final class WifiDialogFocusRunnable implements Runnable {
    public final SetWifiDialog dialog;

    public WifiDialogFocusRunnable(SetWifiDialog setWifiDialog) {
        this.dialog = setWifiDialog;
    }

    @Override
    public final void run() {
        SetWifiDialog dialog = this.dialog;
        dialog.passwordInput.requestFocus();
        EditTextClear passwordEdit = dialog.passwordInput;
        // Puts the caret at the end so the user can append to a prefilled password; text of length
        // 8 gets selection 8.
        passwordEdit.setSelection(passwordEdit.getText().length());
        Activity activity = dialog.getContext();
        // The keyboard is shown only when the dialog has an activity.
        if (activity != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        }
        SetWifiDialog.WifiDialogListener listener = dialog.listener;
        if (listener != null) {
            BindSetWifiListener bindListener = (BindSetWifiListener) listener;
            Logger.d("BLE_BT_BindStepFiveActivity", "showWifiDialog.onResume(): " + bindListener.ssid);
            SetWifiDialog wifiDialog = bindListener.activity.wifiDialog;
            String wifiName = bindListener.ssid;
            // An empty SSID leaves the title unchanged, while the password is set regardless. Both
            // go to the activity's wifiDialog field rather than to this.dialog.
            if (wifiDialog.titleView != null && !TextUtils.isEmpty(wifiName)) {
                wifiDialog.titleView.setText(wifiName);
            }
            bindListener.activity.wifiDialog.setPassword(bindListener.password);
        }
    }
}
