/*
 * Runs a one-tap carrier login screen. On view creation it binds the views, applies palette
 * colours, button radii and custom text, then asks the presenter for the masked phone number. The
 * content area and third-party icons are made visible only in onGetSecretPhoneSuccess, which also
 * fills in the number, the carrier certification line and the protocol text. The main button
 * starts one-tap login only when canContinue() allows it. The other button opens the SMS login
 * page and passes the presenter's carrier in the bundle. The platform list is built once in
 * onCreate from the page config and feeds both the icon row and the "more" dialog.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.ThirdPartyPlatformEntity;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.ui.login.contract.MobileOneLoginContract;
import com.bytedance.account.sdk.login.ui.login.presenter.MobileOneLoginPresenter;
import com.bytedance.account.sdk.login.ui.widget.ThirdPartyLoginIconLayout;
import com.bytedance.account.sdk.login.ui.widget.ThirdPartyMoreLoginDialog;
import com.bytedance.account.sdk.login.util.ClickableUtils;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.account.sdk.login.util.ThirdPartyLoginHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Serves as the contract view and as the listener for both the icon row and the more-login dialog;
 * clicks from either one end in the same presenter call.
 */
public class MobileOneLoginFragment extends BaseLoginFragment<MobileOneLoginContract.Presenter> implements MobileOneLoginContract.View, ThirdPartyLoginIconLayout.OnPlatformIconClickListener, ThirdPartyMoreLoginDialog.OnPlatformItemClickListener {
    //一键登录
    private Button mBtnOneLogin;

    //使用其他方式登录
    private Button mBtnOtherLogin;

    //手机号
    private TextView mTvMobile;

    //服务提供说明
    private TextView mTvCertification;

    /**
     * 第三方登录icon
     */
    private ThirdPartyLoginIconLayout mThirdPartyLoginIconLayout;

    /**
     * 第三方平台列表
     */
    private List<ThirdPartyPlatformEntity> mThirdPartyPlatformEntityList;

    /**
     * 更多登录方式弹窗
     */
    private ThirdPartyMoreLoginDialog mMoreLoginDialog;

    //内容区域，包含手机号、协议等需要获取手机号成功才可见的内容
    private View mContentRoot;

    /**
     * 自定义文案配置
     */
    private void setCustomText() {
        // Text is resolved in layers: the common title and tip are the fallback, and non-empty
        // values in the page-specific JSON override them. Button texts are only set when that JSON
        // exists, so without it both buttons keep whatever text the layout gives them.
        LoginPageContent pageContent = getLoginPageContentConfig();
        if (pageContent != null) {
            String pageTitle = getCommonPageTitle();
            String pageTip = pageContent.getCommonPageTip();
            JSONObject pageContentJson = getConcretePageContentConfig(AccountPageType.MOBILE_ONE_LOGIN);
            if (pageContentJson != null) {
                // optString returns an empty string for a missing key, so the isEmpty checks treat
                // an absent key and a blank value the same way.
                String customPageTitle = pageContentJson.optString("pageTitle");
                if (!TextUtils.isEmpty(customPageTitle)) {
                    pageTitle = customPageTitle;
                }
                String customPageTip = pageContentJson.optString("pageTip");
                if (!TextUtils.isEmpty(customPageTip)) {
                    pageTip = customPageTip;
                }
                //一键登录按钮
                String customLoginText = pageContentJson.optString("loginButtonText");
                String defaultText;
                // The default main-button text depends on whether the page shows an agreement
                // checkbox: with one it uses account_x_one_login, without one it uses
                // account_x_carrier_one_login_with_protocol.
                if (pageContent.getShouldDisplayCheckBox()) {
                    defaultText = getString(R.string.account_x_one_login);
                } else {
                    defaultText = getString(R.string.account_x_carrier_one_login_with_protocol);
                }
                if (TextUtils.isEmpty(customLoginText)) {
                    customLoginText = defaultText;
                }
                mBtnOneLogin.setText(customLoginText);

                String customOtherLoginText = pageContentJson.optString("otherLoginButtonText");
                if (TextUtils.isEmpty(customOtherLoginText)) {
                    customOtherLoginText = getString(R.string.account_x_login_with_other_mobile);
                }
                mBtnOtherLogin.setText(customOtherLoginText);

            }
            mTvLoginTips.setText(pageTitle);
            // The sub-tip is only touched when there is text for it; otherwise its visibility is
            // left as the layout set it.
            if (!TextUtils.isEmpty(pageTip)) {
                mTvLoginSubTips.setVisibility(View.VISIBLE);
                mTvLoginSubTips.setText(pageTip);
            }
        }
    }

    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        // Without a palette every colour stays as the layout defines it.
        if (colorPalette == null) {
            return;
        }
        mTvMobile.setTextColor(colorPalette.getMainTextColor());
        mTvCertification.setTextColor(colorPalette.getSubTextColor());
        mBtnOtherLogin.setTextColor(colorPalette.getMainTextColor());

        // Tints the main button's background with the primary colour for each enabled state,
        // through the base-class helper.
        setDrawableEnableStateTintList(mBtnOneLogin.getBackground(), colorPalette.getPrimaryColor());

        Drawable btnOtherLoginDrawable = mBtnOtherLogin.getBackground();
        // The border is only restyled when the background is a GradientDrawable; other drawables
        // keep their own look. The 0.5dp width is converted to pixels and the int cast truncates
        // the result.
        if (btnOtherLoginDrawable != null && btnOtherLoginDrawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) btnOtherLoginDrawable;
            gradientDrawable.setStroke((int) CommonUtils.dip2Px(getContext(), 0.5f), colorPalette.getBorderColor());
        }
    }

    private void setMainButtonRadius() {
        // Both buttons use the same configured radius.
        CommonUtils.setDrawableRadius(mBtnOneLogin, mBtnOneLogin.getBackground(), getMainButtonRadius());
        CommonUtils.setDrawableRadius(mBtnOtherLogin, mBtnOtherLogin.getBackground(), getMainButtonRadius());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LoginPageContent pageContent = getLoginPageContentConfig();
        // When there is no page content the list stays null. onViewCreated then gives the icon row
        // no data and no listener, and onMoreIconClick cannot be reached through it.
        if (pageContent != null) {
            mThirdPartyPlatformEntityList = ThirdPartyLoginHelper.getThirdPartyPlatformEntityList(getContext(), pageContent.getThirdPartyPlatform(), pageContent.getThirdPartyConfigMap());
        }
    }

    @Override
    public MobileOneLoginContract.Presenter createPresenter() {
        return new MobileOneLoginPresenter(getContext());
    }

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_mobile_one_login;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title's top margin depends on whether a logo resource is configured (getLogo() > 0):
        // 24dp with a logo, 40dp without. The cast assumes the title sits in a parent that uses
        // MarginLayoutParams.
        if (mTvLoginTips != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTvLoginTips.getLayoutParams();
            if (mCurrentInitParams.getLogo() > 0) {
                params.topMargin = (int) CommonUtils.dip2Px(getContext(), 24);
            } else {
                params.topMargin = (int) CommonUtils.dip2Px(getContext(), 40);
            }
            mTvLoginTips.setLayoutParams(params);
        }
        mTvMobile = (TextView) view.findViewById(R.id.tv_mobile);
        mTvCertification = (TextView) view.findViewById(R.id.tv_certification);
        mContentRoot = view.findViewById(R.id.content_root);
        mBtnOtherLogin = (Button) view.findViewById(R.id.btn_other_mobile_login);
        // Moves to the SMS login page. MobileSmsLoginFragment reads the "carrier" argument in its
        // onCreate and uses it for monitoring.
        mBtnOtherLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("carrier", getPresenter().getCarrier());
                getAccountHost().nextPage(AccountPageType.MOBILE_SMS_LOGIN, bundle);
            }
        });

        mBtnOneLogin = (Button) view.findViewById(R.id.btn_one_login);
        mBtnOneLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Taps are ignored unless the base class's canContinue() check passes.
                if (canContinue()) {
                    getPresenter().startMobileOneLogin();
                }
            }
        });
        mThirdPartyLoginIconLayout = (ThirdPartyLoginIconLayout) view.findViewById(R.id.third_party_login_icon_layout);
        if (mThirdPartyPlatformEntityList != null) {
            mThirdPartyLoginIconLayout.setPlatformIconClickListener(this);
            mThirdPartyLoginIconLayout.setThirdPartyPlatformData(mThirdPartyPlatformEntityList);
        }
        // Styling and text run only after every field above is bound, because they write straight
        // into those views.
        this.coloringUi();
        this.setMainButtonRadius();
        this.setCustomText();

        // The phone lookup is started last, because its success callback writes into the views
        // bound above.
        getPresenter().startGetSecretPhone();
    }

    @Override
    public void onGetSecretPhoneSuccess() {
        String secretPhone = getPresenter().getSecretPhone();
        if (!TextUtils.isEmpty(secretPhone)) {
            // Only an 11-character value containing "****" is regrouped. For example,
            // "138****5678" becomes "138" + " **** " + "5678" through substring(0,3) and
            // substring(7,11). Any other shape is shown as received.
            if (secretPhone.contains("****") && secretPhone.length() == 11) {
                secretPhone = secretPhone.substring(0, 3) + " **** " + secretPhone.substring(7, 11);
            }
            mTvMobile.setText(secretPhone);
        }
        // The certification line is formatted with the presenter's display text for the carrier.
        mTvCertification.setText(getString(R.string.account_x_carrier_certify_service, getPresenter().getCarrierText()));
        // The protocol line is rebuilt here rather than in onViewCreated, because its text depends
        // on the carrier, which is only known once the lookup succeeds.
        mProtocolView.setProtocolText(ClickableUtils.generaClickableText(getContext(), getColorPaletteConfig(), getProtocolPrivacyText(), createOpenWebTexts(getClickableTexts())));
        mContentRoot.setVisibility(View.VISIBLE);
        mThirdPartyLoginIconLayout.setVisibility(View.VISIBLE);

        // The "one_click" show event is reported each time the lookup succeeds.
        MonitorUtils.loginNotify("one_click", getPresenter().getCarrier());
    }

    /**
     * 协议、隐私文本
     */
    @Override
    public String getProtocolPrivacyText() {
        LoginPageContent pageContent = getLoginPageContentConfig();
        String protocolText = "";
        // There are two wording modes. With new agreements, the configured privacy template
        // receives the carrier's protocol text. Otherwise a prefix is followed by a resource
        // string formatted with the carrier text.
        if (pageContent != null && pageContent.useNewAgreements()) {
            String carrierProtocolText = "";
            if (getPresenter().getCarrier() != null) {
                String carriersText = pageContent.getCarriersProtocolText(getPresenter().getCarrier());
                if (!TextUtils.isEmpty(carriersText)) {
                    carrierProtocolText = carriersText;
                }
            }
            // The template's single placeholder gets an empty string when the carrier is null or
            // has no configured protocol text.
            protocolText = String.format(pageContent.getPrivacyTextNew(), carrierProtocolText);
        } else {
            String defaultAgreementPrefixText = getString(R.string.account_x_protocol_prefix_text);
            // The default prefix is used when there is no page content or the configured prefix is
            // empty.
            StringBuilder appendBuilder = new StringBuilder(pageContent == null || TextUtils.isEmpty(pageContent.getAgreementPrefixText()) ? defaultAgreementPrefixText : pageContent.getAgreementPrefixText())
                    .append(getString(R.string.account_x_mobile_one_login_protocol_and_privacy_policy, getPresenter().getCarrierText()));
            protocolText = appendBuilder.toString();
        }
        return protocolText;
    }

    @Override
    public void onPlatformIconClick(String platformKey) {
        getPresenter().startThirdLogin(platformKey);
    }

    @Override
    public void onMoreIconClick() {
        // Clicks that arrive while the fragment is detached or hidden are dropped.
        if (!this.isAdded() || !this.isVisible()) {
            return;
        }
        // Any dialog already showing is dismissed before the reference is replaced, so it is not
        // left on screen with no handle.
        if (mMoreLoginDialog != null && mMoreLoginDialog.isShowing()) {
            mMoreLoginDialog.dismiss();
        }
        mMoreLoginDialog = new ThirdPartyMoreLoginDialog(getContext());
        // Works on a copy, so the field list shared with the icon row is left unchanged. The first
        // three entries are dropped from the copy, which must hold at least three items or a
        // remove(0) throws IndexOutOfBoundsException.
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
    public void onFlowExitEvent() {
        // Reports the exit under the same "one_click" key used in onGetSecretPhoneSuccess.
        MonitorUtils.loginExit("one_click");
    }
}
