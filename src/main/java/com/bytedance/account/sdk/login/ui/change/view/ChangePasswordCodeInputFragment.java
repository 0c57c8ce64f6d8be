/*
 * Drives the verification-code step of changing or resetting a password. When the view is created
 * it picks a mode: if no user is logged in and the presenter holds an account, it enters reset
 * mode and starts the countdown without sending a code here. A logged-in user with both a mobile
 * and an email gets a channel-choice dialog; otherwise the code goes to email if one exists, else
 * to mobile. The flags mIsResetPassword and mUseMobileToChange then decide which presenter call
 * the completed code and the resend button trigger, and presenter callbacks update tips, keyboard
 * and countdown.
 */
package com.bytedance.account.sdk.login.ui.change.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.AuthCodeLength;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.change.contract.ChangePasswordCodeInputContract;
import com.bytedance.account.sdk.login.ui.change.presenter.ChangePasswordCodeInputPresenter;
import com.bytedance.account.sdk.login.ui.common.CodeInputFragment;
import com.bytedance.account.sdk.login.ui.widget.CodeInputLayout;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.sdk.account.api.IBDAccount;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;

public class ChangePasswordCodeInputFragment extends CodeInputFragment<ChangePasswordCodeInputContract.Presenter> implements ChangePasswordCodeInputContract.View {

    private ChangePasswordWaySelectDialog mSelectDialog;
    private IBDAccount mIBDAccount;
    /**
     * True when the change code went by SMS; it is passed back to the presenter on validation and
     * resend.
     */
    private boolean mUseMobileToChange;
    /**
     * Set only in onViewCreated; selects the reset calls instead of the change calls.
     */
    private boolean mIsResetPassword;
    /**
     * Stays null without a common config, so the input layout then keeps its own code length and
     * input type.
     */
    private AuthCodeLength mAuthCodeLength;

    /**
     * The dialog cannot be dismissed any other way, so cancelling it closes the whole page.
     */
    private final ChangePasswordWaySelectDialog.OnSelectListener mOnSelectListener = new ChangePasswordWaySelectDialog.OnSelectListener() {
        @Override
        public void onCancel() {
            getAccountHost().finishPage();
        }

        @Override
        public void onSelectEmail() {
            sendCodeByEmail();
        }

        @Override
        public void onSelectMobile() {
            sendCodeByMobile();
        }
    };

    /**
     * Called after each channel or layout reconfiguration; does nothing when no palette is
     * configured.
     */
    private void coloringUi(){
        ColorPalette colorPalette = getColorPaletteConfig();
        if(null == colorPalette){
            return;
        }
        mCodeInputLayout.setTextColor(colorPalette.getMainTextColor());
    }


    /**
     * Email codes switch the input to text, while the mobile path only sets the length and keeps
     * the current input type. The second argument is false here, while the resend button passes
     * true.
     */
    private void sendCodeByEmail() {
        if (mAuthCodeLength != null) {
            mCodeInputLayout.setInputType(CodeInputLayout.InputType.TEXT);
            mCodeInputLayout.setCodeNumber(mAuthCodeLength.getEmailCodeLength());
        }
        getPresenter().sendChangeCode(false, false);
        mUseMobileToChange = false;
        coloringUi();
    }

    private void sendCodeByMobile() {
        if (mAuthCodeLength != null) {
            mCodeInputLayout.setCodeNumber(mAuthCodeLength.getSmsCodeLength());
        }
        getPresenter().sendChangeCode(true, false);
        mUseMobileToChange = true;
        coloringUi();
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_change_password_code_input;
    }

    @Override
    public ChangePasswordCodeInputContract.Presenter createPresenter() {
        return new ChangePasswordCodeInputPresenter(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read later for login state and the user's mobile and email.
        mIBDAccount = BDAccountDelegateInner.instance(getContext());
        if (mCustomUiConfig != null) {
            CommonConfig commonConfig = mCustomUiConfig.getCommonConfig();
            if (commonConfig != null) {
                mAuthCodeLength = commonConfig.getAuthCodeLength();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A finished code is validated through the reset or change call, the latter also carrying
        // the channel in use.
        mCodeInputLayout.setOnCodeCompleteListener(new CodeInputLayout.OnCodeCompleteListener() {
            @Override
            public void onComplete(String code) {
                mTvErrorTip.setVisibility(View.GONE);
                // Skipped while loading, so a code completed during a pending request is not
                // validated twice.
                if (!isShowingLoading()) {
                    if (mIsResetPassword) {
                        getPresenter().validateResetCode(code);
                    } else {
                        getPresenter().validateChangeCode(mUseMobileToChange, code);
                    }
                }
            }
        });
        mTvResend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Disabled at once to block repeated sends; onSendCodeFinish enables it again only
                // on failure.
                if (!mTvResend.isEnabled()) {
                    return;
                }
                mTvResend.setEnabled(false);
                if (mIsResetPassword) {
                    getPresenter().sendResetCode();
                } else {
                    getPresenter().sendChangeCode(mUseMobileToChange, true);
                }
            }
        });
        mTvMainTips.setText(getString(R.string.xaccountkit_toast_verification_code_empty));
        String account = getPresenter().getAccount();
        // Reset case: the account string picks the channel, for example a mobile number gets the
        // SMS length and anything else gets text input with the email length.
        if (!mIBDAccount.isLogin() && !TextUtils.isEmpty(account)) {
            if (mAuthCodeLength != null) {
                if (CommonUtils.isMobileNum(account)) {
                    mCodeInputLayout.setCodeNumber(mAuthCodeLength.getSmsCodeLength());
                } else {
                    mCodeInputLayout.setInputType(CodeInputLayout.InputType.TEXT);
                    mCodeInputLayout.setCodeNumber(mAuthCodeLength.getEmailCodeLength());
                }
            }
            mCodeInputLayout.updateFocus();
            mTvSubTips.setVisibility(View.VISIBLE);
            mTvSubTips.setText(getString(R.string.xaccount_desc_verification_code_has_send_to, account));
            // Set here, before any code can complete or resend be clicked, so both use the reset
            // calls.
            mIsResetPassword = true;
            mCountdownTicker.start();
            KeyboardController.showKeyboard(getContext());
            coloringUi();
        } else if (!TextUtils.isEmpty(mIBDAccount.getUserMobile()) && !TextUtils.isEmpty(mIBDAccount.getUserEmail())) {
            KeyboardController.hideKeyboard(getContext());
            mSelectDialog = new ChangePasswordWaySelectDialog(getContext(), mOnSelectListener);
            mSelectDialog.setUiConfigEntity(mCustomUiConfig);
            mSelectDialog.setCanceledOnTouchOutside(false);
            mSelectDialog.setCancelable(false);
            mSelectDialog.show();
        } else {
            // Only one channel or none is known; with no email the mobile path is used.
            if (!TextUtils.isEmpty(mIBDAccount.getUserEmail())) {
                sendCodeByEmail();
            } else {
                sendCodeByMobile();
            }
        }
    }

    @Override
    public void onSendCodeFinish(boolean success) {
        // On success the old input is cleared and the countdown restarted; the sent-to hint is
        // rewritten only when logged in, since reset mode set it in onViewCreated. On failure
        // resend becomes clickable again.
        if (success) {
            mTvErrorTip.setVisibility(View.GONE);
            mCodeInputLayout.clearContent();
            if (mIBDAccount.isLogin()) {
                mTvSubTips.setVisibility(View.VISIBLE);
                if (mUseMobileToChange) {
                    mTvSubTips.setText(getString(R.string.xaccount_desc_verification_code_has_send_to, mIBDAccount.getUserMobile()));
                } else {
                    mTvSubTips.setText(getString(R.string.xaccount_desc_verification_code_has_send_to, mIBDAccount.getUserEmail()));
                }
            }
            KeyboardController.showKeyboard(getContext());
            mCountdownTicker.restart();
        } else {
            mTvResend.setEnabled(true);
            mTvResend.setText(getString(R.string.xaccountkit__button_resend));
        }
    }

    @Override
    public void onActionError() {
        // Clears a rejected code so the user can type a new one.
        mCodeInputLayout.clearContent();
    }

    @Override
    public void onActionSuccess() {

    }

    @Override
    public PageContent getPageContentConfig() {
        // Null when no custom UI config exists.
        if (mCustomUiConfig != null) {
            return mCustomUiConfig.getChangePasswordPageContent();
        }
        return null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Guarded because this can be called when no view exists; the code is cleared each time
        // the page is shown again.
        if (!hidden && mCodeInputLayout != null) {
            mCodeInputLayout.clearContent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The dialog outlives the view otherwise, so it is dismissed and released when the view is
        // torn down.
        if (mSelectDialog != null && mSelectDialog.isShowing()) {
            mSelectDialog.dismiss();
            mSelectDialog = null;
        }

    }
}
