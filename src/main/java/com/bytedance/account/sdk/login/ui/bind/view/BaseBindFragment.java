/*
 * Base for the phone-binding screens: it reads the bind-mobile section of the custom UI config,
 * works out the page title and per-page JSON overrides from it, and styles the shared tip text and
 * top-left icon. Subclasses call getCommonPageTitle and getConcretePageContentConfig from their
 * own setup after super.onViewCreated has filled mTvBindTips, because they overwrite its text. The
 * is_bind_Login argument read in onCreate, together with whether the host can go back, decides
 * whether that icon is a close or a back icon.
 */
package com.bytedance.account.sdk.login.ui.bind.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.page.BindMobilePageContent;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.base.BaseBusinessFragment;
import com.bytedance.account.sdk.login.ui.bind.contract.BaseBindContract;
import com.bytedance.account.sdk.login.util.CommonUtils;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseBindFragment<P extends BaseBindContract.Presenter<?>> extends BaseBusinessFragment<P> implements BaseBindContract.View {

    /**
     * Set from the is_bind_Login fragment argument in onCreate; when true the top-left icon is the
     * back icon regardless of host history.
     */
    public boolean mIsBindLogin;
    /**
     * Found in onViewCreated and null before that, so subclasses set its text only after calling
     * super.onViewCreated.
     */
    public TextView mTvBindTips;

    public BindMobilePageContent getBindMobilePageContentConfig() {
        // Cast of getPageContentConfig, which here yields the bind-mobile content or null when no
        // custom UI config is set.
        return (BindMobilePageContent) getPageContentConfig();
    }

    public String getCommonPageTitle() {
        String pageTitle = getBindMobilePageContentConfig() == null ? null : getBindMobilePageContentConfig().getCommonPageTitle();

        // A null or empty configured title falls back to the built-in bind tip string, unless
        // InitParams enables empty titles, in which case the null or empty value is returned
        // unchanged.
        return TextUtils.isEmpty(pageTitle) && !InitParams.getCurrentParams().isEnableEmptyPageTitle() ?
                getString(R.string.account_x_bind_mobile_tip) : pageTitle;
    }

    public @Nullable
    JSONObject getConcretePageContentConfig(int pageId) {
        BindMobilePageContent commonPageContent = getBindMobilePageContentConfig();
        if (commonPageContent != null) {
            Map<Integer, JSONObject> concretePageContent = commonPageContent.getConcretePageContent();
            // The map is keyed by page type id such as AccountPageType.MOBILE_ONE_BIND; the result
            // is null when there is no config, no map or no entry for that id.
            return concretePageContent != null ?concretePageContent.get(pageId) : null;
        }
        return null;
    }

    @Override
    public PageContent getPageContentConfig() {
        return mCustomUiConfig == null ? null : mCustomUiConfig.getBindMobilePageContent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsBindLogin = getArguments().getBoolean("is_bind_Login");

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (mIvBack != null) {
            // The close icon is used only when the host cannot go back and this is not a bind
            // login; every other case gets the back icon.
            mIvBack.setImageDrawable(!getAccountHost().canGoBack() && !mIsBindLogin ?
                    CommonUtils.getCloseIconDrawable(getContext(), getPageContentConfig())
                    : CommonUtils.getBackIconDrawable(getContext(), getPageContentConfig()));
        }

        mTvBindTips = view.findViewById(R.id.tv_main_tips);
        // Default text only; a subclass setCustomText may replace it with a configured title.
        mTvBindTips.setText(getResources().getString(R.string.account_x_bind_mobile_tip));

        coloringUi();
    }

    /**
     * Private, so a subclass method with the same name does not override it; this one runs from
     * onViewCreated and the subclass's own version runs afterwards.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }

        if (mTvBindTips != null) {
            mTvBindTips.setTextColor(colorPalette.getMainTextColor());
        }
    }

}
