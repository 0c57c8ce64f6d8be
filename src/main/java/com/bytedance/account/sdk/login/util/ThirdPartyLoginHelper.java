/*
 * Starts a third-party login for a platform string and builds the list of login options to
 * display. doThirdPartyLogin first registers the platform's authorize service by reflection if
 * needed (ensurePlatformInit), then calls that service from AuthorizeFramework, or for github
 * opens WebAuthActivity. Service results arrive through RealPlatformLoginAdapter, which passes
 * them once to the callback stored by doThirdPartyLogin. The host activity must forward its
 * onActivityResult here so that web auth results, the QQ or Weibo handler and the Douyin and
 * Toutiao services receive them. The static helpers map platform strings to display entities, move
 * password to the end and hide some platforms whose app is not installed.
 */
package com.bytedance.account.sdk.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.config.ThirdPartyLoginConfig;
import com.bytedance.account.sdk.login.constants.IntentConstants;
import com.bytedance.account.sdk.login.entity.ThirdPartyConfig;
import com.bytedance.account.sdk.login.entity.ThirdPartyPlatformEntity;
import com.bytedance.account.sdk.login.entity.WebAuthConfigEntity;
import com.bytedance.account.sdk.login.entry.DouyinEntryActivity;
import com.bytedance.account.sdk.login.entry.TTEntryActivity;
import com.bytedance.account.sdk.login.ui.webauth.WebAuthActivity;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.platform.PlatformLoginAdapter;
import com.bytedance.sdk.account.platform.api.IDouYin2Service;
import com.bytedance.sdk.account.platform.api.IQQService;
import com.bytedance.sdk.account.platform.api.ITouTiaoService;
import com.bytedance.sdk.account.platform.api.IWeiboService;
import com.bytedance.sdk.account.platform.api.IWeixinService;
import com.bytedance.sdk.account.platform.base.ActivityResultHandler;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.bytedance.sdk.account.platform.base.AuthorizeIniter;
import com.bytedance.sdk.account.platform.base.Request;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import tt.com.bytedance.sdk.account.common.utils.AppUtil;

public class ThirdPartyLoginHelper {
    private static final String TAG = "ThirdPartyLoginHelper";

    /**
     * 平台标识，请勿修改值
     */
    public static final String PASSWORD = "password";
    /**
     * Compared in getPlatformAppId and getPlatformEntity; doThirdPartyLogin matches the same value
     * as the literal "github".
     */
    public static final String PLATFORM_GITHUB = "github";

    /**
     * Holds the application context rather than the Activity passed in, so the helper does not
     * keep that activity reachable; used for initializer init and string lookups.
     */
    private final Context mContext;
    /**
     * Null when no current InitParams or no config exists; the constructor only logs. Login, app
     * id lookup and platform init read it directly, so a configured InitParams is a precondition
     * for them.
     */
    private final ThirdPartyLoginConfig mThirdPartyLoginConfig;
    /**
     * Replaced on each doThirdPartyLogin; the adapter clears it after the first result, while
     * handleWebOauth reads it without clearing.
     */
    private ThirdPartyLoginCallback mLoginCallback;
    /**
     * Set only by the QQ and Weibo branches and kept after login until the next QQ or Weibo login
     * overwrites it; onActivityResult forwards to it.
     */
    private ActivityResultHandler mCallbackHandler;

    public ThirdPartyLoginHelper(final Activity activity) {
        mContext = activity.getApplicationContext();
        InitParams param = InitParams.getCurrentParams();
        mThirdPartyLoginConfig = param != null ? param.getThirdPartyLoginConfig() : null;
        if (mThirdPartyLoginConfig == null) {
            LogWrapper.warning(TAG, "third party login config is null");
        }
    }

    /**
     * 处理第三方登录授权
     *
     * @param platform 平台标识
     * @param callback 授权登录结果回调
     * @return 是否成功发起授权
     */
    public boolean doThirdPartyLogin(Activity context, final String platform, final ThirdPartyLoginCallback callback) {
        // Stored before the service call so the adapter can find it when a result arrives; any
        // earlier pending callback is replaced.
        this.mLoginCallback = callback;
        // Runs before getService so the lookup below can find a service that this step just
        // registered; when it finds none, the branch logs a "not init" message and returns false.
        ensurePlatformInit(platform);

        String errorMsg;
        // Both Douyin identifiers use one service and config, but the adapter receives the exact
        // string, so callbacks report "aweme" or "aweme_v2" as requested.
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {   //抖音
            final IDouYin2Service douYin2Service = AuthorizeFramework.getService(IDouYin2Service.class);
            if (douYin2Service != null) {
                return douYin2Service.authorize(context, getDouyinLoginRequest(), new RealPlatformLoginAdapter(this,
                        context, mThirdPartyLoginConfig.getDouyinConfig().platformId, platform));
            } else {
                errorMsg = "douyin login service not init";
            }
        } else if ("toutiao".equals(platform) || "toutiao_v2".equals(platform)) { //头条
            final ITouTiaoService touTiaoService = AuthorizeFramework.getService(ITouTiaoService.class);
            if (touTiaoService != null) {
                return touTiaoService.authorize(context, getToutiaoLoginRequest(), new RealPlatformLoginAdapter(this,
                        context, mThirdPartyLoginConfig.getToutiaoConfig().platformId, platform));
            } else {
                errorMsg = "toutiao login service not init";
            }
        } else if ("weixin".equals(platform)) {  //微信
            final IWeixinService weixinService = AuthorizeFramework.getService(IWeixinService.class);
            if (weixinService != null) {
                // Weixin's authorize takes a scope and a state string and no Activity, unlike the
                // other services.
                return weixinService.authorize("snsapi_userinfo", "wx_state", new RealPlatformLoginAdapter(this,
                        context, mThirdPartyLoginConfig.getWeixinConfig().platformId, platform));
            } else {
                errorMsg = "weixin login service not init";
            }
        } else if ("qzone_sns".equals(platform)) { //QQ
            final IQQService qqService = AuthorizeFramework.getService(IQQService.class);
            if (qqService != null) {
                // QQ and Weibo return an ActivityResultHandler instead of a boolean; success means
                // a non-null handler, which is kept so onActivityResult can feed it the result.
                mCallbackHandler = qqService.authorize(context, "get_simple_userinfo", new RealPlatformLoginAdapter(this,
                        context, mThirdPartyLoginConfig.getQQConfig().platformId, platform));
                return mCallbackHandler != null;
            } else {
                errorMsg = "qq login service not init";
            }
        } else if ("sina_weibo".equals(platform)) { //微博
            final IWeiboService weiboService = AuthorizeFramework.getService(IWeiboService.class);
            if (weiboService != null) {
                mCallbackHandler = weiboService.authorize(context, new RealPlatformLoginAdapter(this,
                        context, mThirdPartyLoginConfig.getWeiboConfig().platformId, platform));
                return mCallbackHandler != null;
            } else {
                errorMsg = "weibo login service not init";
            }
        } else if ("github".equals(platform)) { //github，通过网页授权登录
            // Github bypasses AuthorizeFramework; ensurePlatformInit has no github branch, so
            // nothing is initialized for it.
            ThirdPartyLoginConfig.Github githubConfig = mThirdPartyLoginConfig.getGithubConfig();
            if (githubConfig == null) {
                LogWrapper.error(TAG, "github login config is null");
                return false;
            }
            // With clientId "abc" and state "s1" the URL ends in "client_id=abc&state=s1"; with an
            // empty state no state parameter is appended.
            StringBuilder urlBuilder = new StringBuilder("https://github.com/login/oauth/authorize?client_id=");
            urlBuilder.append(githubConfig.clientId);
            String state = githubConfig.githubState;
            if (!TextUtils.isEmpty(state)) {
                urlBuilder.append("&state=").append(state);
            }

            // The page's result returns to the host activity with WEB_AUTH_REQUEST_CODE and is
            // handled here only if the host forwards it to onActivityResult.
            WebAuthActivity.startForResult(context, IntentConstants.WEB_AUTH_REQUEST_CODE,
                    new WebAuthConfigEntity(platform, context.getString(R.string.account_x_github_login), urlBuilder.toString(), githubConfig.redirectUrl, state));
            // True only means the page was launched; the login outcome arrives later through
            // onActivityResult.
            return true;
        } else {
            // Covers null or empty platform and any unmatched string, including "password", which
            // has no authorize flow here.
            errorMsg = TextUtils.isEmpty(platform) ? "platform is empty" : "unknown platform " + platform;
        }

        LogWrapper.error(TAG, errorMsg);
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Web auth is tried first; when handleWebOauth returns false (null data, no error with the
        // default handleWebOauthLogin, or an error with no callback), the result still goes to the
        // handlers below.
        if (requestCode == IntentConstants.WEB_AUTH_REQUEST_CODE && resultCode == Activity.RESULT_OK) { //web auth login，例如github
            if (handleWebOauth(data)) return;
        }
        // Forwards every result, whatever its request code, to the last QQ or Weibo handler.
        if (mCallbackHandler != null) {
            mCallbackHandler.onActivityResult(requestCode, resultCode, data);
        }
        // Douyin and Toutiao are looked up again instead of stored, so every registered service
        // receives every forwarded result.
        final IDouYin2Service douYin2Service = AuthorizeFramework.getService(IDouYin2Service.class);
        if (douYin2Service != null) {
            douYin2Service.onActivityResult(requestCode, resultCode, data);
        }

        final ITouTiaoService touTiaoService = AuthorizeFramework.getService(ITouTiaoService.class);
        if (touTiaoService != null) {
            touTiaoService.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 处理网页授权返回的结果，有错误信息时回调登录错误
     */
    private boolean handleWebOauth(Intent data) {
        // No data means nothing to parse; the caller then forwards the result to the other
        // handlers.
        if (data == null) {
            return false;
        }
        String error = data.getStringExtra("error");
        String errorDesc = data.getStringExtra("error_description");
        String code = data.getStringExtra("code");
        String platform = data.getStringExtra("platform");
        // No error string means authorization produced a code; the default handleWebOauthLogin
        // returns false, so without an override the result falls through in onActivityResult.
        if (TextUtils.isEmpty(error)) {
            return handleWebOauthLogin(platform, getPlatformAppId(platform), code);
        } else {//授权返回了错误，包括用户取消
            if (mLoginCallback != null) {
                UserApiResponse errorResponse = new UserApiResponse(false, 0);
                String msg;
                // "x_user_cancel" maps to -1001 with a localized cancel message; any other error
                // maps to -1004 with "error : description", e.g. "access_denied : denied", or
                // "access_denied : null" when no description was sent.
                if (error.equals("x_user_cancel")) {
                    errorResponse.error = -1001;
                    msg = mContext.getString(R.string.account_x_user_cancel);
                } else {
                    errorResponse.error = -1004;
                    msg = error + " : " + errorDesc;
                }
                errorResponse.mDetailErrorMsg = msg;
                mLoginCallback.onThirdLoginError(platform, errorResponse);
                // Returns true only when a callback received the error; with no callback it
                // returns false and the result is forwarded further.
                return true;
            }
        }
        return false;
    }

    /**
     * 网页授权拿到code后的登录处理，默认不处理
     *
     * @param code code回调
     */
    public boolean handleWebOauthLogin(String platform, String platformAppId, String code) {
        // Override point for exchanging the code for a login; returning true stops
        // onActivityResult from forwarding the result to the platform handlers.
        return false;
    }

    private Request getDouyinLoginRequest() {
        // Requests only the user_info scope; the Toutiao request differs only in its state string
        // and local entry activity.
        HashSet<String> permissions = new HashSet<>();
        permissions.add("user_info");
        Request mobQuickLoginRequest = new Request()
                .new Builder().setState("douyin_state").
                        setCallerLocalEntry(DouyinEntryActivity.class.getName())
                .setScopes(permissions)
                .build();
        return mobQuickLoginRequest;
    }

    private Request getToutiaoLoginRequest() {
        HashSet<String> permissions = new HashSet<>();
        permissions.add("user_info");
        Request mobQuickLoginRequest = new Request()
                .new Builder().setState("toutiao_state").
                        setCallerLocalEntry(TTEntryActivity.class.getName())
                .setScopes(permissions)
                .build();
        return mobQuickLoginRequest;
    }

    /**
     * Returns null for unknown platforms, "password", or a missing platform config. Github's
     * config is assigned to ThirdParty, so it shares the platformId field.
     */
    public String getPlatformAppId(String platform) {
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {   //抖音
            ThirdPartyLoginConfig.ThirdParty douyinConfig = mThirdPartyLoginConfig.getDouyinConfig();
            if (douyinConfig != null) {
                return douyinConfig.platformId;
            }
        } else if ("toutiao".equals(platform) || "toutiao_v2".equals(platform)) { //头条
            ThirdPartyLoginConfig.ThirdParty toutaioConfig = mThirdPartyLoginConfig.getToutiaoConfig();
            if (toutaioConfig != null) {
                return toutaioConfig.platformId;
            }
        } else if ("weixin".equals(platform)) {  //微信
            ThirdPartyLoginConfig.ThirdParty weixixinConfig = mThirdPartyLoginConfig.getWeixinConfig();
            if (weixixinConfig != null) {
                return weixixinConfig.platformId;
            }
        } else if ("qzone_sns".equals(platform)) { //QQ
            ThirdPartyLoginConfig.ThirdParty qqConfig = mThirdPartyLoginConfig.getQQConfig();
            if (qqConfig != null) {
                return qqConfig.platformId;
            }
        } else if ("sina_weibo".equals(platform)) { //微博
            ThirdPartyLoginConfig.ThirdParty weiboConfig = mThirdPartyLoginConfig.getWeiboConfig();
            if (weiboConfig != null) {
                return weiboConfig.platformId;
            }
        } else if (PLATFORM_GITHUB.equals(platform)) {
            ThirdPartyLoginConfig.ThirdParty githubConfig = mThirdPartyLoginConfig.getGithubConfig();
            if (githubConfig != null) {
                return githubConfig.platformId;
            }
        }
        return null;
    }

    /**
     * Does nothing when the service is already registered, the platform's config is missing, or
     * the platform is unmatched. Any reflection or init exception is printed and swallowed, so
     * doThirdPartyLogin still goes on to the service lookup.
     */
    private void ensurePlatformInit(String platform) {
        //平台服务未初始化时，通过反射加载对应的初始化类
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {   //抖音
            final IDouYin2Service douYin2Service = AuthorizeFramework.getService(IDouYin2Service.class);
            if (douYin2Service == null) {
                ThirdPartyLoginConfig.Douyin douyinConfig = mThirdPartyLoginConfig.getDouyinConfig();
                if (douyinConfig == null) {
                    return;
                }
                try {
                    // Loading by name needs no compile-time reference to the Douyin module; if the
                    // class is absent, the exception is caught below.
                    Class<?> douyinClz = Class.forName("com.bytedance.sdk.account.platform.douyin.DouYinServiceIniter");
                    // The Douyin and Toutiao initializers take one String, the clientKey.
                    AuthorizeIniter douyinInit = (AuthorizeIniter) douyinClz.getConstructor(String.class).newInstance(douyinConfig.clientKey);
                    douyinInit.init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("toutiao".equals(platform) || "toutiao_v2".equals(platform)) { //头条
            final ITouTiaoService touTiaoService = AuthorizeFramework.getService(ITouTiaoService.class);
            if (touTiaoService == null) {
                ThirdPartyLoginConfig.Toutiao toutiaoConfig = mThirdPartyLoginConfig.getToutiaoConfig();
                if (toutiaoConfig == null) {
                    return;
                }
                try {
                    Class<?> ttClz = Class.forName("com.bytedance.sdk.account.platform.toutiao.TouTiaoServiceIniter");
                    ((AuthorizeIniter) ttClz.getConstructor(String.class).newInstance(toutiaoConfig.clientKey)).init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("weixin".equals(platform)) {  //微信
            final IWeixinService weixinService = AuthorizeFramework.getService(IWeixinService.class);
            if (weixinService == null) {
                ThirdPartyLoginConfig.Weixin weixinConfig = mThirdPartyLoginConfig.getWeixinConfig();
                if (weixinConfig == null) {
                    return;
                }
                try {
                    // The Weixin and QQ initializers take one String, the appId, not a clientKey.
                    Class<?> weixinClz = Class.forName("com.bytedance.sdk.account.platform.weixin.WeixinServiceIniter");
                    ((AuthorizeIniter) weixinClz.getConstructor(String.class).newInstance(weixinConfig.appId)).init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("qzone_sns".equals(platform)) { //QQ
            final IQQService qqService = AuthorizeFramework.getService(IQQService.class);
            if (qqService == null) {
                ThirdPartyLoginConfig.QQ qqConfig = mThirdPartyLoginConfig.getQQConfig();
                if (qqConfig == null) {
                    return;
                }
                try {
                    Class<?> qqClz = Class.forName("com.bytedance.sdk.account.platform.qq.QQServiceIniter");
                    ((AuthorizeIniter) qqClz.getConstructor(String.class).newInstance(qqConfig.appId)).init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if ("sina_weibo".equals(platform)) { //微博
            final IWeiboService weiboService = AuthorizeFramework.getService(IWeiboService.class);
            if (weiboService == null) {
                ThirdPartyLoginConfig.Weibo weiboConfig = mThirdPartyLoginConfig.getWeiboConfig();
                if (weiboConfig == null) {
                    return;
                }
                try {
                    // The Weibo initializer takes three Strings in the order appId, redirectUrl,
                    // scope.
                    Class<?> weiboClz = Class.forName("com.bytedance.sdk.account.platform.weibo.WeiBoIiniter");
                    ((AuthorizeIniter) weiboClz.getConstructor(String.class, String.class, String.class).newInstance(weiboConfig.appId, weiboConfig.redirectUrl, weiboConfig.scope)).init(mContext);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 第三方授权登录结果回调
     */
    public interface ThirdPartyLoginCallback {

        /**
         * 第三方授权成功
         */
        void onThirdLoginSuccess(String platform, UserApiResponse resp);

        /**
         * 第三方授权错误
         */
        void onThirdLoginError(String platform, UserApiResponse response);
    }

    /**
     * Bridges platform results to the helper's callback. The helper is held by SoftReference, so a
     * pending authorization does not keep it strongly reachable; if it has been cleared, the
     * result is dropped.
     */
    public static class RealPlatformLoginAdapter extends PlatformLoginAdapter {

        private final String mPlatform;
        private final SoftReference<ThirdPartyLoginHelper> mReference;

        public RealPlatformLoginAdapter(ThirdPartyLoginHelper phoneLoginFragment, Context context, String appId,
                                        String platform) {
            // The appId given here is the platform's configured platformId from the calling
            // branch.
            super(context, appId, platform);
            this.mPlatform = platform;
            this.mReference = new SoftReference<ThirdPartyLoginHelper>(phoneLoginFragment);
        }


        @Override
        public void onLoginError(final UserApiResponse response) {
            // Delivers at most once per login: the callback is cleared after the first success or
            // error, so later results do nothing until doThirdPartyLogin sets a new one.
            ThirdPartyLoginHelper reference = mReference.get();
            if (reference != null && reference.mLoginCallback != null) {
                reference.mLoginCallback.onThirdLoginError(mPlatform, response);
                reference.mLoginCallback = null;
            }
        }

        @Override
        public void onLoginSuccess(final UserApiResponse response) {
            ThirdPartyLoginHelper reference = mReference.get();
            if (reference != null && reference.mLoginCallback != null) {
                reference.mLoginCallback.onThirdLoginSuccess(mPlatform, response);
                reference.mLoginCallback = null;
            }
        }

    }

    //根据平台标识生成展示用的平台信息
    private static ThirdPartyPlatformEntity getPlatformEntity(final Context context, String platform) {
        // Both variants map to the base name, so "aweme_v2" and "toutiao_v2" entities use "aweme"
        // and "toutiao" when looked up in the config map.
        if ("aweme".equals(platform) || "aweme_v2".equals(platform)) {  //抖音
            return new ThirdPartyPlatformEntity("aweme", context.getString(R.string.account_x_douyin_login), R.drawable.account_x_ic_douyin);
        } else if ("toutiao".equals(platform) || "toutiao_v2".equals(platform)) { //头条
            return new ThirdPartyPlatformEntity("toutiao", context.getString(R.string.account_x_toutiao_login), R.drawable.account_x_ic_toutiao);
        } else if ("weixin".equals(platform)) {  //微信
            return new ThirdPartyPlatformEntity("weixin", context.getString(R.string.account_x_weixin_login), R.drawable.account_x_ic_weixin);
        } else if ("qzone_sns".equals(platform)) { //QQ
            return new ThirdPartyPlatformEntity("qzone_sns", context.getString(R.string.account_x_qq_login), R.drawable.account_x_ic_qq);
        } else if ("sina_weibo".equals(platform)) { //微博
            return new ThirdPartyPlatformEntity("sina_weibo", context.getString(R.string.account_x_weibo_login), R.drawable.account_x_ic_weibo);
        } else if ("password".equals(platform)) { //密码登录
            return new ThirdPartyPlatformEntity("password", context.getString(R.string.xaccountkit_button_login_use_pwd), R.drawable.account_x_ic_password);
        } else if (PLATFORM_GITHUB.equals(platform)) {
            return new ThirdPartyPlatformEntity(PLATFORM_GITHUB, context.getString(R.string.account_x_github_login), R.drawable.account_x_ic_github);
        }
        // Unknown or empty platforms yield null, which getThirdPartyPlatformEntityList skips.
        LogWrapper.error(TAG, TextUtils.isEmpty(platform) ? "parse third party platform error, platform is empty" : "parse third party platform error, unknown platform " + platform);
        return null;
    }

    /**
     * Returns a new list that may be empty; a null type list yields an empty result.
     */
    public static List<ThirdPartyPlatformEntity> getThirdPartyPlatformEntityList(Context context, List<String> thirdPartyTypeList, Map<String, ThirdPartyConfig> thirdPartyConfigMap) {
        List<ThirdPartyPlatformEntity> result = new ArrayList<>();
        boolean isContainPassword = false;
        if (thirdPartyTypeList != null) {
            for (String type : thirdPartyTypeList) {
                // Password is skipped here and added once at the end however often it appears,
                // e.g. ["password","weixin","github"] becomes weixin, github, password.
                if (TextUtils.equals(PASSWORD, type)) { //密码登录统一放在最后
                    isContainPassword = true;
                    continue;
                }

                ThirdPartyPlatformEntity entity = getPlatformEntity(context, type);
                // A platform is hidden only when all of these hold: the config map exists, has an
                // entry for the platform name, that entry is show-when-installed, a package name
                // is known, and that app is not installed; otherwise it is shown.
                if (entity != null) {
                    //配置为仅安装时展示且未安装对应应用的平台不展示
                    if (!(null != thirdPartyConfigMap && null != thirdPartyConfigMap.get(entity.getPlatformName())
                            && thirdPartyConfigMap.get(entity.getPlatformName()).isShowWhenInstalled()
                            && !TextUtils.isEmpty(ThirdPartyPlatformEntity.getThirdPlatformPkgName(entity))
                            && !AppUtil.isAppInstalled(context, ThirdPartyPlatformEntity.getThirdPlatformPkgName(entity)))) {
                        result.add(entity);
                    }
                }
            }
        }

        if (isContainPassword) {
            // getPlatformEntity always returns an entity for PASSWORD, so no null is added here.
            result.add(getPlatformEntity(context, PASSWORD));
        }

        return result;
    }
}
