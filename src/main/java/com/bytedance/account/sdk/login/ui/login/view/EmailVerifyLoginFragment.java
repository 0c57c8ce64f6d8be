/*
 * Runs an Android login screen where the user enters an email address and a one-time code sent to
 * that address. Both input fields report edits to afterTextChanged, which enables the login button
 * only while the address matches the email pattern and the code is valid. Clicks on the login
 * button, the password-login button and the send-code link all go through one debounced listener
 * that passes the work to the presenter. When the presenter reports a sent email through
 * onEmailSent, a 60-second countdown disables the send link and then re-enables it as a resend
 * link. The code length is read from the UI config in onCreate, so it is set before onViewCreated
 * uses it.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.AuthCodeLength;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.ui.login.contract.EmailVerifyLoginContract;
import com.bytedance.account.sdk.login.ui.login.presenter.EmailVerifyLoginPresenter;
import com.bytedance.account.sdk.login.ui.widget.UserProtocolPrivacyLinkMovementMethod;
import com.bytedance.account.sdk.login.util.ClickableUtils;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.CountdownTicker;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;

import java.util.ArrayList;
import java.util.List;

public class EmailVerifyLoginFragment extends BaseLoginFragment<EmailVerifyLoginContract.Presenter> implements
        EmailVerifyLoginContract.View, TextWatcher, View.OnClickListener {

    private EditText mEtAccount;
    private TextView mTvErrorTip;
    private TextView mTvSendCode;
    private EditText mEtVerifyCode;
    private Button mBtnLogin;
    private Button mBtnLoginWithPwd;
    /**
     * Holds the two divider views found in onViewCreated, so that coloringUi can paint them with
     * the palette's border color.
     */
    private final List<View> dividers = new ArrayList<>();

    private CountdownTicker mCountdownTicker;
    /**
     * Starts false and is set only to true, when the countdown reaches zero. It is passed to
     * sendCode so the presenter can tell a first send from a resend.
     */
    private boolean resend;
    /**
     * Null when the UI config has no common config or no length. In that case any non-empty code
     * is accepted and no length filter is applied.
     */
    private AuthCodeLength mAuthCodeLength;

    private boolean checkEmail() {
        String account = mEtAccount.getText().toString();
        return CommonUtils.isEmailRegex(account);
    }

    /**
     * Example: with an email code length of 6, "12345" fails and "123456" passes. With no
     * configured length, "1" passes and only an empty field fails.
     */
    private boolean checkVerifyCode() {
        String verifyCode = mEtVerifyCode.getText().toString();
        return !TextUtils.isEmpty(verifyCode) &&
                (mAuthCodeLength == null || verifyCode.length() == mAuthCodeLength.getEmailCodeLength());
    }

    /**
     * After a login request or a switch to password login, control falls through to hide the
     * keyboard. The send-code branch and unknown ids return early, so the keyboard stays open for
     * typing the code.
     */
    private final DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            int id = v.getId();
            if(id == R.id.btn_email_verify_login) {
                // Stops here when canContinue reports false, which skips both the login request
                // and the keyboard hide.
                if(!canContinue()) return;
                EmailVerifyLoginFragment.this.getPresenter().doLogin(
                        mEtAccount.getText().toString(),
                        mEtVerifyCode.getText().toString()
                );
            } else if(id == R.id.btn_open_password_login) {
                EmailVerifyLoginFragment.this.getPresenter().switchPasswordLogin();
            } else if(id == R.id.tv_send_verify_code) {
                // Checks the address locally before any request. An empty field and a malformed
                // address each show their own message, and only a matching address reaches
                // sendCode.
                String sendCode = mEtAccount.getText().toString();
                if (TextUtils.isEmpty(sendCode)) {
                    showErrorMsg(getString(R.string.xaccountkit_toast_error_email_empty));
                } else if (CommonUtils.isEmailRegex(sendCode)) {
                    EmailVerifyLoginFragment.this.getPresenter().sendCode(sendCode, resend);
                } else {
                    showErrorMsg(getString(R.string.xaccountkit_toast_error_email_format));
                }
                return;
            } else {
                return;
            }
            KeyboardController.hideKeyboard(getContext());
        }
    };

    /**
     * With no palette configured, returns at once and leaves every color as defined in the layout.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }
        mTvLoginTips.setTextColor(colorPalette.getMainTextColor());
        mTvLoginSubTips.setTextColor(colorPalette.getSubTextColor());
        mTvSendCode.setTextColor(colorPalette.getClickableTextColor());
        mEtAccount.setTextColor(colorPalette.getMainTextColor());
        mEtAccount.setHintTextColor(colorPalette.getHintTextColor());
        mEtVerifyCode.setTextColor(colorPalette.getMainTextColor());
        mEtVerifyCode.setHintTextColor(colorPalette.getHintTextColor());
        mTvErrorTip.setTextColor(colorPalette.getErrorTextColor());
        for (final View view : dividers) {
            view.setBackgroundColor(colorPalette.getBorderColor());
        }
        // Tints the login button's background by enabled state, so the disabled look set by
        // afterTextChanged stays distinct.
        setDrawableEnableStateTintList(mBtnLogin.getBackground(), colorPalette.getPrimaryColor());

        Drawable drawable = mBtnLoginWithPwd.getBackground();
        // The instanceof check also rules out null. Only a gradient background gets the half-dp
        // border stroke, and any other drawable is left as it is.
        if (drawable != null && drawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) drawable;
            gradientDrawable.setStroke((int) CommonUtils.dip2Px(getContext(), 0.5f), colorPalette.getBorderColor());
        }
    }

    /**
     * Prefills the account from the fragment argument "extra_login_account" when it is non-empty,
     * then sets the title and the subtitle.
     */
    private void setCustomText() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String account = bundle.getString("extra_login_account");
            if (!TextUtils.isEmpty(account)) {
                mEtAccount.setText(account);
            }
        }
        if(mTvLoginTips != null) {
            String title = getCommonPageTitle();
            mTvLoginTips.setText(title);
        }
        LoginPageContent loginPageContentConfig = getLoginPageContentConfig();
        if (loginPageContentConfig == null) {
            return;
        }
        if(mTvLoginSubTips != null) {
            String commonPageTip = loginPageContentConfig.getCommonPageTip();
            // Registration support with no custom tip turns the subtitle into sign-up text whose
            // link asks the presenter to switch to registration. A custom tip is shown as plain
            // text instead. If neither applies, the subtitle's visibility is not changed here.
            if(InitParams.getCurrentParams().isSupportRegister() && TextUtils.isEmpty(commonPageTip)) {
                mTvLoginSubTips.setVisibility(View.VISIBLE);
                String toSignUp = getString(R.string.xaccountkit_desc_login_to_signup_link_1);
                String wholeText = getString(R.string.xaccountkit_desc_login_to_signup);
                ClickableUtils.ClickableText clickableText = new ClickableUtils.ClickableText(toSignUp, new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        getPresenter().switchRegister(null);
                    }
                });
                mTvLoginSubTips.setText(ClickableUtils.generaClickableText(getContext(), getColorPaletteConfig(), wholeText, clickableText));
                // The movement method is what lets taps reach the clickable span inside the
                // subtitle text.
                mTvLoginSubTips.setMovementMethod(UserProtocolPrivacyLinkMovementMethod.getInstance());
            } else if(!TextUtils.isEmpty(commonPageTip)) {
                mTvLoginSubTips.setVisibility(View.VISIBLE);
                mTvLoginSubTips.setText(commonPageTip);
            }
        }
    }

    private void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnLogin, mBtnLogin.getBackground(), getMainButtonRadius());
        CommonUtils.setDrawableRadius(mBtnLoginWithPwd, mBtnLoginWithPwd.getBackground(), getMainButtonRadius());
    }

    @Override
    public EmailVerifyLoginContract.Presenter createPresenter() {
        return new EmailVerifyLoginPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_email_verify_login;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for edits in either field. It re-checks both fields on every change and clears any
        // shown error as soon as the user types.
        mBtnLogin.setEnabled(checkEmail() && checkVerifyCode());
        showErrorMsg(null);
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this fragment as its listener is routed to the single
        // debounced listener above.
        clickListener.onClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each tick with seconds left shows the remaining count, dims the link and disables it. A
        // tick of zero or less marks later sends as resends and restores the clickable color and
        // state. Without a palette, the colors fall back to app resources.
        mCountdownTicker = new CountdownTicker(60, new CountdownTicker.TickListener() {
            @Override
            public void onTick(long remainSeconds) {
                ColorPalette colorPalette = getColorPaletteConfig();
                if (remainSeconds > 0) {
                    if (colorPalette != null) {
                        mTvSendCode.setTextColor(colorPalette.getSubTextColor());
                    } else {
                        mTvSendCode.setTextColor(getResources().getColor(R.color.account_x_tips_text_color));

                    }
                    mTvSendCode.setText(getString(R.string.account_x_resend_count_down, remainSeconds));
                    mTvSendCode.setEnabled(false);
                } else {
                    resend = true;
                    mTvSendCode.setText(R.string.xaccountkit__button_resend);
                    if (colorPalette != null) {
                        mTvSendCode.setTextColor(colorPalette.getClickableTextColor());
                    } else {
                        mTvSendCode.setTextColor(getResources().getColor(R.color.account_x_clickable_text_color));
                    }
                    mTvSendCode.setEnabled(true);
                }
            }
        });
        // Reading the length here, before the view exists, lets onViewCreated apply it as an input
        // filter and lets checkVerifyCode use it.
        UiConfigEntity uiConfig = mCustomUiConfig;
        if (uiConfig != null) {
            CommonConfig commonConfig = uiConfig.getCommonConfig();
            if (commonConfig != null) {
                mAuthCodeLength = commonConfig.getAuthCodeLength();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtAccount = view.findViewById(R.id.et_account);
        // Both fields share this fragment as their TextWatcher, so an edit in either field
        // re-evaluates the login button.
        mEtAccount.addTextChangedListener(this);
        mEtAccount.requestFocus();
        // Gaining focus leaves errorString null and hides the error. Losing focus shows the
        // empty-address or bad-format message. A valid address returns without touching any
        // message already shown.
        mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String errorString = null;
                if (!hasFocus) {
                    String account = mEtAccount.getText().toString();
                    // getString needs an attached context, so the check is skipped when the
                    // fragment has none.
                    if (getContext() == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(account)) {
                        errorString = getString(R.string.xaccountkit_toast_error_email_empty);
                    } else if (!CommonUtils.isEmailRegex(account)) {
                        errorString = getString(R.string.xaccountkit_toast_error_email_format);
                    } else {
                        return;
                    }
                }
                showErrorMsg(errorString);
            }
        });
        mEtVerifyCode = view.findViewById(R.id.et_verify_code);
        mEtVerifyCode.addTextChangedListener(this);
        mBtnLogin = view.findViewById(R.id.btn_email_verify_login);
        mBtnLogin.setOnClickListener(this);
        mBtnLoginWithPwd = view.findViewById(R.id.btn_open_password_login);
        mBtnLoginWithPwd.setOnClickListener(this);
        mTvSendCode = view.findViewById(R.id.tv_send_verify_code);
        mTvSendCode.setOnClickListener(this);
        // Limits typing to the configured length, for example at most 6 characters when the email
        // code length is 6.
        if (mAuthCodeLength != null) {
            mEtVerifyCode.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(mAuthCodeLength.getEmailCodeLength())
            });
        }
        mTvErrorTip = view.findViewById(R.id.tv_error_tip);
        dividers.add(view.findViewById(R.id.divider));
        dividers.add(view.findViewById(R.id.divider2));
        // These three steps run after every view field is assigned, because each of them
        // dereferences those fields.
        coloringUi();
        setMainButtonRadius();
        setCustomText();
        MonitorUtils.loginNotify("email_code", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stopping the ticker keeps further ticks from touching views once the fragment is
        // destroyed.
        mCountdownTicker.stop();
        if(mTvLoginSubTips != null) {
            // Releases the clickable spans attached to the subtitle in setCustomText.
            ClickableUtils.releaseClickableText(mTvLoginSubTips.getText());
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // Null or empty input hides the tip with INVISIBLE, which keeps its layout space so the
        // fields below do not shift.
        if (TextUtils.isEmpty(errorMsg)) {
            mTvErrorTip.setVisibility(View.INVISIBLE);
        } else {
            mTvErrorTip.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(errorMsg);
        }
    }

    @Override
    public void onEmailSent() {
        // Called after a code was sent. It starts the 60-second lockout of the send link again
        // from the top and clears any earlier error.
        mCountdownTicker.restart();
        showErrorMsg(null);
    }

    @Override
    public void onFlowExitEvent() {
        // Reports the exit under the same "email_code" key that onViewCreated used for
        // loginNotify.
        MonitorUtils.loginExit("email_code");
    }
}
