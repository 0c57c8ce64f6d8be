/*
 * Shows a one-tap login page for the account last used on this device, or sends the user to
 * another login page when the environment check fails. onViewCreated binds the shared one-login
 * layout, applies palette colors, button radius and configurable text, then asks the presenter for
 * the history account. The presenter's callbacks store that account in mLastLoginInfo and report
 * the check result to onCheckEnvFinish, which either reveals nickname and avatar or chooses a page
 * by the stored login type. showContent, the login button and onCheckEnvFinish read mLastLoginInfo
 * without a null check, so they assume it was stored before they run.
 */
package com.bytedance.account.sdk.login.ui.login.view;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.bytedance.account.sdk.login.ui.login.contract.SafeEnvLoginContract;
import com.bytedance.account.sdk.login.ui.login.presenter.SafeEnvLoginPresenter;
import com.bytedance.account.sdk.login.util.CommonUtils;
import com.bytedance.account.sdk.login.util.DebouncingOnClickListener;
import com.bytedance.account.sdk.login.util.MobileOneLoginHelper;
import com.bytedance.account.sdk.login.util.MonitorUtils;
import com.bytedance.sdk.account.save.entity.Ext;
import com.bytedance.sdk.account.save.entity.LoginInfo;

import java.util.Map;

import org.json.JSONObject;

public class SafeEnvLoginFragment extends BaseLoginFragment<SafeEnvLoginContract.Presenter>
        implements SafeEnvLoginContract.View {

    private View mContentRoot;
    private TextView mNickname;
    private TextView mTvOtherLogin;
    private TextView mTvRecentLoginTip;
    private ImageView mIvAvatar;
    private Button mBtnOneLogin;
    /**
     * Last login account from the presenter; showContent, the login click and the routing in
     * onCheckEnvFinish all read it.
     */
    private LoginInfo mLastLoginInfo;

    @Override
    public int getLayoutId() {
        return R.layout.account_x_fragment_common_one_login;
    }

    @NonNull
    @Override
    public SafeEnvLoginContract.Presenter createPresenter() {
        return new SafeEnvLoginPresenter(getContext());
    }

    @Override
    public void onGetHistoryLoginAccountSuccess(LoginInfo loginInfo) {
        mLastLoginInfo = loginInfo;
    }

    /**
     * Reveals the content block and the other-login link, then fills them from mLastLoginInfo; the
     * presenter loads the avatar image into the view.
     */
    private void showContent() {
        mTvOtherLogin.setVisibility(View.VISIBLE);
        mContentRoot.setVisibility(View.VISIBLE);
        mNickname.setText(mLastLoginInfo.getScreenName());
        getPresenter().loadImage(mLastLoginInfo.getAvatarUrl(), mIvAvatar);
    }

    @Override
    public void onFlowExitEvent() {
        // Uses the same scene key as the loginNotify call in onCheckEnvFinish, so display and exit
        // events pair up.
        MonitorUtils.loginExit("trustdevice_one_click");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title's top margin is 24dp when a logo resource id is set (greater than 0) and 40dp
        // otherwise, converted to pixels for the current density.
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
        mNickname = view.findViewById(R.id.tv_nickname);
        mTvRecentLoginTip = view.findViewById(R.id.tv_recent_login_tips);
        mIvAvatar = view.findViewById(R.id.iv_avatar);
        mBtnOneLogin = view.findViewById(R.id.btn_one_login);
        // Debounced click; canContinue gates the login, and the presenter receives the info string
        // of the stored account.
        mBtnOneLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                if (canContinue()) {
                    getPresenter().clickLogin(mLastLoginInfo.getInfo());
                }
            }
        });
        mTvOtherLogin = view.findViewById(R.id.tv_other_login);
        mTvOtherLogin.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Other login replaces this page through the account host, passing this page's
                // type and no extras.
                getAccountHost().nextPageReplaceCurrent(AccountPageType.SAFE_ENV_LOGIN, null);
            }
        });

        // Styling and text steps dereference the views bound above, so they must run after every
        // findViewById.
        coloringUi();
        setMainButtonRadius();
        setCustomText();

        // Started last, after every view the callbacks will fill has been bound and styled.
        getPresenter().startGetHistoryLoginAccount();
    }

    @Override
    public void onCheckEnvFinish() {
        // The loading dialog is dismissed on both the safe and the unsafe path.
        dismissLoadingDialog();
        // A safe environment keeps this page and shows the account; otherwise the stored login
        // type picks the next step.
        if (getPresenter().isEnvSafe()) {
            showContent();
            MonitorUtils.loginNotify("trustdevice_one_click", null);
        } else {
            // Route by the type of the last login
            if (mLastLoginInfo.getType() == 3
                    || mLastLoginInfo.getType() == 5
                    || mLastLoginInfo.getType() == 4) {
                // Types 3, 4 and 5 leave the same way as the other-login link.
                getAccountHost().nextPageReplaceCurrent(AccountPageType.SAFE_ENV_LOGIN, null);
            } else if (mLastLoginInfo.getType() == 2) {
                // For type 2, a cached secret phone and carrier decide between one-click mobile
                // login and SMS login.
                Map<String, String> secretPhoneAndCarrierName = MobileOneLoginHelper.getCachedSecretPhoneAndCarrier();
                String secretPhone = secretPhoneAndCarrierName.get("mobile");
                String carrierName = secretPhoneAndCarrierName.get("carrier");
                if (TextUtils.isEmpty(secretPhone) || TextUtils.isEmpty(carrierName)) {
                    // If either cached value is empty, SMS login opens with the stored number and,
                    // when ext exists, an area code built from the country code, e.g. 86 gives
                    // "+86" and a null code gives "".
                    Bundle params = new Bundle();
                    Ext ext = mLastLoginInfo.getExt();
                    if (ext != null) {
                        Integer countryCode = ext.getCountryCode();
                        params.putString("area_code", countryCode != null ? "+" + countryCode : "");
                    }
                    params.putString("mobile_num", mLastLoginInfo.getInfo());
                    getAccountHost().nextPageReplaceWithTarget(AccountPageType.MOBILE_SMS_LOGIN, params);
                } else {
                    getAccountHost().nextPageReplaceWithTarget(AccountPageType.MOBILE_ONE_LOGIN, null);
                }
            } else if (mLastLoginInfo.getType() == 1) {
                // Type 1 goes to one-click mobile login without checking the cache.
                getAccountHost().nextPageReplaceWithTarget(AccountPageType.MOBILE_ONE_LOGIN, null);
            } else if (mLastLoginInfo.getType() == 6) {
                // Type 6 shows this page's content without a loginNotify event; any other type
                // leaves the page unchanged.
                showContent();
            }
        }
    }

    /**
     * Without a palette the layout's own colors stay.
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
        // 最近登录提示涂色
        int primaryColor = colorPalette.getPrimaryColor();
        mTvRecentLoginTip.setTextColor(primaryColor);

        // The tip background keeps the primary RGB with alpha scaled to 20% and truncated, e.g.
        // alpha 255 becomes 51.
        int colorBg = Color.argb((int) (Color.alpha(primaryColor) * 0.2),
                Color.red(primaryColor), Color.green(primaryColor), Color.blue(primaryColor));
        mTvRecentLoginTip.setBackgroundTintList(ColorStateList.valueOf(colorBg));
    }

    private void setMainButtonRadius() {
        CommonUtils.setDrawableRadius(mBtnOneLogin, mBtnOneLogin.getBackground(), getMainButtonRadius());
    }

    /**
     * Title and tip start from the common defaults and are replaced only by non-empty per-page
     * values; optString yields "" for a missing key, so missing keys keep the defaults. Without
     * login page content nothing is set at all.
     */
    private void setCustomText() {
        LoginPageContent loginPageContent = getLoginPageContentConfig();
        if (loginPageContent == null) {
            return;
        }
        String loginTitle = getCommonPageTitle();
        String loginTip = loginPageContent.getCommonPageTip();

        // 设置每个页面自定义的文案
        JSONObject content = getConcretePageContentConfig(AccountPageType.SAFE_ENV_LOGIN);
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
            // The button text is set only inside this branch; without per-page JSON the layout's
            // text stays.
            mBtnOneLogin.setText(TextUtils.isEmpty(btnText) ? defaultBtnText : btnText);
        }

        // 公共部分的文案放在最后设置，如果用户没有定制，则取用户默认的配置来展示文案
        mTvLoginTips.setText(loginTitle);
        // The subtitle is shown only for a non-empty tip and is never hidden here.
        if (!TextUtils.isEmpty(loginTip)) {
            mTvLoginSubTips.setVisibility(View.VISIBLE);
            mTvLoginSubTips.setText(loginTip);
        }
    }
}
