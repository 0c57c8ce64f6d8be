/*
 * A popup that asks for the password of the network whose name is the title text, then hands the
 * name and password to the activity held by the listener. bindViews wires the buttons and a text
 * watcher, and onClick handles cancel, confirm and the show/hide toggle. passwordHidden records
 * which transformation is applied and is reset to masked on cancel. The listener must be a
 * BindSetWifiListener, because both buttons cast it.
 */
package com.quasavex.assistantphone.connect.dialog;

import com.bytedance.android.standard.tools.logging.Logger;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.mpaas.share.R;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistant.ui.widget.EditTextClear;

import app.connect.callback.BindSetWifiListener;
import app.wifi.dialog.WifiDialogFocusRunnable;
import com.blankj.utilcode.util.KeyboardUtils;

/**
 * the dialog for user to set wifi psd
 */
public class SetWifiDialog extends BasePopup implements View.OnClickListener {

    public AppCompatTextView titleView;
    public EditTextClear passwordInput;
    public TextView errorHintView;
    public ImageView hideToggleView;
    public TextView positiveButton;
    public WifiDialogListener listener;
    /**
     * True means the password is masked, which is the initial state.
     */
    public boolean passwordHidden = true;

    public SetWifiDialog(Context context) {
        super(context);
        // Outside taps and the back key do not close the popup, so the user has to press a button.
        setOutSideDismiss(false);
        setBackPressEnable(false);
    }

    @Override
    public void bindViews(View view) {
        titleView = (AppCompatTextView) view.findViewById(R.id.alert_dialog_title);
        passwordInput = (EditTextClear) view.findViewById(com.bytedance.picovr.toplayer.R.id.et_password_bottom);
        errorHintView = (TextView) view.findViewById(com.bytedance.picovr.toplayer.R.id.tv_psd_error_hint);
        hideToggleView = (ImageView) view.findViewById(com.bytedance.picovr.toplayer.R.id.iv_hide);
        TextView negativeButton = (TextView) view.findViewById(R.id.alert_dialog_negative_button);
        positiveButton = (TextView) view.findViewById(R.id.alert_dialog_positive_button);

        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        hideToggleView.setOnClickListener(this);
        // The input starts in a normal typeface, and the watcher switches to bold once text is
        // present.
        passwordInput.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Typing any character hides an error hint left over from an empty-password
                // confirm.
                if (charSequence.length() > 0) {
                    showError(false, "");
                }
                // The current style is checked before changing it, so the typeface is set only on
                // transitions: empty to NORMAL, first character to BOLD, all deleted back to
                // NORMAL.
                int style = charSequence.length() > 0 ? Typeface.BOLD : Typeface.NORMAL;
                if (passwordInput.getTypeface().getStyle() != style) {
                    passwordInput.setTypeface(Typeface.defaultFromStyle(style));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // 弹窗标志位: the dialog moves above the keyboard with an animation
        setKeyboardAdaptionMode(view, FLAG_KEYBOARD_IGNORE_OVER | FLAG_KEYBOARD_ANIMATE_ALIGN);
    }


    @Override
    public int getLayoutResId() {
        return com.bytedance.picovr.toplayer.R.layout.dialog_set_wifi_psd;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.alert_dialog_negative_button) {
            KeyboardUtils.hideSoftInput(passwordInput);
            if (listener != null) {
                // If the listener is not a BindSetWifiListener, this cast throws. Cancel clears
                // the connecting flag on every network entry and then refreshes the adapter.
                BindSetWifiListener bindListener = (BindSetWifiListener) listener;
                Logger.d("BLE_BT_BindStepFiveActivity", "showWifiDialog.cancel()");
                for (int i = 0; i < bindListener.activity.wifiList.size(); i++) {
                    bindListener.activity.wifiList.get(i).setConnecting(false);
                }
                bindListener.activity.wifiAdapter.notifyDataSetChanged();
            }
            // Masking and the closed-eye icon are restored after dismissing, so the next show
            // starts hidden.
            dismiss();
            passwordHidden = true;
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            hideToggleView.setImageResource(com.bytedance.picovr.toplayer.R.drawable.icon_eye_closed);
        } else if (view.getId() == R.id.alert_dialog_positive_button) {
            KeyboardUtils.hideSoftInput(passwordInput);
            // The title text is the network name passed to connectWifi.
            String title = titleView.getText().toString();
            String psd = passwordInput.getText().toString();
            // An empty password shows an error and returns, keeping the popup open with no loading
            // indicator.
            if (TextUtils.isEmpty(psd)) {
                    showError(true, getContext().getString(com.bytedance.picovr.toplayer.R.string.content_setwifi_not_empty));
                return;
            }
            if (listener != null) {
                BindSetWifiListener bindListener = (BindSetWifiListener) listener;
                Logger.d("BLE_BT_BindStepFiveActivity", "showWifiDialog.confirm(): " + title);
                // The loading indicator appears before connectWifi is called, and the popup itself
                // is not dismissed here.
                GlobalUIManager.showLoading(Loading.Style.Default);
                bindListener.activity.connectWifi(title, psd);
            }
        } else if (view.getId() == com.bytedance.picovr.toplayer.R.id.iv_hide) {
            if (passwordHidden) {
                passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Moving the selection to the end keeps the cursor after the last character once
                // the transformation method changes.
                passwordInput.setSelection(passwordInput.getText().length());
                passwordHidden = false;
                hideToggleView.setImageResource(com.bytedance.picovr.toplayer.R.drawable.icon_eye_open);
            } else {
                passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordInput.setSelection(passwordInput.getText().length());
                passwordHidden = true;
                hideToggleView.setImageResource(com.bytedance.picovr.toplayer.R.drawable.icon_eye_closed);
            }
        }
    }



    public void showDelayed(){
         showPopupWindow();
        // The focus runnable is posted 50 ms after the popup is shown, on a Handler bound to the
        // calling thread's looper.
        new Handler().postDelayed(new WifiDialogFocusRunnable(SetWifiDialog.this), 50);
    }


    /**
     * 显示提示
     *
     * @param toggle true show, or hide
     * @param hint   text shown
     */
    public void showError(boolean toggle, String hint) {
        // Calls are ignored while the popup is not showing.
        if(!isShowing()) return;
        if (errorHintView != null) {
            // The hint is shown only with a non-empty text, so showError(true, "") hides it just
            // like showError(false, "").
            toggle = toggle && !TextUtils.isEmpty(hint);
            errorHintView.setVisibility(toggle ? View.VISIBLE : View.GONE);
            if (toggle) {
                errorHintView.setText(hint);
            }
        }
    }

    public void setPassword(String password) {
        // A null or empty password leaves the input unchanged; otherwise the cursor is placed
        // after the last character.
        if (passwordInput != null && !TextUtils.isEmpty(password)) {
            passwordInput.setText(password);
            passwordInput.setSelection(password.length());
        }
    }

    /**
     * A marker interface with no methods; onClick casts the listener to BindSetWifiListener to
     * reach the activity.
     */
    public interface WifiDialogListener {
    }
}
