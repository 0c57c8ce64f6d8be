/*
 * Collects a phone number and requests an SMS code for it. The area code starts from the value
 * cached by the area-code picker, or from the base default. Fragment arguments can replace it, and
 * can also prefill a number as a strong hint. On every edit the send button is re-validated
 * against the area code joined with the space-free number, and a picker result triggers the same
 * check. Sending goes to the presenter, which reports back through showErrorMsg and
 * onSendSmsCodeSuccess to control the error line. All view clicks pass through one debouncing
 * listener.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.constants.IntentConstants;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.ThirdPartyPlatformEntity;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity;
import com.bytedance.account.sdk.login.ui.login.contract.MobileSmsLoginContract;
import com.bytedance.account.sdk.login.ui.login.presenter.MobileSmsLoginPresenter;
import com.bytedance.account.sdk.login.ui.widget.StrongHintEditText;
import com.bytedance.account.sdk.login.ui.widget.ThirdPartyLoginIconLayout;
import com.bytedance.account.sdk.login.ui.widget.ThirdPartyMoreLoginDialog;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.SharedPreferenceHelper;
import com.bytedance.account.sdk.login.util.ThirdPartyLoginHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * View.OnClickListener is implemented only so that onClick can hand every click to the single
 * debouncing listener, which dispatches by view id.
 */
public class MobileSmsLoginFragment extends BaseLoginFragment<MobileSmsLoginContract.Presenter> implements MobileSmsLoginContract.View,
        View.OnClickListener, ThirdPartyLoginIconLayout.OnPlatformIconClickListener, ThirdPartyMoreLoginDialog.OnPlatformItemClickListener {
    // 选择国家
    private TextView mTvAreaCode;

    //手机号
    private StrongHintEditText mEtMobile;

    //提示文案
    private TextView mTvErrorTip;

    // 分割线
    private View mDivider;

    //获取验证码
    private Button mBtnGetSms;

    //当前选中的电话区号
    private String mMobileAreaCode;

    /**
     * 第三方平台
     */
    private List<ThirdPartyPlatformEntity> mThirdPartyPlatformEntityList;

    /**
     * 更多登录方式弹窗
     */
    private ThirdPartyMoreLoginDialog mMoreLoginDialog;

    /**
     * 运营商
     */
    private String mCarrier;

    /**
     * 自定义文案配置
     */
    private void setCustomText() {
        // Follows the same layering as the one-login page: common title and tip first, then
        // non-empty JSON overrides. The send button's text is only set when the page JSON exists.
        LoginPageContent pageContent = getLoginPageContentConfig();
        if (pageContent != null) {
            String pageTitle = getCommonPageTitle();
            String pageTip = pageContent.getCommonPageTip();
            JSONObject pageContentJson = getConcretePageContentConfig(AccountPageType.MOBILE_SMS_LOGIN);
            if (pageContentJson != null) {
                String customPageTitle = pageContentJson.optString("pageTitle");
                if (!TextUtils.isEmpty(customPageTitle)) {
                    pageTitle = customPageTitle;
                }
                String customPageTip = pageContentJson.optString("pageTip");
                if (!TextUtils.isEmpty(customPageTip)) {
                    pageTip = customPageTip;
                }
                String customLoginText = pageContentJson.optString("loginButtonText");
                if (TextUtils.isEmpty(customLoginText)) {
                    customLoginText = getString(R.string.xaccountkit__button_send_code);
                }
                mBtnGetSms.setText(customLoginText);

            }
            mTvLoginTips.setText(pageTitle);
            if (!TextUtils.isEmpty(pageTip)) {
                mTvLoginSubTips.setVisibility(View.VISIBLE);
                mTvLoginSubTips.setText(pageTip);
            }
        }
    }

    private void coloringUi() {
        // Without a palette the layout colours are kept.
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }
        mTvAreaCode.setTextColor(colorPalette.getMainTextColor());
        mEtMobile.setTextColor(colorPalette.getMainTextColor());
        mEtMobile.setHintTextColor(colorPalette.getHintTextColor());
        mDivider.setBackgroundColor(colorPalette.getBorderColor());
        mTvErrorTip.setTextColor(colorPalette.getErrorTextColor());
        setDrawableEnableStateTintList(mBtnGetSms.getBackground(), colorPalette.getPrimaryColor());
    }

    private void setMainButtonRadius() {
        // Applies the configured corner radius to the send button's background.
        CommonUtils.setDrawableRadius(mBtnGetSms, mBtnGetSms.getBackground(), getMainButtonRadius());
    }

    private void updateGetSmsBtnState() {
        // Example: if the input reads "138 0013 8000", getInputMobile yields "13800138000", and
        // validation runs on mMobileAreaCode followed by those digits. An empty input disables the
        // button without calling isMobileNum.
        String phoneNumberText = getInputMobile();
        boolean blankPhone = phoneNumberText.isEmpty();

        // The area code is part of the check, so every place that changes mMobileAreaCode must
        // call this method again.
        mBtnGetSms.setEnabled(!blankPhone && CommonUtils.isMobileNum(mMobileAreaCode + phoneNumberText));
    }

    private final DebouncingOnClickListener debouncingOnClickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            int id = v.getId();
            if (id == R.id.area_code_container) {
                selectAreaCode();
            } else if (id == R.id.btn_get_sms) {
                if (canContinue()) {
                    // Any earlier error is hidden before a new send; the presenter can show a
                    // fresh one through showErrorMsg.
                    mTvErrorTip.setVisibility(View.INVISIBLE);
                    // Sends the area code, the space-free number and the edit text's
                    // isIsUseStrongHint() flag.
                    getPresenter().sendSmsCode(mMobileAreaCode, getInputMobile(), mEtMobile.isIsUseStrongHint());
                }
            } else if (id == R.id.iv_clear_input) {
                // Clearing the text fires the text watcher, which disables the send button and
                // hides the clear icon.
                mEtMobile.setText("");
            }
        }
    };

    private String getInputMobile() {
        // Returns "" while the edit text is unbound, so callers never get null. Any spaces in the
        // entered text are removed before validation or sending.
        if (mEtMobile != null) {
            return mEtMobile.getFinalText().replace(" ", "");
        } else {
            return "";
        }
    }

    private void selectAreaCode() {
        // The picker's answer comes back in onActivityResult under AREA_CODE_REQUEST_CODE.
        if (getContext() != null) {
            KeyboardController.hideKeyboard(getContext());
            Intent intent = new Intent(getContext(), SelectAreaCodeActivity.class);
            intent.putExtra("start_area_code_from", "from_login");
            startActivityForResult(intent, IntentConstants.AREA_CODE_REQUEST_CODE);
        }
    }

    @Override
    public MobileSmsLoginContract.Presenter createPresenter() {
        return new MobileSmsLoginPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_mobile_sms_login;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The carrier is set by the one-login page's other-login button. It is null when
            // absent and is used here only for monitoring.
            mCarrier = bundle.getString("carrier");
        }
        LoginPageContent pageContent = getLoginPageContentConfig();
        if (pageContent != null) {
            mThirdPartyPlatformEntityList = ThirdPartyLoginHelper.getThirdPartyPlatformEntityList(getContext(), pageContent.getThirdPartyPlatform(),  pageContent.getThirdPartyConfigMap());
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //初始化手机区号 优先采用上次所选
        mMobileAreaCode = SharedPreferenceHelper.getInstance().getString("cache_key_mobile_area_code", getDefaultAreaCode());
        mEtMobile = view.findViewById(R.id.et_mobile);
        mBtnGetSms = view.findViewById(R.id.btn_get_sms);
        mTvAreaCode = view.findViewById(R.id.area_code_tv);
        mTvAreaCode.setText(mMobileAreaCode);
        mDivider = view.findViewById(R.id.divider);
        mTvErrorTip = view.findViewById(R.id.tv_error_tip);
        final View ivClearInput = view.findViewById(R.id.iv_clear_input);

        ivClearInput.setOnClickListener(this);
        mBtnGetSms.setOnClickListener(this);
        view.findViewById(R.id.area_code_container).setOnClickListener(this);
        final TextWatcher mobileNumWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // check to see if Enabling/Disabling get sms code button is needed
                updateGetSmsBtnState();

                // The clear icon appears as soon as there is at least one character. INVISIBLE
                // keeps its layout space.
                ivClearInput.setVisibility(s.length() >= 1 ? View.VISIBLE : View.INVISIBLE);
                CommonUtils.formatMobileNum(s, mEtMobile, this);
            }
        };

        ThirdPartyLoginIconLayout otherLoginTypeLayout = view.findViewById(R.id.third_party_login_icon_layout);
        if (mThirdPartyPlatformEntityList != null) {
            otherLoginTypeLayout.setPlatformIconClickListener(this);
            otherLoginTypeLayout.setThirdPartyPlatformData(mThirdPartyPlatformEntityList);

        }

        // Styling and text run after the views above are bound, because each method writes into
        // them.
        this.coloringUi();
        this.setMainButtonRadius();
        this.setCustomText();

        mEtMobile.requestFocus();
        // The watcher is attached after focus is requested and before any prefill from the
        // arguments.
        mEtMobile.addTextChangedListener(mobileNumWatcher);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // This area code sets both the label and mMobileAreaCode, which is used for validation
            // and sending.
            String areaCode = bundle.getString("area_code", mMobileAreaCode);
            // This override is not written to SharedPreferences; only a picker result is saved.
            mMobileAreaCode = areaCode;
            String phoneNum = bundle.getString("mobile_num");
            mTvAreaCode.setText(areaCode);
            if (!TextUtils.isEmpty(phoneNum)) {
                // The raw number and its masked form are both given to the edit text. The button
                // is then re-validated, because this path does not go through a normal edit.
                String maskPhoneNum = CommonUtils.formatMaskMobileNum(phoneNum);
                mEtMobile.setStrongHint(phoneNum, maskPhoneNum);
                updateGetSmsBtnState();
            }
        }
        // The keyboard opens automatically only when no third-party platforms are configured.
        if (mThirdPartyPlatformEntityList == null || mThirdPartyPlatformEntityList.isEmpty()) {
            KeyboardController.showKeyboard(getContext());
        }
        // The "phone_sms" show event carries the carrier taken from the arguments, which may be
        // null.
        MonitorUtils.loginNotify("phone_sms", mCarrier);
    }

    @Override
    public void onClick(View view) {
        debouncingOnClickListener.onClick(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The area code changes only for RESULT_OK, the matching request code and a non-empty
        // extra. It is then cached for the next visit, shown in the label and re-validated.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == IntentConstants.AREA_CODE_REQUEST_CODE) {
                if (data != null) {
                    String newAreaCode = data.getStringExtra("area_code");
                    if (!TextUtils.isEmpty(newAreaCode)) {
                        mMobileAreaCode = newAreaCode;
                        SharedPreferenceHelper.getInstance().putString("cache_key_mobile_area_code", mMobileAreaCode);
                        mTvAreaCode.setText(mMobileAreaCode);
                        updateGetSmsBtnState();
                    }
                }
            }
        }
    }

    @Override
    public void onPlatformIconClick(String platformKey) {
        KeyboardController.hideKeyboard(getContext());
        getPresenter().startThirdLogin(platformKey);
    }

    @Override
    public void onMoreIconClick() {
        //更多登录方式
        if (!this.isAdded() || !this.isVisible()) {
            return;
        }
        // The keyboard is hidden so it does not cover the dialog.
        KeyboardController.hideKeyboard(getContext());
        if (mMoreLoginDialog != null && mMoreLoginDialog.isShowing()) {
            mMoreLoginDialog.dismiss();
        }
        mMoreLoginDialog = new ThirdPartyMoreLoginDialog(getContext());
        // Works on a copy, so the field list is left unchanged. At least three entries are
        // required, or a remove(0) throws IndexOutOfBoundsException.
        List<ThirdPartyPlatformEntity> morePlatforms = new ArrayList<>(mThirdPartyPlatformEntityList);
        morePlatforms.remove(0);
        morePlatforms.remove(0);
        morePlatforms.remove(0);
        mMoreLoginDialog.setThirdPartyPlatformData(morePlatforms);
        mMoreLoginDialog.setOnPlatformItemClickListener(this);
        mMoreLoginDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A showing dialog is closed together with the view.
        if (mMoreLoginDialog != null && mMoreLoginDialog.isShowing()) {
            mMoreLoginDialog.dismiss();
        }
    }

    @Override
    public void onPlatformItemClick(String platformKey) {
        // Dialog picks take the same path as icon taps.
        getPresenter().startThirdLogin(platformKey);
    }

    @Override
    public void showErrorMsg(String tips) {
        // A null or empty message hides the error line. INVISIBLE keeps its space, so the layout
        // does not shift.
        if (!TextUtils.isEmpty(tips)) {
            mTvErrorTip.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(tips);
        } else {
            mTvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onSendSmsCodeSuccess() {
        // A successful send clears any error left on screen.
        mTvErrorTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFlowExitEvent() {
        // Reports the exit under the same "phone_sms" key used when the page was shown.
        MonitorUtils.loginExit("phone_sms");
    }
}
