/*
 * Provides shared behaviour for login fragments: it shows the configured logo, finds the main and
 * sub tip text views and colours them from the palette. It also reads login page content, such as
 * the common title and per-page-type JSON. Back presses become a flow-exit event only when the
 * host has no page to go back to.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.XAccountHost;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessFragment;
import com.bytedance.account.sdk.login.ui.login.contract.BaseLoginContract;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseLoginFragment<P extends BaseLoginContract.Presenter<?>> extends BaseBusinessFragment<P>
    implements BaseLoginContract.View, XAccountHost.FlowEventView {
    private static final String TAG = "BaseLoginFragment";

    public TextView mTvLoginTips;
    public TextView mTvLoginSubTips;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean canContinue() {
        return super.canContinue();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The logo is shown only when the layout has the image view and the configured resource id
        // is positive; otherwise the view keeps its layout visibility.
        ImageView iv_logo = view.findViewById(R.id.iv_logo);
        int iconId = mCurrentInitParams.getLogo();
        if (iv_logo != null && iconId > 0) {
            iv_logo.setVisibility(View.VISIBLE);
            iv_logo.setImageResource(iconId);
        }

        // Both tip views must be found before coloringUi runs, because it colours only the views
        // that are non-null.
        mTvLoginTips = view.findViewById(R.id.tv_main_tips);
        mTvLoginSubTips = view.findViewById(R.id.tv_sub_tips);
        coloringUi();
    }

    private void coloringUi()  {
        ColorPalette colorPalette = getColorPaletteConfig();
        // With no palette, the text views keep the colours from the layout.
        if (colorPalette == null) {
            return;
        }
        if (mTvLoginTips != null) {
            mTvLoginTips.setTextColor(colorPalette.getMainTextColor());
        }
        if (mTvLoginSubTips != null) {
            mTvLoginSubTips.setTextColor(colorPalette.getSubTextColor());
        }
    }

    @Override
    public void onBackClick() {
        // When the host can go back, nothing happens here.
        if (!getAccountHost().canGoBack()) {
            onFlowExitEvent();
        }
    }


    /**
     * Empty by default; subclasses override it to react when the user leaves the flow.
     */
    @Override
    public void onFlowExitEvent() {
    }

    public String getCommonPageTitle() {
        LoginPageContent jsonObject = getLoginPageContentConfig();
        String title = jsonObject != null ? jsonObject.getCommonPageTitle() : null;
        // An empty title is replaced by the default text unless empty titles are enabled, in which
        // case null or empty is returned as is.
        if (TextUtils.isEmpty(title) && !InitParams.getCurrentParams().isEnableEmptyPageTitle()) {
            //title为空，则使用默认文案
            title = getString(R.string.xaccountkit__desc_signup_to_login_link_1);
        }
        return title;
    }

    public LoginPageContent getLoginPageContentConfig() {
        return (LoginPageContent) getPageContentConfig();
    }

    /**
     * Returns the content keyed by pageType, or null when there is no page content, no map or no
     * entry.
     */
    public JSONObject getConcretePageContentConfig(int pageType) {
        LoginPageContent loginPageContent = getLoginPageContentConfig();
        if (loginPageContent != null) {
            Map<Integer, JSONObject> concretePageContent = loginPageContent.getConcretePageContent();
            if (concretePageContent != null) {
                // The int page type is autoboxed to an Integer key.
                return concretePageContent.get(pageType);
            }
        }
        return null;
    }

    @Override
    public PageContent getPageContentConfig() {
        return mCustomUiConfig.getLoginPageContent();
    }
}
