/*
 * Shows a one-tap login page for an account described by AccountShareInfo, reusing the one-login
 * layout of the safe-environment page with its recent-login tip hidden. onCreateView asks the
 * presenter to check the share-login config, then onViewCreated binds the views, applies colors,
 * radius and configurable text, and starts the share-info query. onQueryShareInfoSuccess reveals
 * the nickname and avatar; the login button starts the presenter's chain login, and the
 * other-login link replaces this page.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.AccountPageType;
import com.bytedance.account.sdk.login.entity.ColorPalette;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.ui.login.contract.ShareLoginContract;
import com.bytedance.account.sdk.login.ui.login.presenter.ShareLoginPresenter;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.user.AccountShareInfo;

import org.json.JSONObject;

public class ShareLoginFragment extends BaseLoginFragment<ShareLoginContract.Presenter>
        implements ShareLoginContract.View {

    private View mContentRoot;
    private TextView mNickname;
    private TextView mTvOtherLogin;
    private ImageView mIvAvatar;
    private Button mBtnOneLogin;

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_common_one_login;
    }

    @NonNull
    @Override
    public ShareLoginContract.Presenter createPresenter() {
        return new ShareLoginPresenter(getContext());
    }

    @Override
    public void onQueryShareInfoSuccess(AccountShareInfo accountShareInfo) {
        // Logs the display under the same scene key that onFlowExitEvent uses, before filling the
        // content.
        MonitorUtils.loginNotify("normal_oneclick", null);

        mTvOtherLogin.setVisibility(View.VISIBLE);
        mContentRoot.setVisibility(View.VISIBLE);
        mNickname.setText(accountShareInfo.userName);
        getPresenter().loadImage(accountShareInfo.userAvatar, mIvAvatar);
    }

    @Override
    public void onFlowExitEvent() {
        MonitorUtils.loginExit("normal_oneclick");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Same rule as the safe-environment page: 24dp with a logo id greater than 0, 40dp
        // otherwise.
        if (mTvLoginTips != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTvLoginTips.getLayoutParams();
            if (mCurrentInitParams.getLogo() > 0) {
                params.topMargin = (int) CommonUtils.dip2Px(getContext(), 24);
            } else {
                params.topMargin = (int) CommonUtils.dip2Px(getContext(), 40);
            }
            mTvLoginTips.setLayoutParams(params);
        }

        mContentRoot = view.findViewById(R.id.content_root);
        // 隐藏无用的View
        View recentTips = view.findViewById(R.id.tv_recent_login_tips);
        // INVISIBLE rather than GONE keeps the view's space, so the shared layout's positions do
        // not shift.
        recentTips.setVisibility(View.INVISIBLE);

        mNickname = view.findViewById(R.id.tv_nickname);
        mIvAvatar = view.findViewById(R.id.iv_avatar);

        mBtnOneLogin = view.findViewById(R.id.btn_one_login);
        mBtnOneLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (canContinue()) {
                    // Unlike the safe-environment page, no account argument is passed; the
                    // presenter starts the login itself.
                    getPresenter().startChainLogin();
                }
            }
        });
        mTvOtherLogin = view.findViewById(R.id.tv_other_login);
        mTvOtherLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Replaces this page through the account host, passing this page's type and no
                // extras.
                getAccountHost().nextPageReplaceCurrent(AccountPageType.SHARE_LOGIN, null);
            }
        });

        coloringUi();
        setMainButtonRadius();
        setCustomText();

        // Started last, after the views that onQueryShareInfoSuccess fills are bound.
        getPresenter().startQueryShareLoginInfo();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after the base class inflates the view and before onViewCreated, which the
        // framework calls only after onCreateView returns.
        getPresenter().checkShareLoginConfig();
        return result;
    }

    /**
     * Only nickname, link and button are tinted; the recent-login tip is hidden in this page.
     */
    private void coloringUi() {
        ColorPalette colorPalette = getColorPaletteConfig();
        if (colorPalette == null) {
            return;
        }

        mNickname.setTextColor(colorPalette.getMainTextColor());
        mTvOtherLogin.setTextColor(colorPalette.getMainTextColor());
        // 主按钮涂色
        setDrawableEnableStateTintList(mBtnOneLogin.getBackground(), colorPalette.getPrimaryColor());
    }

    private void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnOneLogin, mBtnOneLogin.getBackground(), getMainButtonRadius());
    }

    /**
     * Same override rules as the safe-environment page: non-empty per-page values replace the
     * common title and tip, and the button text changes only when per-page JSON exists.
     */
    private void setCustomText() {
        LoginPageContent loginPageContent = getLoginPageContentConfig();
        if (loginPageContent == null) {
            return;
        }

        String loginTitle = getCommonPageTitle();
        String loginTip = loginPageContent.getCommonPageTip();
        // 设置每个页面自定义的文案
        JSONObject content = getConcretePageContentConfig(AccountPageType.SHARE_LOGIN);
        if (content != null) {
            String pageTitle = content.optString("pageTitle");
            if (!TextUtils.isEmpty(pageTitle)) {
                loginTitle = pageTitle;
            }

            String pageTip = content.optString("pageTip");
            if (!TextUtils.isEmpty(pageTip)) {
                loginTip = pageTip;
            }

            String btnText = content.optString("loginButtonText");
            String defaultBtnText = getString(loginPageContent.getShouldDisplayCheckBox() ?
                    R.string.account_x_one_login : R.string.account_x_safe_env_one_login_with_protocol);
            // An empty or missing loginButtonText falls back to a default chosen by the checkbox
            // flag.
            mBtnOneLogin.setText(TextUtils.isEmpty(btnText) ? defaultBtnText : btnText);
        }

        // 公共部分的文案放在最后设置，如果用户没有定制，则取用户默认的配置来展示文案
        mTvLoginTips.setText(loginTitle);
        // The subtitle appears only for a non-empty tip; an empty one leaves its current
        // visibility.
        if (!TextUtils.isEmpty(loginTip)) {
            mTvLoginSubTips.setVisibility(View.VISIBLE);
            mTvLoginSubTips.setText(loginTip);
        }
    }
}
