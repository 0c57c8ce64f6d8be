/*
 * Drives a password sign-in screen where the user enters an account (mobile number, email, or
 * either) and a password, then hands both to the presenter. The account mode is fixed in onCreate
 * from page config, and onViewCreated uses it to pick the hint, input type, length rules and
 * whether an area-code picker is shown. Text watchers on both fields re-validate on every edit and
 * enable the login button only when the account matches the mode and the password is non-empty.
 * Every click goes through one dispatcher keyed by view id. Area codes picked in a separate
 * activity come back through onActivityResult and are cached in shared preferences for the next
 * visit.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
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
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.constants.IntentConstants;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity;
import com.bytedance.account.sdk.login.ui.login.contract.PasswordLoginContract;
import com.bytedance.account.sdk.login.ui.login.presenter.PasswordLoginPresenter;
import com.bytedance.account.sdk.login.ui.widget.UserProtocolPrivacyLinkMovementMethod;
import com.bytedance.account.sdk.login.util.ClickableUtils;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.SharedPreferenceHelper;

import org.json.JSONObject;

/**
 * 账号密码登录
 */
public class PasswordLoginFragment extends BaseLoginFragment<PasswordLoginContract.Presenter>
        implements PasswordLoginContract.View, View.OnClickListener {

    private EditText mEtAccount;
    private EditText mEtPassword;
    private View mIvClearAccount;
    private View mIvClearPassword;
    private View mIvPasswordGlance;
    private Button mBtnPasswordLogin;
    private Button mBtnLoginWithCode;
    private TextView mTvForgetPassword;
    private TextView mTvErrorTip;
    private View mDivider;
    private View mDivider2;
    /**
     * Page-specific config for the password page; it may be null, and each later use checks for
     * that before reading keys.
     */
    private JSONObject mContentConfig;
    private TextView mTvAreaCode;
    /**
     * Set only in mode 0 or after a successful area-code pick, and prepended to the account by
     * getInputAccount in mode 0 only.
     */
    private String mMobileAreaCode;
    // 0: 手机号, 1: 邮箱, 2: 手机号或邮箱
    private int mMode = 2;
    /**
     * Passed unchanged to the presenter on login; stays 0 unless the page config has a
     * "mobileLoginApi" key.
     */
    private int mMobileLoginApi;

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_password_login;
    }

    @Override
    public PasswordLoginContract.Presenter createPresenter() {
        return new PasswordLoginPresenter(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode precedence: a "loginMode" key in the page config wins, otherwise the common
        // config's login mode, otherwise the default of 2.
        mContentConfig = getConcretePageContentConfig(AccountPageType.PASSWORD_LOGIN);
        if (mContentConfig != null && mContentConfig.has("loginMode")) {
            // The fallback 2 applies only when the key exists but its value cannot be read as an
            // int.
            mMode = mContentConfig.optInt("loginMode", 2);
        } else if (mCustomUiConfig != null) {
            CommonConfig commonConfig = mCustomUiConfig.getCommonConfig();
            if (commonConfig != null) {
                mMode = commonConfig.getLoginMode();
            }
        }
        if (mContentConfig != null && mContentConfig.has("mobileLoginApi")) {
            mMobileLoginApi = mContentConfig.optInt("mobileLoginApi", 0);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvLoginTips.setText(getString(R.string.xaccountkit_button_login_use_pwd));
        View areaCodeContainer = view.findViewById(R.id.area_code_container);
        mTvAreaCode = view.findViewById(R.id.area_code_tv);
        areaCodeContainer.setOnClickListener(this);
        mEtAccount = view.findViewById(R.id.et_account);
        mEtPassword = view.findViewById(R.id.et_password);
        mDivider = view.findViewById(R.id.divider);
        mDivider2 = view.findViewById(R.id.divider2);
        // Any mode other than 0, 1 or 2 matches no branch, so the account field keeps its layout
        // defaults.
        if (mMode == 0) {
            areaCodeContainer.setVisibility(View.VISIBLE);
            areaCodeContainer.setOnClickListener(this);
            mEtAccount.setHint(getString(R.string.account_x_mobile_num));
            // Reads the last picked code under the same key that onActivityResult writes, so a
            // previous choice is restored.
            mMobileAreaCode = SharedPreferenceHelper.getInstance().getString("cache_key_mobile_area_code", getDefaultAreaCode());
            mTvAreaCode.setText(mMobileAreaCode);
            mEtAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Caps the number field at 13 characters, counting any spaces in the field;
            // getInputAccount later removes spaces before use.
            mEtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        } else if (mMode == 1) {
            areaCodeContainer.setVisibility(View.GONE);
            mEtAccount.setHint(getString(R.string.xaccountkit_hint_email));
            // Padding is cleared only in the modes that hide the area-code container.
            mEtAccount.setPadding(0, 0, 0, 0);
            mEtAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else if (mMode == 2) {
            areaCodeContainer.setVisibility(View.GONE);
            mEtAccount.setHint(getString(R.string.account_x_mobile_or_email));
            mEtAccount.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtAccount.setPadding(0, 0, 0, 0);
        }
        mIvClearAccount = view.findViewById(R.id.iv_clear_account);
        mIvClearPassword = view.findViewById(R.id.iv_clear_password);
        mIvClearAccount.setOnClickListener(this);
        mIvClearPassword.setOnClickListener(this);
        mIvPasswordGlance = view.findViewById(R.id.iv_password_glance);
        mIvPasswordGlance.setOnClickListener(this);
        JSONObject config = getConcretePageContentConfig(AccountPageType.PASSWORD_LOGIN);
        String forgetPosition;
        // Without page config, or without a "forgetPosition" key, the link goes inside the input
        // box.
        if (config == null) {
            forgetPosition = "inbox";
        } else {
            forgetPosition = config.optString("forgetPosition", "inbox");
        }
        if (TextUtils.equals("inbox", forgetPosition)) {
            mTvForgetPassword = view.findViewById(R.id.tv_forget_password);
        } else if (TextUtils.equals("boxBottom", forgetPosition)) {
            mTvForgetPassword = view.findViewById(R.id.tv_forget_password_tip);
        }
        // Any position other than "inbox" or "boxBottom" leaves the field null, so no
        // forgot-password link is shown and later uses must null-check it.
        if (mTvForgetPassword != null) {
            mTvForgetPassword.setVisibility(View.VISIBLE);
            mTvForgetPassword.setOnClickListener(this);
        }
        mBtnPasswordLogin = view.findViewById(R.id.btn_password_login);
        mBtnPasswordLogin.setOnClickListener(this);
        mBtnLoginWithCode = view.findViewById(R.id.btn_login_with_digit_code);
        mBtnLoginWithCode.setOnClickListener(this);
        mTvErrorTip = view.findViewById(R.id.tv_error_tip);

        TextWatcher accountTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mode 1 gets no reformatting here, only the button and clear-icon updates below.
                if (mMode == 0) {
                    CommonUtils.formatMobileNum(s, mEtAccount, this);
                } else if (mMode == 2) {
                    // 限制手机号输入长度：+86 开头最多 14 位，其他国际区号最多 16 位
                    if (s.toString().startsWith("+86")
                            && s.length() > 14) {
                        // Setting text from inside afterTextChanged runs this watcher again. On
                        // that second pass the length is at most the cap, so no further truncation
                        // happens. Example: typing a 15th character after "+86" keeps the first 14
                        // and moves the cursor to the end.
                        mEtAccount.setText(s.subSequence(0, 14));
                        mEtAccount.setSelection(14);
                    } else if (s.toString().startsWith("+")
                            && s.length() > 16) {
                        mEtAccount.setText(s.subSequence(0, 16));
                        mEtAccount.setSelection(16);
                    }
                }
                // Runs after any truncation, so validation sees the final text.
                updateLoginBtnState();
                // INVISIBLE rather than GONE, so the field's layout does not shift when the icon
                // hides.
                mIvClearAccount.setVisibility(s.length() < 1 ? View.INVISIBLE : View.VISIBLE);
            }
        };
        TextWatcher passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginBtnState();
                mIvClearPassword.setVisibility(s.length() < 1 ? View.INVISIBLE : View.VISIBLE);
            }
        };
        mEtAccount.addTextChangedListener(accountTextWatcher);
        mEtPassword.addTextChangedListener(passwordTextWatcher);
        // Focus, colours, radius and texts are set after the watchers are attached, so a prefilled
        // account in setCustomText also refreshes the button state.
        mEtAccount.requestFocus();
        // 界面设置
        coloringUi();
        setMainButtonRadius();
        setCustomText();
        KeyboardController.showKeyboard(getContext());
        // Paired with loginExit("password") in onFlowExitEvent.
        MonitorUtils.loginNotify("password", null);

    }

    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        // Without a palette, every view keeps the colours from its layout.
        if (colorPalette == null) {
            return;
        }
        mTvAreaCode.setTextColor(colorPalette.getMainTextColor());
        mEtAccount.setTextColor(colorPalette.getMainTextColor());
        mEtPassword.setTextColor(colorPalette.getMainTextColor());

        mEtAccount.setHintTextColor(colorPalette.getHintTextColor());
        mEtPassword.setHintTextColor(colorPalette.getHintTextColor());

        mDivider.setBackgroundColor(colorPalette.getBorderColor());
        mDivider2.setBackgroundColor(colorPalette.getBorderColor());

        mTvErrorTip.setTextColor(colorPalette.getErrorTextColor());

        if (mTvForgetPassword != null) {
            mTvForgetPassword.setTextColor(colorPalette.getClickableTextColor());
        }
        // Tints the button background by enabled state, so the disabled look set by
        // updateLoginBtnState follows the primary colour.
        setDrawableEnableStateTintList(mBtnPasswordLogin.getBackground(), colorPalette.getPrimaryColor());
    }

    private void setCustomText() {
        Bundle args = getArguments();
        if (args != null) {
            // A prefilled account triggers the account watcher, which formats it and updates the
            // login button.
            String account = args.getString("extra_login_account");
            if (!TextUtils.isEmpty(account)) {
                mEtAccount.setText(account);
            }
        }
        LoginPageContent loginPageContent = getLoginPageContentConfig();
        if (loginPageContent == null) {
            return;
        }
        // A page-specific "pageTitle" or "pageTip" overrides the common values only when
        // non-empty.
        String tip = getCommonPageTitle();
        String desc = loginPageContent.getCommonPageTip();
        JSONObject concretePageContent = getConcretePageContentConfig(AccountPageType.PASSWORD_LOGIN);
        if (mContentConfig != null) {
            String concretePageTitle = concretePageContent.optString("pageTitle");
            tip = TextUtils.isEmpty(concretePageTitle) ? tip : concretePageTitle;

            String concretePageTip = concretePageContent.optString("pageTip");
            desc = TextUtils.isEmpty(concretePageTip) ? desc : concretePageTip;

            String buttonText = mContentConfig.optString("loginButtonText");
            // When "loginButtonText" is empty, the default wording depends on whether the login
            // page shows a checkbox.
            String defaultButtonText = getString(loginPageContent.getShouldDisplayCheckBox() ? R.string.xaccountkit__desc_signup_to_login_link_1 : R.string.account_x_login_with_protocol);
            mBtnPasswordLogin.setText(TextUtils.isEmpty(buttonText) ? defaultButtonText : buttonText);
        }
        if (mTvLoginTips != null) {
            mTvLoginTips.setText(tip);
        }
        if (mTvLoginSubTips != null) {
            String customCommonTips = loginPageContent.getCommonPageTip();
            // 已配置tips则优先展示，否则按是否支持注册判断
            if (!InitParams.getCurrentParams().isSupportRegister() || !TextUtils.isEmpty(customCommonTips)) {
                if (!TextUtils.isEmpty(customCommonTips)) {
                    mTvLoginSubTips.setVisibility(View.VISIBLE);
                    mTvLoginSubTips.setText(customCommonTips);
                }
            } else {
                mTvLoginSubTips.setVisibility(View.VISIBLE);
                String privacyProtocolName = getString(R.string.xaccountkit_desc_login_to_signup_link_1);
                String text = getString(R.string.xaccountkit_desc_login_to_signup);
                CharSequence smsLoginText = ClickableUtils.generaClickableText(getContext(), getColorPaletteConfig(), text,
                        new ClickableUtils.ClickableText(privacyProtocolName, new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                // Passing null to switchRegister does not carry the typed account
                                // into registration.
                                getPresenter().switchRegister(null);
                            }
                        }));
                mTvLoginSubTips.setText(smsLoginText);
                // This movement method is needed for the clickable span inside the text to receive
                // taps.
                mTvLoginSubTips.setMovementMethod(UserProtocolPrivacyLinkMovementMethod.getInstance());
            }
        }
    }

    private void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnPasswordLogin, mBtnPasswordLogin.getBackground(), getMainButtonRadius());
        CommonUtils.setDrawableRadius(mBtnLoginWithCode, mBtnLoginWithCode.getBackground(), getMainButtonRadius());
    }

    @Override
    public void onClick(View v) {
        // Every view registered with this fragment as listener, including the area-code container,
        // is routed to the shared doClick below.
        debouncingOnClickListener.onClick(v);
    }

    private final DebouncingOnClickListener debouncingOnClickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            int id = v.getId();
            if (id == R.id.area_code_container) {
                selectAreaCode();
            } else if (id == R.id.iv_clear_account) {
                mEtAccount.setText("");
            } else if (id == R.id.iv_clear_password) {
                mEtPassword.setText("");
            } else if (id == R.id.btn_password_login) {
                // On the login path, format is checked again at click time even though the button
                // is enabled only for a valid account, and a bad format shows a mode-specific
                // error instead of calling the presenter.
                if (!canContinue()) {
                    return;
                }
                if (!checkAccount()) {
                    showAccountIncorrectFormat();
                    return;
                }
                mTvErrorTip.setVisibility(View.INVISIBLE);
                // The account is space-stripped and, in mode 0, prefixed with the area code; the
                // password is also space-stripped.
                getPresenter().passwordLogin(getInputAccount(), getInputPassword(), mMobileLoginApi);
                KeyboardController.hideKeyboard(getContext());
            } else if (id == R.id.tv_forget_password || id == R.id.tv_forget_password_tip) {
                getPresenter().forgetPassword(getInputAccount());
            } else if (id == R.id.btn_login_with_digit_code) {
                // Code login always opens the email verification page, whatever the current
                // account mode.
                getAccountHost().nextPage(AccountPageType.EMAIL_VERIFY_LOGIN, true, null);
            } else if (id == R.id.iv_password_glance) {
                // The selected state means the password is currently shown: selected switches back
                // to password masking, unselected switches to plain text, and the flag is then
                // flipped.
                boolean selected = mIvPasswordGlance.isSelected();
                // The length is read before setInputType so the cursor can be restored to the end
                // after the input type changes.
                int pswLength = mEtPassword.getText().length();
                if (selected) {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                mEtPassword.setSelection(pswLength);  //光标保持在输入框尾部
                mIvPasswordGlance.setSelected(!selected);
            }
        }
    };

    private boolean checkAccount() {
        String account = getInputAccount();
        if (TextUtils.isEmpty(account)) {
            return false;
        }
        switch (mMode) {
            case 0:
                // In mode 0 the checked string already includes the area-code prefix from
                // getInputAccount.
                return CommonUtils.isMobileNum(account);
            case 1:
                return CommonUtils.isEmailRegex(account);
            case 2:
                return CommonUtils.isMobileNum(account) || CommonUtils.isEmailRegex(account);
        }
        // Unknown modes never validate, so the login button stays disabled.
        return false;
    }

    private boolean checkPassword() {
        return !TextUtils.isEmpty(getInputPassword());
    }

    @Override
    public boolean canContinue() {
        return true;
    }

    private void updateLoginBtnState() {
        // The button is enabled only when both checks pass, and this runs after every edit of
        // either field and after an area-code change.
        mBtnPasswordLogin.setEnabled(checkAccount() && checkPassword());
    }

    private String getInputAccount() {
        if (mEtAccount == null) {
            return "";
        }
        // Spaces are removed first, so a field holding only spaces counts as empty.
        String inputNum = mEtAccount.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(inputNum)) {
            return "";
        } else {
            // 只有手机号登录，才进行区号拼接
            if (mMode == 0) {
                // Example: area code "+86" and the field "138 0013 8000" give "+8613800138000".
                inputNum = new StringBuilder().append(mMobileAreaCode).append(inputNum).toString();
            }
            return inputNum;
        }
    }

    private String getInputPassword() {
        // Every space is removed, so "ab c" is sent as "abc".
        return mEtPassword != null ? mEtPassword.getText().toString().replace(" ", "") : "";
    }

    private void showAccountIncorrectFormat() {
        int resultId = 0;
        switch (mMode) {
            case 0:
                resultId = R.string.account_x_mobile_num_error_tips;
                break;
            case 1:
                resultId = R.string.xaccountkit_toast_error_email_format;
                break;
            case 2:
                resultId = R.string.account_x_mobile_email_error_tips;
                break;
            default:
                // An unknown mode shows no message at all.
                return;
        }
        showErrorMsg(getString(resultId));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result counts only when it is OK, matches the area-code request and carries data; an
        // empty "area_code" extra keeps the previous code.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentConstants.AREA_CODE_REQUEST_CODE && data != null) {
            String regionCode = data.getStringExtra("area_code");
            if (!TextUtils.isEmpty(regionCode)) {
                mMobileAreaCode = regionCode;
                SharedPreferenceHelper.getInstance().putString("cache_key_mobile_area_code", mMobileAreaCode);
                mTvAreaCode.setText(mMobileAreaCode);
                // The account's validity in mode 0 depends on the prefix, so the button state is
                // recomputed.
                updateLoginBtnState();
            }
        }
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            mTvErrorTip.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(errorMsg);
        } else {
            // Empty or null input hides the tip but keeps its layout space.
            mTvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTvLoginSubTips != null) {
            // Releases the clickable text built in setCustomText, whose click handler refers back
            // to this fragment's presenter.
            ClickableUtils.releaseClickableText(mTvLoginSubTips.getText());
        }
    }

    private void selectAreaCode() {
        // Does nothing when the fragment is detached; the picked code returns through
        // onActivityResult with the same request code.
        if (getContext() != null) {
            KeyboardController.hideKeyboard(getContext());
            Intent intent = new Intent(getContext(), SelectAreaCodeActivity.class);
            intent.putExtra("start_area_code_from", "from_login");
            startActivityForResult(intent, IntentConstants.AREA_CODE_REQUEST_CODE);
        }
    }

    @Override
    public void onFlowExitEvent() {
        MonitorUtils.loginExit("password");
    }
}
