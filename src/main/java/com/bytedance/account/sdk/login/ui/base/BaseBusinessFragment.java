/*
 * Base fragment for account pages that builds the common page chrome from the current init
 * parameters and the subclass's page config. onCreate snapshots the init params and custom UI
 * config. onViewCreated then sets up keyboard dismissal, the back/close button, the top-right link
 * and the protocol view, and applies the colour palette last. Protocol links and the top-right
 * link route through the presenter, and back navigation goes through the XAccountHost cast from
 * the context. Loading and toast requests go first to the external dependency, which may consume
 * them, with a built-in dialog or toast as the fallback.
 */
package com.bytedance.account.sdk.login.ui.base;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.drawable.DrawableCompat;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.ExternalDepend;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.entity.page.ICarrierProtocolConfig;
import com.bytedance.account.sdk.login.entity.page.IProtocolConfig;
import com.bytedance.account.sdk.login.entity.page.PageContent;
import com.bytedance.account.sdk.login.ui.XAccountHost;
import com.bytedance.account.sdk.login.ui.widget.LoadingDialog;
import com.bytedance.account.sdk.login.ui.widget.ProtocolView;
import com.bytedance.account.sdk.login.ui.widget.UserProtocolPrivacyLinkMovementMethod;
import com.bytedance.account.sdk.login.util.ClickableUtils;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.KeyboardController;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.sdk.account.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBusinessFragment<P extends BaseBusinessContract.Presenter<?>>
        extends BasePresenterFragment<P> implements BaseBusinessContract.View {
    private static final String TAG = "BaseBusinessFragment";

    // 根布局
    private View mFragmentRootView;

    // 内置的加载对话框，只保留一个
    private LoadingDialog mLoadingDialog;

    public ImageView mIvBack;
    public ProtocolView mProtocolView;
    /**
     * Kept so coloringUi can tint it after onViewCreated has configured it.
     */
    private TextView mTvTopRight;
    /**
     * Snapshot of the current init params taken in onCreate; the loading and toast methods
     * dereference it, so they rely on onCreate having run.
     */
    public InitParams mCurrentInitParams;
    /**
     * Custom UI config from those params; when null the host activity is finished in onCreate, and
     * the colour, area code and radius lookups fall back to defaults.
     */
    public UiConfigEntity mCustomUiConfig;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCurrentInitParams = InitParams.getCurrentParams();
        mCustomUiConfig = InitParams.getCurrentParams().getCustomUiConfig();

        // Without a custom UI config the hosting activity is finished; the null check on
        // getActivity covers a fragment that is not attached.
        if (mCustomUiConfig == null) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mProtocolView != null) {
            // Hands the protocol text built in onViewCreated back to ClickableUtils; its link
            // listeners capture this fragment.
            ClickableUtils.releaseClickableText(mProtocolView.getProtocolText());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, which detaches the presenter, and closes both the external loading
        // view and the built-in dialog so neither outlives the view.
        dismissLoadingDialog();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mProtocolView != null) {
            // Cancels any running animation and popup on the protocol view, whether the page is
            // being hidden or shown.
            mProtocolView.cancelAnimAndPopup();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Kept for coloringUi, which paints the page background on it.
        mFragmentRootView = view;

        // 点击root view 时隐藏键盘
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardController.hideKeyboard(getContext());
            }
        });

        // 处理返回按钮逻辑; 两条分支
        mIvBack = view.findViewById(R.id.iv_back);
        if (mIvBack != null) {
            // The icon is chosen once from canGoBack at view creation: a back icon when there is a
            // previous page, a close icon otherwise.
            if (getAccountHost().canGoBack()) {
                mIvBack.setImageDrawable(
                        CommonUtils.getBackIconDrawable(
                                getContext(), getPageContentConfig()));
            } else {
                mIvBack.setImageDrawable(
                        CommonUtils.getCloseIconDrawable(
                                getContext(), getPageContentConfig()));
            }
            mIvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    KeyboardController.hideKeyboard(getContext());

                    // The subclass hook runs after the keyboard is hidden and before any
                    // navigation.
                    onBackClick();

                    // canGoBack is read again at click time, so navigation follows the host's
                    // current state even if it changed after the icon was picked.
                    if (getAccountHost().canGoBack()) {
                        // 回到上一页
                        getAccountHost().previousPage();
                    } else {
                        // 无法回退时关闭页面
                        getAccountHost().finishPage(true);
                    }
                }
            });
        }

        // 获取 top right 按钮的 info, 写到顶部的右侧空间
        mTvTopRight = view.findViewById(R.id.tv_top_right);
        if (mTvTopRight != null) {
            final Pair<String, String> topRightButtonInfo = getTopRightButtonInfo();
            // Both the label and the URL must be non-empty; a pair such as ("Help", "") hides the
            // button.
            if (topRightButtonInfo != null && !TextUtils.isEmpty(topRightButtonInfo.first) && !TextUtils.isEmpty(topRightButtonInfo.second)) {
                mTvTopRight.setText(topRightButtonInfo.first);
                mTvTopRight.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // Opens the configured URL through the presenter with no extra params.
                        getPresenter().openWebPage(topRightButtonInfo.second, null);
                    }
                });
            } else {
                // 为空时，该按钮在界面中不显示
                mTvTopRight.setVisibility(View.INVISIBLE);
                LogWrapper.error(TAG, "topRightButtonInfo == null or inner value is empty");
            }
        }

        // 获取协议控件，以及协议控件的配置
        mProtocolView = view.findViewById(R.id.protocol_view);

        final PageContent pageContentConfig = getPageContentConfig();

        // The protocol view is configured only when the page config implements IProtocolConfig;
        // otherwise it keeps its layout defaults.
        if (mProtocolView != null && pageContentConfig instanceof IProtocolConfig) {
            IProtocolConfig config = (IProtocolConfig) pageContentConfig;

            mProtocolView.setShouldDisplayCheckBox(config.getShouldDisplayCheckBox());
            mProtocolView.setCheckProtocolSelector(getProtocolCheckSelector(config));
            mProtocolView.setPopupWindowText(getProtocolPopupWindowText());
            // A transparent highlight colour means tapping a link leaves no coloured background.
            mProtocolView.setProtocolHighlightColor(getResources().getColor(android.R.color.transparent));

            // 设置协议文案
            mProtocolView.setProtocolText(ClickableUtils.generaClickableText(
                    getContext(),
                    getColorPaletteConfig(),
                    getProtocolPrivacyText(),
                    createOpenWebTexts(getClickableTexts())
            ));

            // The default movement method makes the spans clickable; coloringUi replaces it with a
            // coloured one when a palette exists.
            mProtocolView.setProtocolMovementMethod(UserProtocolPrivacyLinkMovementMethod.getInstance());
        }

        // Runs last so palette colours override the defaults set above.
        coloringUi();
    }

    /**
     * 按照配置的调色板为界面着色
     */
    private void coloringUi() {
        // With no palette the layout's own colours are kept.
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }

        int pageBg = colorPalette.getPageBackgroundColor();
        mFragmentRootView.setBackgroundColor(pageBg);

        if (mTvTopRight != null) {
            mTvTopRight.setTextColor(colorPalette.getMainTextColor());
        }

        if (mProtocolView != null) {
            mProtocolView.setProtocolTextColor(colorPalette.getSubTextColor());
            // 设置可点击文字的颜色
            mProtocolView.setProtocolMovementMethod(UserProtocolPrivacyLinkMovementMethod.getInstance(
                    colorPalette.getClickableTextColor(), colorPalette.getSubTextColor()));
        }
    }

    /**
     * 协议中可点击的文字及其链接
     *
     * @return
     */
    public List<Pair<String, String>> getClickableTexts() {
        // Fresh list for the legacy and carrier entries; the new-agreements path returns the
        // config's own list instead.
        final List<Pair<String, String>> clickableTexts = new ArrayList<>();
        final PageContent pageContentConfig = getPageContentConfig();
        if (pageContentConfig instanceof IProtocolConfig) {
            IProtocolConfig iProtocolConfig = (IProtocolConfig) pageContentConfig;
            if (iProtocolConfig.useNewAgreements()) {
                // new protocol
                return iProtocolConfig.getClickableTexts();

            } else {
                String userProtocolUrl = iProtocolConfig.getUserProtocolUrl();
                String privacyUrl = iProtocolConfig.getPrivacyUrl();
                // Legacy mode adds exactly two links, user protocol then privacy policy, labelled
                // from string resources; a null URL is still added.
                clickableTexts.add(new Pair<>(getString(R.string.account_x_user_protocol), userProtocolUrl));
                clickableTexts.add(new Pair<>(getString(R.string.account_x_privacy_policy), privacyUrl));
            }

        }

        // 添加运营商认证服务条款
        if (pageContentConfig instanceof ICarrierProtocolConfig) {
            ICarrierProtocolConfig carrierProtocolConfig = (ICarrierProtocolConfig) pageContentConfig;
            clickableTexts.add(new Pair<>("《中国移动认证服务条款》", carrierProtocolConfig.getMobileProtocolUrl()));
            clickableTexts.add(new Pair<>("《中国联通认证服务条款》", carrierProtocolConfig.getUnicomProtocolUrl()));
            clickableTexts.add(new Pair<>("《中国电信认证服务条款》", carrierProtocolConfig.getTelecomProtocolUrl()));
        }

        return clickableTexts;
    }

    @Override
    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    @Override
    public void showLoadingDialog(String info) {
        // A true return means the external dependency has shown its own loading UI, so the
        // built-in dialog is skipped.
        ExternalDepend externalDepend = mCurrentInitParams.getExternalDepend();
        if (externalDepend != null) {
            // 如果接入者接受了我们的ui请求, 我们就不会在显示ui了
            if (externalDepend.showLoadingView(getActivity(), info)) {
                return;
            }
        } else {
            LogWrapper.info(TAG, "showLoadingDialog, externalDepend == null");
        }

        // One dialog per fragment, created lazily against the current activity and then reused.
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        // Calling again while the dialog is showing does nothing, so the info text is not updated.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show(info);
        }
    }

    @Override
    public boolean isShowingLoading() {
        // True if either the external dependency or the built-in dialog reports loading.
        boolean handledLoading = false;
        ExternalDepend externalDepend = mCurrentInitParams.getExternalDepend();
        if (externalDepend != null) {
            handledLoading = externalDepend.isShowingLoading();
        } else {
            LogWrapper.info(TAG, "isShowingLoading, externalDepend == null");
        }

        return handledLoading || (mLoadingDialog != null && mLoadingDialog.isShowing());
    }


    @Override
    public void dismissLoadingDialog() {
        // Both are dismissed unconditionally, because either one may be the one showing.
        ExternalDepend externalDepend = mCurrentInitParams.getExternalDepend();
        if (externalDepend != null) {
            externalDepend.dismissLoadingView();
        } else {
            LogWrapper.info(TAG, "dismissLoadingDialog, externalDepend == null");
        }

        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * 返回按钮被点击时回调，在回退或关闭页面之前调用，子类可重写
     */
    public void onBackClick() {

    }

    public ClickableUtils.ClickableText[] createOpenWebTexts(List<Pair<String, String>> clickableTexts) {
        // Null in gives null out; an empty list gives an empty array.
        if (clickableTexts == null) {
            return null;
        }
        final int length = clickableTexts.size();
        ClickableUtils.ClickableText[] openWebTexts = new ClickableUtils.ClickableText[length];
        for (int i = 0; i < length; i++) {
            // A fresh final local per iteration, so each listener opens its own URL; pair.first is
            // the link label.
            final Pair<String, String> pair = clickableTexts.get(i);

            openWebTexts[i] = new ClickableUtils.ClickableText(pair.first, new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Opens pair.second with no params.
                    getPresenter().openWebPage(pair.second, null);
                }
            });
        }
        return openWebTexts;
    }

    @Override
    public void showToast(String toast) {
        // Same delegation as showLoadingDialog: a true return from the external dependency
        // suppresses the fallback ToastUtils toast.
        ExternalDepend externalDepend = mCurrentInitParams.getExternalDepend();
        if (externalDepend != null) {
            // 如果接入者接受了我们的ui请求, 我们就不会在显示ui了
            if (externalDepend.showToast(toast)) {
                return;
            }
        } else {
            LogWrapper.info(TAG, "showToast, externalDepend == null");
        }
        ToastUtils.showToast(getContext(), toast);
    }

    /**
     * Does nothing in this base class; errors are not displayed unless a subclass overrides it.
     */
    @Override
    public void showErrorMsg(String errorMsg) {
    }

    @Override
    public XAccountHost getAccountHost() {
        // Casts the fragment's context, so the hosting activity must implement XAccountHost or
        // this throws ClassCastException; before attach it returns null.
        return (XAccountHost) getContext();
    }

    /**
     * 获取 top right 按钮的配置
     *
     * @return
     */
    private Pair<String, String> getTopRightButtonInfo() {
        PageContent pageContentConfig = getPageContentConfig();
        if (pageContentConfig != null) {
            return pageContentConfig.getTopRightButtonInfo();
        }
        return null;
    }

    /**
     * The colours of the custom UI config, or null when there is none (the pages then use their
     * resource colours).
     */
    @Override
    public ColorPalette getColorPaletteConfig() {
        if (mCustomUiConfig != null && mCustomUiConfig.getCommonConfig() != null) {
            return mCustomUiConfig.getCommonConfig().getColorPalette();
        }
        return null;
    }

    /**
     * The area code a mobile number starts with until the user picks one: the config's region type.
     */
    public String getDefaultAreaCode() {
        // Falls back to "+86" when there is no custom UI config or common config.
        if (mCustomUiConfig != null && mCustomUiConfig.getCommonConfig() != null) {
            return mCustomUiConfig.getCommonConfig().getRegionType();
        }
        return "+86";
    }

    /**
     * 获取当前页面的内容配置
     *
     * @return
     */
    public abstract PageContent getPageContentConfig();

    /**
     * 获取协议视图文案
     */
    @Override
    public String getProtocolPrivacyText() {
        final PageContent pageContentConfig = getPageContentConfig();

        // Default prefix from resources, used when the page has no protocol config or its
        // configured prefix is empty.
        String agreementPreTxt = getString(R.string.account_x_protocol_prefix_text);

        if (pageContentConfig instanceof IProtocolConfig) {
            IProtocolConfig iProtocolConfig = (IProtocolConfig) pageContentConfig;
            if (iProtocolConfig.useNewAgreements()) {
                // new protocol
                return String.format(iProtocolConfig.getPrivacyTextNew(), "");
            } else {
                agreementPreTxt = iProtocolConfig.getAgreementPrefixText();
                if (TextUtils.isEmpty(agreementPreTxt)) {
                    agreementPreTxt = getString(R.string.account_x_protocol_prefix_text);
                }
            }
        }

        // Legacy text is the prefix followed by the shared protocol-and-privacy phrase resource.
        return new StringBuilder(agreementPreTxt)
                .append(getString(R.string.account_x_common_protocol_and_privacy_policy))
                .toString();
    }

    /**
     * 是否能继续登录
     *
     * @return
     */
    public boolean canContinue() {
        // True when there is no protocol view, or when the protocol view reports that no reminder
        // is needed.
        return mProtocolView == null || !mProtocolView.shouldRemind();
    }

    /**
     * 协议未勾选的提醒文案
     *
     * @return
     */
    public String getProtocolPopupWindowText() {
        // Subclasses can override this to change the popup text handed to the protocol view in
        // onViewCreated.
        return getResources().getString(R.string.account_x_check_protocol_before_login);
    }

    public Drawable getProtocolCheckSelector(IProtocolConfig iProtocolConfig) {
        // Looks up a drawable by the name given in the config, and falls back to the bundled
        // selector when that lookup yields null.
        Drawable protocolCheckSelector = CommonUtils.getDrawableByName(
                getContext(), iProtocolConfig.getProtocolCheckBoxSelectorName()
        );
        if (protocolCheckSelector == null) {
            protocolCheckSelector = getResources().getDrawable(R.drawable.account_x_protocol_check_selector);
        }
        return protocolCheckSelector;
    }

    public float getMainButtonRadius() {
        PageContent pageContentConfig = getPageContentConfig();
        // -1 marks a value that is not set. The page value wins, else the common config value, and
        // -1 is returned if neither is set. For example, page -1 and common 8 gives 8.
        float dpValue = -1f;
        if (pageContentConfig != null) {
            dpValue = pageContentConfig.getButtonRadius();
        }
        if (dpValue == -1f && mCustomUiConfig != null && mCustomUiConfig.getCommonConfig() != null) {
            dpValue = mCustomUiConfig.getCommonConfig().getButtonRadius();
        }
        return dpValue;
    }

    /**
     * 用于设置Disable，或者Enable下对应的DrawableARGB 颜色值
     *
     * @param drawable
     * @param enableColor
     */
    public void setDrawableEnableStateTintList(Drawable drawable, int enableColor) {
        if (drawable != null) {
            // A negative attr means the state is absent, so the first row matches a disabled
            // drawable and the second an enabled one.
            int[][] states = new int[][]{
                    new int[]{-android.R.attr.state_enabled},  // disabled
                    new int[]{android.R.attr.state_enabled},  // enabled
            };

            int disableColor;
            // disable时改成约30%透明度
            disableColor = ColorUtils.setAlphaComponent(enableColor, 77);

            int[] colors = new int[]{
                    disableColor,
                    enableColor
            };
            ColorStateList colorStateList = new ColorStateList(states, colors);
            // Tints the given drawable in place; a null drawable is ignored by the check above.
            DrawableCompat.setTintList(drawable, colorStateList);
        }
    }

}
