/*
 * SMS binding screen where the user types a phone number, can pick an area code from a separate
 * activity, and asks the presenter to send a verification code. The area code is cached in shared
 * preferences: it is read when the view is created and written back whenever the picker returns a
 * new one. A text watcher keeps the send button enabled only while the area code plus the typed
 * digits pass the mobile-number check, toggles the clear icon and formats the input. Presenter
 * errors appear in the error tip, which is hidden again when a send starts or succeeds.
 */
package com.bytedance.account.sdk.login.ui.bind.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.constants.IntentConstants;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.page.BindMobilePageContent;
import com.bytedance.account.sdk.login.ui.SelectAreaCodeActivity;
import com.bytedance.account.sdk.login.ui.bind.contract.MobileSmsBindContract;
import com.bytedance.account.sdk.login.ui.bind.presenter.MobileSmsBindPresenter;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.SharedPreferenceHelper;

import org.json.JSONObject;

public class MobileSmsBindFragment extends BaseBindFragment<MobileSmsBindContract.Presenter> implements MobileSmsBindContract.View, View.OnClickListener {

    private Button mBtnGetSms;
    private TextView mTvErrorTip;
    private EditText mEtMobile;
    private TextView mTvAreaCode;
    private View mDivider;
    /**
     * Loaded from the cache or getDefaultAreaCode, joined with the typed digits for validation and
     * passed to sendSmsCode.
     */
    private String mMobileAreaCode;
    /**
     * Holds the enter_from argument, for example oneclick_bind when this page is opened from the
     * one-tap screen; it stays null when that argument is absent, and is reported to monitoring.
     */
    private String mEnterFrom;

    /**
     * Clicks on every view wired here reach this single debounced listener through onClick and are
     * dispatched by view id.
     */
    private final DebouncingOnClickListener debouncingOnClickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.area_code_container) {
                selectAreaCode();
            } else if (viewId == R.id.btn_get_sms) {
                // A send needs both an enabled button, meaning the number passed validation, and
                // canContinue(); the number is sent without spaces and the third argument is
                // false.
                if (mBtnGetSms.isEnabled() && canContinue()) {
                    mTvErrorTip.setVisibility(View.INVISIBLE);
                    getPresenter().sendSmsCode(mMobileAreaCode, getInputMobile(), false);
                }
            } else if (viewId == R.id.iv_clear_input) {
                // Clearing the text fires the watcher, which disables the send button and hides
                // the clear icon because the field is then empty.
                mEtMobile.setText("");
            }
        }
    };

    public MobileSmsBindFragment() {
    }

    @Override
    public MobileSmsBindContract.Presenter createPresenter() {
        return new MobileSmsBindPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_mobile_sms_bind;
    }

    @Override
    public boolean isBindLogin() {
        // Exposes the base class's is_bind_Login flag through the view contract.
        return mIsBindLogin;
    }

    @Override
    public void onSendSmsCodeSuccess() {
        this.mTvErrorTip.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle leaves mEnterFrom null, and that null is then passed to the
        // monitoring call.
        if (getArguments() != null) {
            mEnterFrom = getArguments().getString("enter_from");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mMobileAreaCode = SharedPreferenceHelper.getInstance().getString("cache_key_mobile_area_code", getDefaultAreaCode());
        mEtMobile = view.findViewById(R.id.et_mobile);
        mBtnGetSms = view.findViewById(R.id.btn_get_sms);
        mTvAreaCode = view.findViewById(R.id.area_code_tv);
        mTvAreaCode.setText(mMobileAreaCode);
        mDivider = view.findViewById(R.id.divider);
        mTvErrorTip = view.findViewById(R.id.tv_error_tip);

        View viewClear = view.findViewById(R.id.iv_clear_input);
        // These views use the fragment as their listener, and onClick forwards to the debounced
        // listener.
        viewClear.setOnClickListener(this);
        mBtnGetSms.setOnClickListener(this);
        view.findViewById(R.id.area_code_container).setOnClickListener(this);
        TextWatcher watchMobileNum = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateGetSmsBtnState();
                // The clear icon shows for any non-empty text, including text that does not yet
                // form a valid number.
                viewClear.setVisibility(s.length() >= 1 ? View.VISIBLE : View.INVISIBLE);
                // The watcher passes itself to formatMobileNum; getInputMobile removes spaces, so
                // spacing in the field does not reach validation or the request.
                CommonUtils.formatMobileNum(s, mEtMobile, this);
            }
        };
        coloringUi();
        setMainButtonRadius();
        setCustomText();
        mEtMobile.requestFocus();
        // The watcher is added after this point and updateGetSmsBtnState is not called here, so
        // the button keeps its layout state until the first edit or area-code change.
        mEtMobile.addTextChangedListener(watchMobileNum);
        KeyboardController.showKeyboard(getContext());
        // Reports the sms_bind page with the enter_from value, such as oneclick_bind or null.
        MonitorUtils.bindMobileNotify(getContext(), mEnterFrom, "sms_bind", null);
    }

    private void coloringUi() {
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

    private void updateGetSmsBtnState() {
        String mobile = getInputMobile();
        // An empty field disables the button without running the check; otherwise the area code
        // string and the digits are concatenated and validated as one number.
        boolean enable = !mobile.isEmpty() && CommonUtils.isMobileNum(mMobileAreaCode + mobile);
        mBtnGetSms.setEnabled(enable);
    }

    private String getInputMobile() {
        // Returns an empty string before the field is bound, so the callers above need no null
        // check.
        return mEtMobile != null ? mEtMobile.getText().toString().replace(" ", "") : "";
    }

    private void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnGetSms, mBtnGetSms.getBackground(), getMainButtonRadius());
    }

    private void selectAreaCode() {
        if (getContext() != null) {
            // The keyboard is hidden before the picker opens, and the chosen code comes back in
            // onActivityResult under AREA_CODE_REQUEST_CODE.
            KeyboardController.hideKeyboard(getContext());
            Intent intent = new Intent(getContext(), SelectAreaCodeActivity.class);
            intent.putExtra("start_area_code_from", "from_bind");
            startActivityForResult(intent, IntentConstants.AREA_CODE_REQUEST_CODE);
        }
    }

    /**
     * Same rules as the one-tap screen's setCustomText, but only the send-code button text is
     * configurable here, and it falls back to the built-in send-code string.
     */
    private void setCustomText() {
        BindMobilePageContent bindMobilePageContent = getBindMobilePageContentConfig();
        if (bindMobilePageContent != null) {
            String pageTitle = getCommonPageTitle();
            JSONObject concretePageContent = getConcretePageContentConfig(AccountPageType.MOBILE_SMS_BIND);
            if (concretePageContent != null) {
                pageTitle = concretePageContent.optString("pageTitle");
                pageTitle = TextUtils.isEmpty(pageTitle) ? getCommonPageTitle() : pageTitle;

                String bindMobileButtonText = concretePageContent.optString("bindMobileButtonText");
                bindMobileButtonText = TextUtils.isEmpty(bindMobileButtonText) ? getString(R.string.xaccountkit__button_send_code) : bindMobileButtonText;
                mBtnGetSms.setText(bindMobileButtonText);
            }
            mTvBindTips.setText(pageTitle);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // A null or empty message hides the tip; INVISIBLE rather than GONE keeps its space, so
        // the layout does not shift when errors come and go.
        if (!TextUtils.isEmpty(msg)) {
            mTvErrorTip.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(msg);
        } else {
            mTvErrorTip.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        debouncingOnClickListener.onClick(view);
    }

    @Override
    public void clearMobile() {
        mEtMobile.setText("");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the picker is cancelled, the current area code and cache stay as they were.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == IntentConstants.AREA_CODE_REQUEST_CODE && data != null) {
            String areaCode = data.getStringExtra("area_code");
            // An empty returned code is ignored; a new one is cached for later visits, shown, and
            // the typed number is checked again against it.
            if (!TextUtils.isEmpty(areaCode)) {
                mMobileAreaCode = areaCode;
                SharedPreferenceHelper.getInstance().putString("cache_key_mobile_area_code", mMobileAreaCode);
                mTvAreaCode.setText(mMobileAreaCode);
                updateGetSmsBtnState();
            }
        }
    }
}
