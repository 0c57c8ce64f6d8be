/*
 * Lets the user type a new password and submits it through the account SDK. bindViews must run
 * before initViews, because initViews and the click handler use the fields it fills. Typing
 * decides whether the submit button is enabled and whether the clear button is visible. A submit
 * click checks the text against PasswordChecker's pattern, and checkPassword then shows a loading
 * dialog and calls setPassword. Its callback either shows a toast and finishes the activity or
 * shows the server's error text; the back and skip views finish the activity.
 */
package com.quasavex.assistantphone.usercenter.ui;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.bytedance.account.sdk.login.ui.widget.LoadingDialog;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.mobile.thread.call.SetPassCall;
import com.quasavex.assistantphone.base.MiddlewareFragment;

import app.password.ui.PasswordChecker;
import app.password.ui.PasswordFocusListener;

public class SetPasswordFragment extends MiddlewareFragment implements View.OnClickListener {
    public static final String TAG = SetPasswordFragment.class.getSimpleName();

    public TextView subTipsView;
    public EditText passwordInput;
    public View clearButton;
    public View glanceButton;
    public TextView errorTipView;
    public Button submitButton;

    /**
     * Created on the first submit by initDialog and dismissed when the setPassword response
     * arrives.
     */
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_password;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void bindViews(View rootView) {
        subTipsView = rootView.findViewById(R.id.tv_sub_tips);
        passwordInput = rootView.findViewById(R.id.et_password_top);
        clearButton = rootView.findViewById(R.id.iv_clear_password_top);
        glanceButton = rootView.findViewById(R.id.iv_password_glance_top);
        submitButton = rootView.findViewById(R.id.btn_password_submit);
        errorTipView = rootView.findViewById(R.id.tv_error_tip);
        clearButton.setOnClickListener(this);
        glanceButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        rootView.findViewById(R.id.tv_top_right).setOnClickListener(this);
        rootView.findViewById(com.bytedance.mpaas.share.R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_skip).setOnClickListener(this);
        subTipsView.setText(R.string.set_password_rule_tips);
    }

    @Override
    public void initViews() {
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Spaces are removed before the empty check, so input made only of spaces, such as
                // "   ", leaves the submit button disabled.
                submitButton.setEnabled(!TextUtils.isEmpty(passwordInput != null ? passwordInput.getText().toString().replace(" ", "") : ""));
                // Any single character shows the clear button; INVISIBLE keeps its layout space,
                // so the field does not shift.
                clearButton.setVisibility(s.length() >= 1 ? View.VISIBLE : View.INVISIBLE);
            }
        };
        passwordInput.addTextChangedListener(textWatcher);
        passwordInput.requestFocus();

        CommonUtils.setDrawableRadius(submitButton, submitButton.getBackground(), 4);
        // 更改Button的颜色
        Drawable background = submitButton.getBackground();

        // Brand primary colour, used as the enabled tint and as the base of the disabled tint.
        int primary6 = getContext().getColor(com.bytedance.mpaas.share.R.color.color_brand_pico_primary_6);

        if (background != null){
            // The disabled colour keeps the brand RGB and replaces the alpha with 0x4d (77 of 255,
            // about 30%); for example 0xFF1A2B3C becomes 0x4D1A2B3C. Operator precedence groups
            // the expression as (0x4d << 24) | (primary6 & 0x00ffffff).
            ColorStateList colorStateList = createColorStateList(
                    0x4d << 24 | primary6 & 0x00ffffff,
                    primary6);

            DrawableCompat.setTintList(background, colorStateList);
        }

        KeyboardController.showKeyboard(getContext());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches on the clicked view's id; tv_top_right gets a listener but no action.
        if (id == R.id.iv_clear_password_top) {
            // 清空EditText的输入
            passwordInput.setText("");
        } else if (id == R.id.btn_password_submit) {
            KeyboardController.hideKeyboard(getContext());
            //检查密码合法性
            String password = passwordInput.getText().toString();
            // Only text that matches the pattern reaches the network call. The check uses the
            // untrimmed text, while checkPassword sends the trimmed text.
            if (PasswordChecker.PASSWORD_PATTERN.matches(password)) {
                checkPassword(password);
            } else {
                errorTipView.setVisibility(View.VISIBLE);
                errorTipView.setText(R.string.set_password_error_password_format);
                Logger.d(TAG, "checkPassword: Incorrect password format");
            }
        } else if (id == R.id.iv_password_glance_top) {
            // The glance button's selected state picks the branch. When it is selected, the field
            // goes back to the password variation; otherwise it gets the plain text class, and the
            // selected state is then flipped.
            boolean hiding = glanceButton.isSelected();
            // 切换明文和密文
            int selection = passwordInput.getText().length();
            if (hiding) {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else {
                passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_CLASS_TEXT);
            }
            passwordInput.setSelection(selection);
            glanceButton.setSelected(!hiding);
        } else if (id == R.id.tv_top_right) {
        } else if (id == com.bytedance.mpaas.share.R.id.iv_back || id == R.id.btn_skip) {
            // Back and skip both close the host activity; getActivity is null if the fragment is
            // no longer attached.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Creates the dialog once and shows it only when it is not already showing, so repeated
     * submits reuse a single dialog.
     */
    private void initDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show("");
        }
    }

    private void checkPassword(String pwd) {
        initDialog();
        // Hides any earlier error before the request, so only this response's error can appear.
        errorTipView.setVisibility(View.INVISIBLE);
        String password = passwordInput.getText().toString().trim();

        BDAccountAPIV3Impl.instance().setPassword(password, null, new SetPassCall() {
            @Override
            public void onResponse(BaseApiResponse baseApiResponse) {
                // The cast assumes the SDK passes a MobileApiResponse to this callback.
                MobileApiResponse response = (MobileApiResponse) baseApiResponse;
                // The dialog is dismissed first, whether the call succeeded or failed.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Logger.d(TAG, "setPassword.onResponse(): " + response.success + ", " + response.errorMsg);
                if (response.success) {
                    FragmentActivity activity = getActivity();
                    // The toast and finish happen only while the fragment still has an activity.
                    if (activity != null) {
                        GlobalUIManager.showToast(activity.getString(R.string.set_password_success), null, null);
                        activity.finish();
                    }
                } else {
                    String errorMsg = response.errorMsg;
                    // An empty server message leaves the error tip hidden, since it was made
                    // invisible before the request.
                    if (!TextUtils.isEmpty(errorMsg)) {
                        errorTipView.setVisibility(View.VISIBLE);
                        errorTipView.setText(errorMsg);
                    }
                }
            }
        });
    }

    /**
     * 创建color状态 默认颜色，rgb，是禁用的颜色，argb，可用的argb
     */
    public static ColorStateList createColorStateList(int disable, int able) {
        // ColorStateList uses the first state set that matches, so the not-enabled entry at index
        // 0 takes the disabled colour and the enabled entry takes the other.
        int[] colors = new int[] { disable, able };
        int[][] states = new int[2][];
        states[0] = new int[] {  -android.R.attr.state_enabled};
        states[1] = new int[] {  android.R.attr.state_enabled};
        return new ColorStateList(states, colors);
    }

}
