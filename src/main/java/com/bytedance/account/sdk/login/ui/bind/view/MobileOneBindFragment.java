/*
 * One-tap binding screen that shows the carrier-masked phone number and lets the user bind it or
 * switch to SMS binding. onViewCreated wires both buttons, styles them and applies configured
 * text, then asks the presenter for the masked number. When that lookup succeeds,
 * onGetSecretPhoneSuccess fills the number, the carrier certification line and the protocol text,
 * and then makes the content root visible. The protocol text comes either from a configured
 * agreement template with the carrier's protocol name substituted, or from a prefix followed by a
 * carrier-specific resource string.
 */
package com.bytedance.account.sdk.login.ui.bind.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.page.BindMobilePageContent;
import com.bytedance.account.sdk.login.ui.bind.contract.MobileOneBindContract;
import com.bytedance.account.sdk.login.ui.bind.presenter.MobileOneBindPresenter;
import com.bytedance.account.sdk.login.util.ClickableUtils;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.MonitorUtils;

import org.json.JSONObject;

public class MobileOneBindFragment extends BaseBindFragment<MobileOneBindContract.Presenter> implements MobileOneBindContract.View {

    private TextView mTvMobile;
    private Button mBtnOneBind;
    private Button mBtnOtherBind;
    private TextView mTvCertification;
    private View mContentRoot;

    public MobileOneBindFragment() {
    }

    @Override
    public MobileOneBindContract.Presenter createPresenter() {
        return new MobileOneBindPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_mobile_one_bind;
    }

    @Override
    public String getProtocolPopupWindowText() {
        return getResources().getString(R.string.account_x_check_protocol_before_bind);
    }

    @Override
    public String getProtocolPrivacyText() {
        BindMobilePageContent bindMobilePageContent = getBindMobilePageContentConfig();
        // Two forms of privacy text: the configured new-agreement template when the config asks
        // for it, otherwise a prefix joined to the protocol resource string formatted with the
        // presenter's carrier text.
        if (bindMobilePageContent != null && bindMobilePageContent.useNewAgreements()) {
            // 新的服务协议文案，跟运营商名称动态拼接
            String carrierText = "";
            // With no carrier, or no configured name for that carrier, carrierText stays empty and
            // the template's placeholder is filled with an empty string.
            if (getPresenter().getCarrier() != null) {
                String nameByCarrier = bindMobilePageContent.getCarriersProtocolText(getPresenter().getCarrier());
                if (!TextUtils.isEmpty(nameByCarrier)) {
                    carrierText = nameByCarrier;
                }
            }
            // The configured text is used as a String.format pattern, so it must hold placeholders
            // for one string argument and escape any literal percent signs.
            return String.format(bindMobilePageContent.getPrivacyTextNew(), carrierText);
        } else {
            String prefixText = getString(R.string.account_x_protocol_prefix_text);
            // A non-empty configured prefix wins over the resource prefix; the carrier text is
            // inserted into the protocol-and-privacy resource string.
            return new StringBuilder(bindMobilePageContent != null
                    && !TextUtils.isEmpty(bindMobilePageContent.getAgreementPrefixText()) ? bindMobilePageContent.getAgreementPrefixText() : prefixText)
                    .append(getString(R.string.account_x_mobile_one_login_protocol_and_privacy_policy, getPresenter().getCarrierText())).toString();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        super.onViewCreated(view, savedInstanceState);

        mTvMobile = view.findViewById(R.id.tv_mobile);
        mTvCertification = view.findViewById(R.id.tv_certification);
        mContentRoot = view.findViewById(R.id.content_root);
        mBtnOtherBind = view.findViewById(R.id.btn_other_mobile_bind);
        // Opens the SMS bind page with enter_from set to oneclick_bind, which that page reads in
        // onCreate and passes to its monitoring call.
        mBtnOtherBind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("enter_from", "oneclick_bind");
                getAccountHost().nextPage(AccountPageType.MOBILE_SMS_BIND, bundle);
            }
        });
        mBtnOneBind = view.findViewById(R.id.btn_one_bind);
        mBtnOneBind.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Binding starts only when canContinue() returns true; otherwise the click does
                // nothing here.
                if (canContinue()) {
                    getPresenter().startMobileOneBind();
                }
            }
        });
        // Styling and configured text are applied before the phone lookup starts, while the
        // number, certification line and protocol text wait for onGetSecretPhoneSuccess.
        coloringUi();
        setMainButtonRadius();
        setCustomText();
        getPresenter().startGetSecretPhone();
    }

    /**
     * Runs in addition to the base class's private coloringUi, which already tinted the shared tip
     * text during super.onViewCreated.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }
        mTvMobile.setTextColor(colorPalette.getMainTextColor());
        mTvCertification.setTextColor(colorPalette.getSubTextColor());

        mBtnOtherBind.setTextColor(colorPalette.getMainTextColor());
        // The one-tap button is tinted with the primary colour, while the other-number button only
        // gets a text colour and a border.
        setDrawableEnableStateTintList(mBtnOneBind.getBackground(), colorPalette.getPrimaryColor());
        // stroke width converted from dp to px
        final Drawable btnBg = mBtnOtherBind.getBackground();
        // The border is set only when the background is a GradientDrawable; any other drawable
        // keeps its own look.
        if (btnBg != null && btnBg instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) btnBg;
            gradientDrawable.setStroke((int) CommonUtils.dip2Px(getContext(), 0.5f), colorPalette.getBorderColor());
        }
    }

    @Override
    public void onGetSecretPhoneSuccess() {
        String secretPhone = getPresenter().getSecretPhone();
        if (!TextUtils.isEmpty(secretPhone)) {
            // separate the masked middle digits with spaces for display
            if (secretPhone.contains("****") && secretPhone.length() == 11) {
                // For an 11-character value such as 123****4567, the characters before index 3 and
                // from index 7 to 11 are kept, giving 123 **** 4567; values of other lengths or
                // without the mask are shown unchanged.
                secretPhone = secretPhone.substring(0, 3) + " **** " + secretPhone.substring(7, 11);
            }
            mTvMobile.setText(secretPhone);
        }
        // The certification line is set even when the number is empty, using the presenter's
        // carrier text.
        mTvCertification.setText(getString(R.string.account_x_carrier_certify_service, getPresenter().getCarrierText()));

        // The protocol text is rebuilt here so it uses the carrier the presenter reports once the
        // phone lookup has succeeded.
        mProtocolView.setProtocolText(ClickableUtils.generaClickableText(getContext(), getColorPaletteConfig(), getProtocolPrivacyText(), createOpenWebTexts(getClickableTexts())));
        mContentRoot.setVisibility(View.VISIBLE);
        // Monitoring event with no enter_from value, the oneclick_bind type and the current
        // carrier.
        MonitorUtils.bindMobileNotify(getContext(), null, "oneclick_bind", getPresenter().getCarrier());
    }

    private void setMainButtonRadius() {
        // Both buttons use the same configured main button radius.
        CommonUtils.setDrawableRadius(mBtnOneBind, mBtnOneBind.getBackground(), getMainButtonRadius());
        CommonUtils.setDrawableRadius(mBtnOtherBind, mBtnOtherBind.getBackground(), getMainButtonRadius());
    }

    /**
     * Applies only when a bind-mobile config exists: the title comes from this page's pageTitle
     * entry or else the common title, and each button text falls back to a built-in string when
     * its key is missing, since optString then returns an empty string. Without a per-page entry
     * the buttons keep their layout text and only the title is set.
     */
    private void setCustomText() {
        BindMobilePageContent bindMobilePageContent = getBindMobilePageContentConfig();
        if (bindMobilePageContent != null) {
            String pageTitle = getCommonPageTitle();
            JSONObject concretePageContent = getConcretePageContentConfig(AccountPageType.MOBILE_ONE_BIND);
            if (concretePageContent != null) {
                pageTitle = concretePageContent.optString("pageTitle");
                pageTitle = TextUtils.isEmpty(pageTitle) ? getCommonPageTitle() : pageTitle;

                String bindMobileButtonText = concretePageContent.optString("bindMobileButtonText");
                bindMobileButtonText = TextUtils.isEmpty(bindMobileButtonText) ? getString(R.string.account_x_carrier_one_bind_with_protocol) : bindMobileButtonText;
                mBtnOneBind.setText(bindMobileButtonText);

                String bindOtherMobileButtonText = concretePageContent.optString("bindOtherMobileButtonText");
                bindOtherMobileButtonText = TextUtils.isEmpty(bindOtherMobileButtonText) ? getString(R.string.account_x_bind_with_other_mobile) : bindOtherMobileButtonText;
                mBtnOtherBind.setText(bindOtherMobileButtonText);
            }
            // Without any bind-mobile config this whole block is skipped and the base default tip
            // text stays.
            mTvBindTips.setText(pageTitle);
        }
    }
}
