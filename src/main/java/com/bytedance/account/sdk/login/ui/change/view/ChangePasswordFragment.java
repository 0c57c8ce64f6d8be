/*
 * Runs a two-step password reset or change screen. In page state 1 the user enters an account
 * (phone, email, or either, per the login mode) and the presenter is asked to send a code. In page
 * state 2 the user enters a new password, which goes to changePassword when logged in and to
 * resetPassword otherwise. onCreate reads the state and any prefilled account from the arguments,
 * and onViewCreated builds the views for that state. Text watchers call updateBtnState so the
 * action button is enabled only for valid input, and all clicks go through one listener. A
 * logged-in user in state 1 is sent straight to the code input page, and this fragment builds no
 * views.
 */
package com.bytedance.account.sdk.login.ui.change.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.constants.IntentConstants;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.ChangePasswordPageContent;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessFragment;
import com.bytedance.account.sdk.login.ui.change.contract.ChangePasswordContract;
import com.bytedance.account.sdk.login.ui.change.presenter.ChangePasswordPresenter;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.SharedPreferenceHelper;
import com.bytedance.sdk.account.api.IBDAccount;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;

public class ChangePasswordFragment extends BaseBusinessFragment<ChangePasswordContract.Presenter>
        implements ChangePasswordContract.View, View.OnClickListener {
    /**
     * Page step taken from the "change_password_state" argument, defaulting to 1 when the key is
     * absent: 1 is account entry and send code, 2 is new password entry. onViewCreated and
     * updateBtnState handle only these two values.
     */
    private int mPageState;

    /**
     * The code maps 0 to phone only and 1 to email only; any other value accepts either. onCreate
     * overwrites this from CommonConfig when one is configured.
     */
    private int mLoginMode = 2;//登录模式(默认手机号+邮箱)

    private View mIvPasswordGlance;
    private TextView mTvMainTips;
    private TextView mTvSubTips;
    private EditText mEtAccount;
    private EditText mEtPassword;
    private Button mBtnAction;
    private TextView mTvErrorTip;
    private TextView mTvUnusualAccount;

    private TextView mTvAreaCode;
    private View mDivider;
    /**
     * Area code prefixed to the phone number in mode 0. It is loaded from shared preferences and
     * replaced by onActivityResult.
     */
    private String mMobileAreaCode;
    /**
     * Account text prefilled from the arguments. In mode 0 the area code prefix is removed before
     * display, because getInputAccount adds it back.
     */
    private String mInputAccount;

    /**
     * Set when onCreate redirects at once. getLayout then returns a placeholder, and onViewCreated
     * binds nothing.
     */
    private boolean mIsSkip;

    /**
     * first is the link label and second is the URL opened on click. The link is shown only when
     * both are non-empty.
     */
    private Pair<String, String> mUnusualAccountClickInfo;

    private IBDAccount mIBDAccount;

    /**
     * Returns an empty FrameLayout while skipping, so none of the password page's views exist;
     * otherwise returns null.
     */
    @Override
    public View getLayout() {
        if (mIsSkip) {
            return new FrameLayout(getContext());
        } else {
            return null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_change_password;
    }

    @Override
    public PageContent getPageContentConfig() {
        PageContent pageContent = null;
        UiConfigEntity uiConfigEntity = this.mCustomUiConfig;
        if (uiConfigEntity != null) {
            pageContent = uiConfigEntity.getChangePasswordPageContent();
        }
        return pageContent;
    }

    @Override
    public ChangePasswordContract.Presenter createPresenter() {
        return new ChangePasswordPresenter(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments must be read before the skip check below, because that check depends on
        // mPageState.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mPageState = bundle.getInt("change_password_state", 1);
            mInputAccount = bundle.getString("account_text");
        }
        mIBDAccount = BDAccountDelegateInner.instance(getContext());

        //登陆状态,且是发送验证码步骤，直接跳转至目标界面
        if (mIBDAccount.isLogin() && mPageState == 1) {
            // Replaces this page with the code input page and marks the skip before returning, so
            // the login mode is never read and no views are bound later.
            getAccountHost().nextPageReplaceWithTarget(AccountPageType.CHANGE_PASSWORD_CODE_INPUT, null);
            mIsSkip = true;
            showLoadingDialog();
            return;
        }

        //获取登录模式
        UiConfigEntity uiConfigEntity = this.mCustomUiConfig;
        // Without a UI config or CommonConfig, the default mode 2 (phone or email) stays in
        // effect.
        if (uiConfigEntity != null) {
            CommonConfig commonConfig = uiConfigEntity.getCommonConfig();
            if (commonConfig != null) {
                mLoginMode = commonConfig.getLoginMode();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The placeholder layout has none of the ids below, so binding must not run when skipping.
        if (mIsSkip) {
            return;
        }

        mTvMainTips = view.findViewById(R.id.tv_main_tips);
        mTvSubTips = view.findViewById(R.id.tv_sub_tips);

        //1、验证码阶段输入
        View inputAccountContainer = view.findViewById(R.id.account_input_container);
        //2、输入新密码阶段
        View inputPasswordContainer = view.findViewById(R.id.password_input_container);

        //选择地区容器
        View areaCodeContainer = view.findViewById(R.id.area_code_container);

        mEtAccount = view.findViewById(R.id.et_account);
        mEtPassword = view.findViewById(R.id.et_password);
        mBtnAction = view.findViewById(R.id.btn_action);
        mTvErrorTip = view.findViewById(R.id.tv_error_tip);

        mDivider = view.findViewById(R.id.divider);
        mTvAreaCode = view.findViewById(R.id.area_code_tv);

        mBtnAction.setOnClickListener(this);

        mTvUnusualAccount = view.findViewById(R.id.tv_unusual_account);
        mTvUnusualAccount.setOnClickListener(this);

        PageContent pageContent = getPageContentConfig();

        // Account entry step: the input type, hint and area code picker depend on mLoginMode.
        if (mPageState == 1) {
            if (mIvBack != null) {
                mIvBack.setImageDrawable(CommonUtils.getBackIconDrawable(getContext(), getPageContentConfig()));
            }
            //显示输入账号界面
            if (mLoginMode == 0) { //仅支持手机号
                mEtAccount.setInputType(InputType.TYPE_CLASS_NUMBER);
                mEtAccount.setHint(R.string.account_x_please_input_mobile_with_the_account);

                areaCodeContainer.setVisibility(View.VISIBLE);
                areaCodeContainer.setOnClickListener(this);

                // Falls back to getDefaultAreaCode when nothing has been cached under this key
                // yet.
                mMobileAreaCode = SharedPreferenceHelper.getInstance().getString(
                        "cache_key_mobile_area_code", getDefaultAreaCode());
                mTvAreaCode.setText(mMobileAreaCode);

                // Example: account "+8612345678901" with area code "+86" displays as
                // "12345678901"; getInputAccount later yields "+8612345678901" again.
                if (mInputAccount != null && mMobileAreaCode != null && mInputAccount.startsWith(mMobileAreaCode)) {
                    mInputAccount = mInputAccount.substring(mMobileAreaCode.length());
                }

                // The 13-character limit includes any spaces in the field; getInputAccount strips
                // spaces before use.
                mEtAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
                mEtAccount.setPadding((int) CommonUtils.dip2Px(getContext(), 14f), 0, 0, 0);
            } else if (mLoginMode == 1) { //仅支持邮箱
                mEtAccount.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                mEtAccount.setHint(R.string.xaccountkit_hint_email);

                areaCodeContainer.setVisibility(View.GONE);
            } else { //支持手机号和邮箱
                mEtAccount.setInputType(InputType.TYPE_CLASS_TEXT);
                mEtAccount.setHint(R.string.account_x_please_input_mobile_or_email_with_the_account);

                areaCodeContainer.setVisibility(View.GONE);
            }

            inputAccountContainer.setVisibility(View.VISIBLE);
            inputPasswordContainer.setVisibility(View.GONE);

            // The unusual-account link becomes visible only when the page content gives both a
            // label and a URL.
            if (pageContent instanceof ChangePasswordPageContent) {
                ChangePasswordPageContent pc = (ChangePasswordPageContent) pageContent;
                mUnusualAccountClickInfo = pc.getVerifyWayUnavailableClickInfo();
                if (mUnusualAccountClickInfo != null && !TextUtils.isEmpty(mUnusualAccountClickInfo.first)
                        && !TextUtils.isEmpty(mUnusualAccountClickInfo.second)) {
                    mTvUnusualAccount.setVisibility(View.VISIBLE);
                    mTvUnusualAccount.setText(mUnusualAccountClickInfo.first);
                }
            }

            mTvMainTips.setText(getString(R.string.xaccountkit_title_login_reset_password));
            mBtnAction.setText(getString(R.string.xaccountkit__button_send_code));

            final View ivClearAccount = view.findViewById(R.id.iv_clear_account);
            ivClearAccount.setOnClickListener(this);

            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (mLoginMode == 0) {
                        CommonUtils.formatMobileNum(s, mEtAccount, this);
                    } else if (mLoginMode == 2) {
                        //以+86开头时最长14位，其余以+开头时最长16位
                        if (s.toString().startsWith("+86") && s.length() > 14) {
                            mEtAccount.setText(s.subSequence(0, 14));
                            mEtAccount.setSelection(14);
                        } else if (s.toString().startsWith("+") && s.length() > 16) {
                            mEtAccount.setText(s.subSequence(0, 16));
                            mEtAccount.setSelection(16);
                        }
                    }

                    // Recomputes the button state after any trimming, so validation sees the final
                    // text.
                    updateBtnState();

                    // The clear icon is INVISIBLE rather than GONE, so it keeps its space and the
                    // field does not shift.
                    if (s.length() < 1) {
                        ivClearAccount.setVisibility(View.INVISIBLE);
                    } else {
                        ivClearAccount.setVisibility(View.VISIBLE);
                    }
                }
            };

            mEtAccount.addTextChangedListener(mTextWatcher);

            // The prefill is set after the watcher is attached, so the initial text is formatted
            // and the button and clear icon states are set right away.
            mEtAccount.requestFocus();
            mEtAccount.setText(mInputAccount);
            mEtAccount.setSelection(mEtAccount.getText().length());
        } else if (mPageState == 2) {
            inputAccountContainer.setVisibility(View.GONE);
            inputPasswordContainer.setVisibility(View.VISIBLE);

            mTvMainTips.setText(getString(R.string.xaccount_title_set_new_password));
            // The button label follows the same login check that chooses changePassword or
            // resetPassword on click.
            mBtnAction.setText(mIBDAccount.isLogin() ? getString(R.string.xaccountkit_button_ok) :
                    getString(R.string.xaccountkit__desc_signup_to_login_link_1));

            mTvSubTips.setVisibility(View.VISIBLE);
            mTvSubTips.setText(getString(R.string.xaccountkit_desc_password_rule));

            // A non-empty rule text from the page content replaces the default password rule
            // description.
            if (pageContent instanceof ChangePasswordPageContent) {
                ChangePasswordPageContent pc = (ChangePasswordPageContent) pageContent;
                String passwordTips = pc.getPasswordRuleTips();
                if (!TextUtils.isEmpty(passwordTips)) {
                    mTvSubTips.setText(passwordTips);
                }
            }

            mTvUnusualAccount.setVisibility(View.GONE);

            //小眼睛点击
            mIvPasswordGlance = view.findViewById(R.id.iv_password_glance);
            mIvPasswordGlance.setOnClickListener(this);

            //清空输入框
            final View ivClearPassword = view.findViewById(R.id.iv_clear_password);
            ivClearPassword.setOnClickListener(this);

            TextWatcher mTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateBtnState();
                    if (s.length() < 1) {
                        ivClearPassword.setVisibility(View.INVISIBLE);
                    } else {
                        ivClearPassword.setVisibility(View.VISIBLE);
                    }
                }
            };

            mEtPassword.addTextChangedListener(mTextWatcher);

            mEtPassword.requestFocus();
        }

        if (!mIsSkip) {
            KeyboardController.showKeyboard(getContext());
        }

        // Styling runs after every view is bound, because coloringUi touches the fields of both
        // steps and the area code text.
        coloringUi();
        setMainButtonRadius();
    }

    /**
     * Leaves the layout's colors unchanged when no palette is configured. Otherwise it recolors
     * texts, hints and the divider, and tints the button background with the primary color.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }

        mTvMainTips.setTextColor(colorPalette.getMainTextColor());
        mTvSubTips.setTextColor(colorPalette.getSubTextColor());
        mTvErrorTip.setTextColor(colorPalette.getErrorTextColor());
        mEtAccount.setHintTextColor(colorPalette.getHintTextColor());
        mEtAccount.setTextColor(colorPalette.getMainTextColor());
        mEtPassword.setHintTextColor(colorPalette.getHintTextColor());
        mEtPassword.setTextColor(colorPalette.getMainTextColor());
        mTvUnusualAccount.setTextColor(colorPalette.getPrimaryColor());

        mDivider.setBackgroundColor(colorPalette.getBorderColor());
        mTvAreaCode.setTextColor(colorPalette.getMainTextColor());

        setDrawableEnableStateTintList(mBtnAction.getBackground(), colorPalette.getPrimaryColor());
    }

    private void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnAction, mBtnAction.getBackground(), getMainButtonRadius());
    }

    /**
     * Every click on views that use this fragment as their listener is forwarded here by onClick,
     * and the branch is chosen by view id.
     */
    private final DebouncingOnClickListener debouncingOnClickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            int id = v.getId();
            if (id == R.id.area_code_container) {
                selectAreaCode();
            } else if (id == R.id.btn_action) {
                KeyboardController.hideKeyboard(getContext());
                // The keyboard is hidden even when the button is disabled, and in that case
                // nothing else happens.
                if (!mBtnAction.isEnabled()) {
                    return;
                }
                // Clears any previous error before the new request, so a stale message is not left
                // showing.
                mTvErrorTip.setVisibility(View.INVISIBLE);
                if (mPageState == 1) {
                    getPresenter().sendCode(getInputAccount());
                } else {
                    String pwd = getInputPassword();
                    PageContent pageContent = getPageContentConfig();
                    if (pageContent instanceof ChangePasswordPageContent) {
                        ChangePasswordPageContent pc = (ChangePasswordPageContent) pageContent;
                        String passwordRegex = pc.getPasswordRegex();
                        if (!TextUtils.isEmpty(passwordRegex)) {
                            // An invalid regex throws from matches; the exception is logged and
                            // the password is submitted without the rule check.
                            try {
                                if (!pwd.matches(passwordRegex)) {
                                    // On a mismatch, the configured rule tips are shown as the
                                    // error and no request is made.
                                    showErrorMsg(pc.getPasswordRuleTips());
                                    return;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (mIBDAccount.isLogin()) {
                        getPresenter().changePassword(pwd);
                    } else {
                        getPresenter().resetPassword(pwd);
                    }
                }
            } else if (id == R.id.tv_unusual_account) {
                if (mUnusualAccountClickInfo != null) {
                    getPresenter().openWebPage(mUnusualAccountClickInfo.second, null);
                }
            } else if (id == R.id.iv_clear_account) {
                mEtAccount.setText("");
            } else if (id == R.id.iv_clear_password) {
                mEtPassword.setText("");
            } else if (id == R.id.iv_password_glance) {
                // Selected means the password is currently shown as plain text, so a click
                // switches back to the masked input type. The text length is captured before
                // setInputType and restored after it so the cursor ends at the end.
                boolean selected = mIvPasswordGlance.isSelected();
                int index = mEtPassword.getText().length();
                if (selected) {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT);
                }
                mEtPassword.setSelection(index);
                mIvPasswordGlance.setSelected(!selected);
            }
        }
    };

    /**
     * Strips all spaces and returns "" when the field is missing or empty. In mode 0 it prefixes
     * the area code, so "123 4567 8901" with "+86" becomes "+8612345678901".
     */
    private String getInputAccount() {
        if (mEtAccount == null) {
            return "";
        }
        String account = mEtAccount.getText().toString().replace(" ", "");
        if (TextUtils.isEmpty(account)) {
            return "";
        } else {
            if (mLoginMode == 0) {
                return mMobileAreaCode + account;
            } else {
                return account;
            }
        }
    }

    /**
     * Spaces are removed, so both the regex check and the request use the password without them.
     */
    private String getInputPassword() {
        if (mEtPassword != null) {
            return mEtPassword.getText().toString().replace(" ", "");
        } else {
            return "";
        }
    }

    @Override
    public void onSendCodeSuccess() {
        mTvErrorTip.setVisibility(View.INVISIBLE);
    }

    /**
     * An empty or null message hides the error view instead of showing blank text.
     */
    @Override
    public void showErrorMsg(final String errorTips) {
        if (!TextUtils.isEmpty(errorTips)) {
            mTvErrorTip.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(errorTips);
        } else {
            mTvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        debouncingOnClickListener.onClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to a successful return from the area code picker that carries data.
        if (resultCode == Activity.RESULT_OK && requestCode == IntentConstants.AREA_CODE_REQUEST_CODE && data != null) {
            String areaCode = data.getStringExtra("area_code");
            if (!TextUtils.isEmpty(areaCode)) {
                mMobileAreaCode = areaCode;
                // Persisting the code makes the next visit to this page start with the same
                // selection.
                SharedPreferenceHelper.getInstance().putString("cache_key_mobile_area_code", mMobileAreaCode);
                mTvAreaCode.setText(mMobileAreaCode);
                // The phone number's validity can change with the prefix, so the button is
                // re-evaluated.
                updateBtnState();
            }
        }
    }

    private void selectAreaCode() {
        // Returns when the fragment has no context, because the Intent below needs one.
        if (getContext() == null) {
            return;
        }
        KeyboardController.hideKeyboard(getContext());
        Intent intent = new Intent(getContext(), SelectAreaCodeActivity.class);
        intent.putExtra("start_area_code_from", "change_password");
        startActivityForResult(intent, IntentConstants.AREA_CODE_REQUEST_CODE);
    }

    /**
     * State 1 enables the button only for an account that passes checkAccount. State 2 enables it
     * for any password that is non-empty after spaces are stripped.
     */
    private void updateBtnState() {
        if (mPageState == 1) {
            mBtnAction.setEnabled(checkAccount());
        } else if (mPageState == 2) {
            String pwd = getInputPassword();
            mBtnAction.setEnabled(!TextUtils.isEmpty(pwd));
        }
    }

    /**
     * Validates the account returned by getInputAccount, so in mode 0 the check sees the area code
     * prefix too.
     */
    private boolean checkAccount() {
        String account = getInputAccount();
        if (TextUtils.isEmpty(account)) {
            return false;
        }

        if (mLoginMode == 0) {
            //手机号规则校验
            return CommonUtils.isMobileNum(account);
        } else if(mLoginMode == 1) {
            return CommonUtils.isEmailRegex(account);
        } else if (mLoginMode == 2) {
            //手机号或者邮箱规则校验
            return CommonUtils.isMobileNum(account) || CommonUtils.isEmailRegex(account);
        }

        // Login mode values other than 0, 1 or 2 keep the button disabled.
        return false;
    }
}
