/*
 * Runs an email-and-verification-code registration screen. Edits to either field recompute the
 * register button's state. The send-code link validates the email and asks the presenter for a
 * code, and the presenter's onEmailSent callback starts a countdown that keeps the link disabled
 * until it reaches zero. The register button runs a short-circuit chain of checks that can end in
 * a privacy dialog, and that dialog's agree callback performs the same doRegister step. An
 * optional extra view and optional checkbox protocols add entries to the extras map sent with the
 * email and code.
 */
package com.bytedance.account.sdk.login.ui.register.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.AuthCodeLength;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.AdditionalProtocolContent;
import com.bytedance.account.sdk.login.entity.page.RegisterPageContent;
import com.bytedance.account.sdk.login.ui.register.contract.EmailRegisterContract;
import com.bytedance.account.sdk.login.ui.register.presenter.EmailRegisterPresenter;
import com.bytedance.account.sdk.login.ui.register.view.extra.RegionBirthView;
import com.bytedance.account.sdk.login.ui.register.view.extra.RegisterExtraType;
import com.bytedance.account.sdk.login.ui.register.view.extra.RegisterExtraView;
import com.bytedance.account.sdk.login.ui.widget.PrivacyDialog;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;
import com.bytedance.account.sdk.login.ui.widget.UserProtocolPrivacyLinkMovementMethod;
import com.bytedance.account.sdk.login.util.ClickableUtils;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.CountdownTicker;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.MonitorUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Besides the presenter contract, the fragment is its own click listener, its own text watcher for
 * both input fields and the callback target handed to the extra view.
 */
public class EmailRegisterFragment extends BaseRegisterFragment<EmailRegisterPresenter>
    implements EmailRegisterContract.View, View.OnClickListener, TextWatcher, RegisterExtraView.RegisterView {

    private TextView mTvSendCode;
    private Button mBtnRegister;

    private EditText mEtAccount, mEtVerifyCode;
    private TextView mTvErrorTip;
    /**
     * Filled in onViewCreated so coloringUi can tint each divider, and emptied in onDestroyView;
     * the list object outlives the view, so without the clear a recreated view would append a
     * second pair.
     */
    private final List<View> dividers = new ArrayList<>();

    private RegisterExtraView mExtraView;
    private LinearLayout mAdditionalProtocolContainer;

    private CountdownTicker mCountdownTicker;
    /**
     * Set by switchPrivacy; while true, canContinue shows the privacy dialog instead of deferring
     * to the base class check.
     */
    private boolean bShowPrivacyDialog;
    private PrivacyDialog mPrivacyDialog;
    /**
     * Starts false and becomes true the first time the countdown reaches zero, then stays true; it
     * is passed to sendCode so the presenter can tell a first send from a resend.
     */
    private boolean resend;

    /**
     * Stays null when the custom UI config or its common config is absent; then no length filter
     * is installed and any non-empty code passes checkVerifyCode.
     */
    private AuthCodeLength mAuthCodeLength;

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_email_register;
    }

    @Override
    public EmailRegisterPresenter createPresenter() {
        return new EmailRegisterPresenter(getContext());
    }

    @Override
    public void onClick(View v) {
        // Every click is routed through the debouncing listener below, so rapid repeated taps are
        // collapsed before doClick runs.
        clickListener.onClick(v);
    }

    private final DebouncingOnClickListener clickListener = new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
            int i = v.getId();
            if (i == R.id.tv_send_verify_code) {
                String email = mEtAccount.getText().toString();
                // An empty email gets its own message, so the format message is shown only for
                // non-empty text.
                if (TextUtils.isEmpty(email)) {
                    showErrorMsg(getString(R.string.xaccountkit_toast_error_email_empty));
                    return;
                }
                boolean tip = CommonUtils.isEmailRegex(email);
                if (!tip) {
                    showErrorMsg(getString(R.string.xaccountkit_toast_error_email_format));
                    return;
                }
                // When there is an extra view and its preRegisterBlock returns true, no code is
                // requested.
                if (preExtraCheck()) {
                    getPresenter().sendCode(email, resend);
                }
            } else if (i == R.id.btn_email_verify_login) {
                // The checks short-circuit in this order, and canContinue comes last because it
                // may open the privacy dialog and return false; in that case registration happens
                // later, from the dialog's onAgree.
                if (checkEmail() && extraCheck() && checkVerifyCode() && canContinue()) {
                    doRegister();
                    KeyboardController.hideKeyboard(getContext());
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While the tick value is above zero, the link shows the remaining count in muted color
        // and is disabled; at zero it switches to the resend label in clickable color and is
        // enabled again.
        mCountdownTicker = new CountdownTicker(60, new CountdownTicker.TickListener() {
            @Override
            public void onTick(long time) {
                ColorPalette colorPaletteConfig = getColorPaletteConfig();
                if (time > 0) {
                    if (colorPaletteConfig != null) {
                        mTvSendCode.setTextColor(colorPaletteConfig.getSubTextColor());
                    } else {
                        mTvSendCode.setTextColor(getResources().getColor(R.color.account_x_tips_text_color));
                    }
                    mTvSendCode.setText(getString(R.string.account_x_resend_count_down, time));
                    mTvSendCode.setEnabled(false);
                } else {
                    resend = true;
                    mTvSendCode.setText(R.string.xaccountkit__button_resend);
                    mTvSendCode.setTextColor(colorPaletteConfig != null ?
                            colorPaletteConfig.getClickableTextColor() :
                            getResources().getColor(R.color.account_x_clickable_text_color));
                    mTvSendCode.setEnabled(true);
                }
            }
        });
        // The code length is read here in onCreate, which runs before onViewCreated uses it to
        // install the input filter.
        UiConfigEntity uiConfigEntity = mCustomUiConfig;
        if (uiConfigEntity != null) {
            CommonConfig commonConfig = uiConfigEntity.getCommonConfig();
            if (commonConfig != null) {
                mAuthCodeLength = commonConfig.getAuthCodeLength();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtAccount = view.findViewById(R.id.et_account);
        mEtAccount.addTextChangedListener(this);
        mEtAccount.requestFocus();
        mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showErrorMsg(null);
                } else {
                    String email = mEtAccount.getText().toString();
                    // A detached fragment has no context, and getString would throw, so validation
                    // on focus loss is skipped.
                    if (getContext() == null) {
                        return;
                    }
                    if (TextUtils.isEmpty(email)) {
                        showErrorMsg(getString(R.string.xaccountkit_toast_error_email_empty));
                        return;
                    }
                    boolean tip = CommonUtils.isEmailRegex(email);
                    if (!tip) {
                        showErrorMsg(getString(R.string.xaccountkit_toast_error_email_format));
                    }
                }
            }
        });
        mEtVerifyCode = view.findViewById(R.id.et_verify_code);
        mEtVerifyCode.addTextChangedListener(this);
        // The filter rejects characters past the configured length; for example, with a length of
        // 6 a seventh digit cannot be typed, which matches the exact-length rule in
        // checkVerifyCode.
        if (mAuthCodeLength != null) {
            mEtVerifyCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mAuthCodeLength.getEmailCodeLength())});
        }
        mTvSendCode = view.findViewById(R.id.tv_send_verify_code);
        mTvSendCode.setOnClickListener(this);
        mBtnRegister = view.findViewById(R.id.btn_email_verify_login);
        mBtnRegister.setOnClickListener(this);
        mTvErrorTip = view.findViewById(R.id.tv_error_tip);
        // bind dividers
        dividers.add(view.findViewById(R.id.divider));
        dividers.add(view.findViewById(R.id.divider2));
        // extra view, such as region & birth
        initExtraView(view);
        // additional agreement
        initAdditionalProtocolView(view);
        // color ui
        coloringUi();
        // set radius
        setMainButtonRadius();
        // set custom title & subtitle text
        setCustomText();
        // upload
        MonitorUtils.loginNotify("email_code", null, true);
    }

    /**
     * The arguments store the enum's ordinal, which is mapped back through values(); only
     * REGION_BIRTH creates a view, and otherwise mExtraView stays null, which both extra checks
     * treat as not blocking.
     */
    private void initExtraView(View view) {
        FrameLayout extraContainer = view.findViewById(R.id.layout_register_extra_view);
        Bundle bundle = getArguments();
        int extraViewType = bundle.getInt("register_extra_view_type", RegisterExtraType.NONE.ordinal());
        switch (RegisterExtraType.values()[extraViewType]) {
            case REGION_BIRTH:
                mExtraView = new RegionBirthView(getContext(), getColorPaletteConfig(), this);
                break;
            case NONE:
            default:
                break;
        }
        if (mExtraView != null) {
            extraContainer.addView(mExtraView.createView(getContext()));
        }
    }

    /**
     * Each configured additional protocol becomes a checkbox ProtocolView whose tag carries its
     * identifier; the container is made visible only after at least one is added, and without page
     * content the container field stays null.
     */
    private void initAdditionalProtocolView(View view) {
        RegisterPageContent registerPageContent = getPageContentConfig();
        if (registerPageContent == null) {
            return;
        }
        mAdditionalProtocolContainer = view.findViewById(R.id.additional_protocol_container);
        List<AdditionalProtocolContent> contentList = registerPageContent.getAdditionalProtocolContent();
        if (contentList == null || contentList.isEmpty()) {
            return;
        }
        for (int i = 0; i < contentList.size(); i++) {
            AdditionalProtocolContent content = contentList.get(i);
            ProtocolView protocolView = new ProtocolView(getContext());
            protocolView.setGravity(Gravity.LEFT);
            protocolView.setProtocolText(content.getPrivacyText());
            protocolView.setChecked(content.isDefaultChecked());
            // getAdditionAgreements reads this tag back to build the comma-separated list sent at
            // registration.
            protocolView.setTag(content.getIdentifier());
            protocolView.setShouldDisplayCheckBox(true);
            protocolView.setCheckProtocolSelector(getProtocolCheckSelector(registerPageContent));
            protocolView.setProtocolHighlightColor(getResources().getColor(android.R.color.transparent));
            // color palette config.
            ColorPalette colorPaletteConfig = getColorPaletteConfig();
            if (colorPaletteConfig != null) {
                protocolView.setProtocolTextColor(colorPaletteConfig.getSubTextColor());
            }
            mAdditionalProtocolContainer.addView(protocolView);
        }
        mAdditionalProtocolContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Joins the identifiers of the checked additional protocols with commas,
     * or returns null when there are no additional protocols.
     */
    private String getAdditionAgreements() {
        if (mAdditionalProtocolContainer == null || mAdditionalProtocolContainer.getChildCount() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < mAdditionalProtocolContainer.getChildCount(); i++) {
            ProtocolView protocolView = (ProtocolView) mAdditionalProtocolContainer.getChildAt(i);
            if (protocolView.isChecked()) {
                Object tag = protocolView.getTag();
                // String.valueOf turns a null tag into the text "null", so the tag itself is
                // tested for null as well.
                String identifier = String.valueOf(tag);
                if (tag != null && !TextUtils.isEmpty(identifier)) {
                    builder.append(identifier);
                    builder.append(",");
                }
            }
        }
        // This drops the trailing comma; for example, checked ids a and b build "a,b," and return
        // "a,b". When nothing is checked, the empty string is returned, and doRegister skips it.
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    private boolean preExtraCheck() {
        // Gate before sending a code: it passes when there is no extra view or the view does not
        // block at this stage.
        return mExtraView == null || !mExtraView.preRegisterBlock();
    }

    private boolean extraCheck() {
        // Gate before registering and for enabling the button, using the extra view's
        // registerBlock.
        return mExtraView == null || !mExtraView.registerBlock();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit in either field re-evaluates the button and clears any shown error.
        updateButtonState();
    }

    @Override
    public void updateButtonState() {
        // Privacy consent is not part of the enabled state; it is checked only when the button is
        // clicked, through canContinue.
        mBtnRegister.setEnabled(checkEmail() && checkVerifyCode() && extraCheck());
        showErrorMsg(null);
    }

    @Override
    public void onEmailSent() {
        // Restarting the countdown disables the send link at once, so another code cannot be
        // requested until the countdown reaches zero.
        mCountdownTicker.restart();
        showErrorMsg(null);
    }

    @Override
    public void showErrorMsg(String errorTip) {
        if (TextUtils.isEmpty(errorTip)) {
            // INVISIBLE rather than GONE keeps the tip's space reserved, so the surrounding layout
            // does not shift when errors appear.
            mTvErrorTip.setVisibility(View.INVISIBLE);
        } else {
            mTvErrorTip.setVisibility(View.VISIBLE);
            mTvErrorTip.setText(errorTip);
        }
    }

    @Override
    public void switchPrivacy(boolean flag) {
        // In dialog mode the inline protocol view is hidden, because consent is then collected by
        // the dialog.
        bShowPrivacyDialog = flag;
        if (mProtocolView != null) {
            mProtocolView.setVisibility(flag ? View.GONE : View.VISIBLE);
        }
    }

    private boolean checkEmail() {
        String email = mEtAccount.getText().toString();
        return CommonUtils.isEmailRegex(email);
    }

    private boolean checkVerifyCode() {
        String code = mEtVerifyCode.getText().toString();
        // For example, with a configured length of 6, "12345" fails and "123456" passes; with no
        // configured length, any non-empty code passes.
        return !TextUtils.isEmpty(code) && (mAuthCodeLength == null || code.length() == mAuthCodeLength.getEmailCodeLength());
    }

    @Override
    public boolean canContinue() {
        if (bShowPrivacyDialog) {
            // The dialog is built once and reused on later clicks; its onAgree calls doRegister
            // directly, because every earlier check in the click chain had already passed.
            if (mPrivacyDialog == null) {
                mPrivacyDialog = new PrivacyDialog(getContext(),
                    getColorPaletteConfig(), getPageContentConfig(), getPresenter(),
                    new PrivacyDialog.OnResultListener() {
                        @Override
                        public void onAgree() {
                            doRegister();
                        }
                    });
            }
            mPrivacyDialog.show();
            return false;
        }
        return super.canContinue();
    }

    private void doRegister() {
        String email = mEtAccount.getText().toString();
        String code = mEtVerifyCode.getText().toString();
        Map<String, String> extras;
        // Extras come from the extra view when there is one, otherwise from a new empty map, and
        // the checked additional agreements are added under "additional_agreements".
        if (mExtraView == null) {
            extras = new HashMap<>();
        } else {
            extras = mExtraView.getExtras();
        }
        String additionalAgreements = getAdditionAgreements();
        if (!TextUtils.isEmpty(additionalAgreements)) {
            extras.put("additional_agreements", additionalAgreements);
        }
        getPresenter().doRegister(email, code, extras);
        KeyboardController.hideKeyboard(getContext());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the ticker keeps later ticks from writing to views that have been released.
        mCountdownTicker.stop();
        dividers.clear();
        if (mTvSubTitle != null) {
            // Releases the clickable spans that setCustomText may have attached to the subtitle.
            ClickableUtils.releaseClickableText(mTvSubTitle.getText());
        }
    }

    @Override
    public boolean onExtraIntercept(int errorCode, String desc, JSONObject data, JSONObject headers) {
        if (mExtraView != null) {
            return mExtraView.onExtraIntercept(errorCode, desc, data, headers);
        }
        return false;
    }

    /**
     * Without a palette the layout's own colors stay; this must run after the dividers are bound
     * in onViewCreated, or they would not be tinted.
     */
    private void coloringUi() {
        ColorPalette paletteConfig = getColorPaletteConfig();
        if (paletteConfig == null) {
            return;
        }
        if (mTvTitle != null) {
            mTvTitle.setTextColor(paletteConfig.getMainTextColor());
        }
        if (mTvSubTitle != null) {
            mTvSubTitle.setTextColor(paletteConfig.getSubTextColor());
        }
        mEtAccount.setTextColor(paletteConfig.getMainTextColor());
        mEtAccount.setHintTextColor(paletteConfig.getHintTextColor());
        mEtVerifyCode.setTextColor(paletteConfig.getMainTextColor());
        mEtVerifyCode.setHintTextColor(paletteConfig.getHintTextColor());
        mTvErrorTip.setTextColor(paletteConfig.getErrorTextColor());
        mTvSendCode.setTextColor(paletteConfig.getClickableTextColor());
        for (View divider : dividers) {
            divider.setBackgroundColor(paletteConfig.getBorderColor());
        }
        // Applies the primary color as the button background's enabled-state tint.
        setDrawableEnableStateTintList(mBtnRegister.getBackground(), paletteConfig.getPrimaryColor());
    }

    private void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnRegister, mBtnRegister.getBackground(), getMainButtonRadius());
    }

    private void setCustomText() {
        RegisterPageContent pageContent = getPageContentConfig();
        if (pageContent == null) {
            return;
        }
        if (mTvTitle != null) {
            String title = pageContent.getPageTitle();
            if (TextUtils.isEmpty(title)) {
                title = getString(R.string.xaccountkit_title_register);
            }
            mTvTitle.setText(title);
        }
        if (mTvSubTitle != null) {
            mTvSubTitle.setVisibility(View.VISIBLE);
            String tip = pageContent.getPageTip();
            // With no configured tip, the subtitle shows the default text with a clickable link
            // that calls switchLogin with 5 and null; the movement method set below is what makes
            // the link respond to taps.
            if (TextUtils.isEmpty(tip)) {
                String signupFullText = getString(R.string.xaccountkit__desc_signup_to_login);
                String signup = getString(R.string.xaccountkit__desc_signup_to_login_link_1);

                mTvSubTitle.setText(
                    ClickableUtils.generaClickableText(getContext(), getColorPaletteConfig(), signupFullText,
                        new ClickableUtils.ClickableText(signup, new DebouncingOnClickListener() {
                            @Override
                            public void doClick(View v) {
                                getPresenter().switchLogin(5, null);
                            }
                        })
                    )
                );
                mTvSubTitle.setMovementMethod(UserProtocolPrivacyLinkMovementMethod.getInstance());
            } else {
                mTvSubTitle.setText(tip);
            }
        }
    }

    @Override
    public void onFlowExitEvent() {
        // Reports the exit under "email_code", the same key used by loginNotify in onViewCreated.
        MonitorUtils.loginExit("email_code", true);
    }


    @Override
    public String getProtocolPopupWindowText() {
        // Returns the unchecked-agreement message used when the main protocol has not been
        // accepted.
        return getResources().getString(R.string.xaccountkit_toast_agreement_unchecked);
    }
}
