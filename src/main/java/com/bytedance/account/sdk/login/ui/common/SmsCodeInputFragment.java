/*
 * SMS code step for either phone login or phone binding, chosen by the from_account_page argument.
 * onCreate reads the number, area code, page type and masking flag from the arguments.
 * onViewCreated wires the input cells and the resend link, shows where the code went and starts
 * the countdown. A completed code goes to the presenter as a login or bind call, and resend
 * results come back through onSendSmsCodeFinish.
 */
package com.bytedance.account.sdk.login.ui.common;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.entity.AuthCodeLength;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;

public class SmsCodeInputFragment extends CodeInputFragment<SmsCodeInputContract.Presenter> implements SmsCodeInputContract.View {

    private String mMobile;
    private String mAreaCode;
    private int mFromPage;

    /**
     * When true, only the number shown in the sub tip is masked through
     * CommonUtils.formatMaskMobileNum; requests always use the raw number.
     */
    private boolean needMaskMobile;
    /**
     * This is a separate private method, not an override, so the base colouring still runs too. It
     * runs last, after the code length is set, and touches only the input cells.
     */
    private void coloringUi() {
        ColorPalette uiConfig = getColorPaletteConfig();
        if (uiConfig == null) {
            return;
        }
        mCodeInputLayout.setTextColor(uiConfig.getMainTextColor());
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_sms_code_input;
    }

    @Override
    public SmsCodeInputContract.Presenter createPresenter() {
        return new SmsCodeInputPresenter(getContext());
    }

    /**
     * Page content comes from the custom config only for login or bind. Any other page type, or no
     * custom config, yields null.
     */
    @Override
    public PageContent getPageContentConfig() {
        UiConfigEntity mCustomUiConfig = this.mCustomUiConfig;
        if (mCustomUiConfig != null) {
            if (mFromPage == AccountPageType.MOBILE_SMS_LOGIN) {
                return mCustomUiConfig.getLoginPageContent();
            } else if (mFromPage == AccountPageType.MOBILE_SMS_BIND) {
                return mCustomUiConfig.getBindMobilePageContent();
            }
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default: null strings, page type 0 and no
        // masking. getInt also gives 0 when the key is missing, which matches neither page type.
        if (getArguments() != null) {
            mMobile = getArguments().getString("mobile_num");
            mAreaCode = getArguments().getString("area_code");
            mFromPage = getArguments().getInt("from_account_page");
            needMaskMobile = getArguments().getBoolean("need_mask_mobile");
        }
    }

    @Override
    public void onViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        mCodeInputLayout.setOnCodeCompleteListener(new CodeInputLayout.OnCodeCompleteListener() {
            @Override
            public void onComplete(String code) {
                mTvErrorTip.setVisibility(View.GONE);
                // While loading is shown, a completed code is dropped, so a second request cannot
                // start during the first.
                if (isShowingLoading()) {
                    return;
                }
                if (mFromPage == AccountPageType.MOBILE_SMS_LOGIN) {
                    // Login takes one string made by joining the area code and the number, so "+1"
                    // and "5550100" become "+15550100". Binding passes them separately.
                    getPresenter().mobileSmsLogin(mAreaCode + mMobile, code);
                } else if (mFromPage == AccountPageType.MOBILE_SMS_BIND) {
                    getPresenter().mobileSmsBind(mAreaCode, mMobile, code);
                }
            }
        });

        // The code length is read through three nullable levels. If any level is missing, the
        // input keeps its own default length.
        UiConfigEntity mCustomUiConfig = this.mCustomUiConfig;
        if (mCustomUiConfig != null) {
            CommonConfig commonConfig = mCustomUiConfig.getCommonConfig();
            if (commonConfig != null) {
                AuthCodeLength authCodeLength = commonConfig.getAuthCodeLength();
                if (authCodeLength != null) {
                    mCodeInputLayout.setCodeNumber(authCodeLength.getSmsCodeLength());
                }
            }
        }
        mCodeInputLayout.updateFocus();
        KeyboardController.showKeyboard(getContext());

        mTvResend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Disabling the link before sending blocks a second request. It stays disabled
                // until onSendSmsCodeFinish re-enables it on failure, or until the restarted
                // countdown reaches zero.
                if (!mTvResend.isEnabled()) {
                    return;
                }
                mTvResend.setEnabled(false);
                getPresenter().sendSmsCode(mAreaCode, mMobile);
            }
        });

        mTvMainTips.setText(getString(R.string.xaccountkit_toast_verification_code_empty));
        mTvSubTips.setVisibility(View.VISIBLE);
        // If no number was passed, String.valueOf turns the null into the text "null", which then
        // appears after the area code.
        String userName = mMobile;
        if (needMaskMobile) {
            userName = CommonUtils.formatMaskMobileNum(mMobile);
        }
        String maskMobile =String.valueOf(userName);
        mTvSubTips.setText(getString(
                R.string.xaccount_desc_verification_code_has_send_to, mAreaCode + " " + maskMobile));
        // The countdown starts disabled, so resend is unavailable until the count reaches zero.
        mCountdownTicker.start();
        coloringUi();
    }

    @Override
    public void onSendSmsCodeFinish(boolean success) {
        // On success the old cells are cleared, the keyboard reopens and the countdown restarts,
        // which disables the link again through its ticks. On failure the link, disabled at click
        // time, is re-enabled at once.
        if (success) {
            mTvErrorTip.setVisibility(View.GONE);
            mCodeInputLayout.clearContent();
            KeyboardController.showKeyboard(getContext());
            mCountdownTicker.restart();
        } else {
            mTvResend.setEnabled(true);
        }
    }

    @Override
    public void onActionError() {
        // Clears the typed code after a failed action so the user starts the code over.
        mCodeInputLayout.clearContent();
    }
}
