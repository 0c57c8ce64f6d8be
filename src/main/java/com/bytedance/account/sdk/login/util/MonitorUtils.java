/*
 * Builds tracking events for phone binding, phone changing, login and SMS sending as JSON objects
 * and writes them to the log. Each public method fills event-specific keys and catches exceptions
 * from building them. It then hands the object to one of three private tails by flow type: bind,
 * change-mobile or login. Each tail checks that the host config is non-null and adds values from
 * the current flow's config held by XAccountFlowManager. It then tags the event with
 * params_for_special and logs it. sendSms skips the tails and reads the config of the flow passed
 * in.
 */
package com.bytedance.account.sdk.login.util;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.config.BaseConfig;
import com.bytedance.account.sdk.login.config.ChangeMobileFlowConfig;
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.AbsFlow;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.user.IBDAccountUserEntity;

import app.account.login.HostConfig;
import app.sdk.account.core.user.BindInfo;

import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 上报埋点工具类
 */
public class MonitorUtils {
    private static final String TAG = "MonitorUtils";

    /**
     * Shared tail for bind events: an enter_from the caller already put wins over the bind flow
     * config's value. The host config check sits outside the try, so a null config throws
     * NullPointerException to the caller.
     */
    private static void onBindEvent(String eventName, JSONObject params) {
        if (params == null) {
            LogWrapper.warning(TAG, "onBindEvent, params == null");
            return;
        }
        Objects.requireNonNull((HostConfig) InitParams.getCurrentParams().getTtAccountConfig());
        try {
            // An exception here skips the remaining puts and the log line, leaving only a warning.
            CommonFlowConfig config = XAccountFlowManager.getInstance().bindMobileFlow().getFlowConfig();
            if (config != null) {
                if (!params.has("enter_from")) {
                    params.put("enter_from", config.getEnterFrom());
                }

            }
            params.put("params_for_special", "uc_login");
            LogWrapper.info(TAG, "event: " + eventName + ", params: " + params.toString());
        } catch (Exception e) {
            LogWrapper.warning(TAG, "onBindEvent:" + e.getMessage());
        }
    }

    /**
     * Unlike the bind and login tails, enter_from from the change-mobile config overwrites any
     * value already in params.
     */
    private static void onChangeMobileEvent(String eventName, JSONObject params) {
        if (params == null) {
            LogWrapper.warning(TAG, "onChangeMobileEvent, params == null");
            return;
        }
        Objects.requireNonNull((HostConfig) InitParams.getCurrentParams().getTtAccountConfig());
        try {
            ChangeMobileFlowConfig config = XAccountFlowManager.getInstance().changeMobileFlow().getFlowConfig();
            if (config != null) {
                params.put("enter_from", config.getEnterFrom());
            }
            params.put("params_for_special", "uc_login");
            LogWrapper.info(TAG, "event: " + eventName + ", params: " + params.toString());

        } catch (Exception e) {
            LogWrapper.warning(TAG, "onChangeMobileEvent:" + e.getMessage());
        }
    }

    /**
     * enter_from and enter_method are filled only when missing, while login_panel_type and
     * login_session always come from the current login flow config. When that config is null, only
     * params_for_special is added.
     */
    private static void onLoginEvent(String eventName, JSONObject params) {
        if (params == null) {
            LogWrapper.warning(TAG, "onLoginEvent, params == null");
            return;
        }
        Objects.requireNonNull((HostConfig) InitParams.getCurrentParams().getTtAccountConfig());
        try {
            LoginFlowConfig config = XAccountFlowManager.getInstance().loginFlow().getFlowConfig();
            if (config != null) {
                if (!params.has("enter_from")) {
                    params.put("enter_from", config.getEnterFrom());
                }
                if (!params.has("enter_method")) {
                    params.put("enter_method", config.getEnterMethod());
                }
                params.put("login_panel_type", config.getUiType());
                params.put("login_session", config.getSessionString());

            }
            params.put("params_for_special", "uc_login");
            LogWrapper.info(TAG, "event: " + eventName + ", params: " + params);

        } catch (Exception e) {
            LogWrapper.warning(TAG, "onLoginEvent:" + e.getMessage());
        }
    }

    /**
     * bind_type, carrier and platform are put even when null; org.json's put removes a key given a
     * null value, so a null carrier leaves carrier out. enterFrom is added only when non-empty;
     * otherwise onBindEvent may take it from the flow config.
     */
    public static void bindMobileNotify(Context context, String enterFrom, String bindSrc, String carrier) {
        JSONObject params = new JSONObject();
        try {
            params.put("bind_type", bindSrc);
            params.put("carrier", carrier);
            // Platform of the current user's first bound account, or null when the user has none.
            params.put("platform", getPlatform(context));
            if (!TextUtils.isEmpty(enterFrom)) {
                params.put("enter_from", enterFrom);
            }
        } catch (Exception e) {
            LogWrapper.warning(TAG, "bindMobileNotify:" + e.getMessage());
        }
        // Reached even when building params threw, so a partly filled object can still be
        // dispatched.
        onBindEvent("uc_bind_notify", params);
    }


    /**
     * On success error_code is forced to 0, and errorCode and errorInfo are ignored; on failure
     * both go into the event along with status fail.
     */
    public static void bindMobileResult(String enterFrom, String bindSrc, String countryCode, boolean success, int errorCode, String errorInfo) {
        JSONObject params = new JSONObject();
        try {
            params.put("bind_type", bindSrc);
            params.put("phone_country", countryCode);
            if (success) {
                params.put("status", "success");
                params.put("error_code", 0);
            } else {
                params.put("status", "fail");
                params.put("error_code", errorCode);
                params.put("fail_info", errorInfo);
            }
            if (!TextUtils.isEmpty(enterFrom)) {
                params.put("enter_from", enterFrom);
            }
        } catch (Exception e) {
            LogWrapper.warning(TAG, "bindMobileResult:" + e.getMessage());
        }
        onBindEvent("uc_bind_result", params);
    }


    public static void bindMobileSubmit(Context context, String enterFrom, String bindSrc) {
        JSONObject params = new JSONObject();
        try {
            params.put("bind_type", bindSrc);
            params.put("platform", getPlatform(context));
            if (!TextUtils.isEmpty(enterFrom)) {
                params.put("enter_from", enterFrom);
            }
        } catch (Exception e) {
            LogWrapper.warning(TAG, "bindMobileSubmit:" + e.getMessage());
        }
        onBindEvent("uc_bind_submit", params);
    }

    private MonitorUtils() {

    }

    /**
     * Change-mobile events reuse the bind event names but go through onChangeMobileEvent, which
     * takes enter_from only from the change-mobile flow config.
     */
    public static void changeMobileNotify(boolean isTrustdevice, String bindSrc) {
        JSONObject params = new JSONObject();
        try {
            params.put("bind_type", bindSrc);
            params.put("is_trustdevice", isTrustdevice);
        } catch (Exception e) {
            LogWrapper.warning(TAG, "changeMobileNotify:" + e.getMessage());
        }

        onChangeMobileEvent("uc_bind_notify", params);
    }

    public static void changeMobileResult(boolean isTrustdevice, String bindSrc, boolean success, int errorCode, String errorInfo) {
        JSONObject params = new JSONObject();
        try {
            params.put("bind_type", bindSrc);
            params.put("is_trustdevice", isTrustdevice);
            if (success) {
                params.put("status", "success");
                params.put("error_code", 0);
            } else {
                params.put("status", "fail");
                params.put("error_code", errorCode);
                params.put("fail_info", errorInfo);
            }
        } catch (Exception e) {
            LogWrapper.warning(TAG, "changeMobileResult:" + e.getMessage());
        }
        onChangeMobileEvent("uc_bind_result", params);
    }


    public static void changeMobileSubmit(boolean isTrustdevice, String bindSrc) {
        JSONObject params = new JSONObject();
        try {
            params.put("bind_type", bindSrc);
            params.put("is_trustdevice", isTrustdevice);
        } catch (Exception e) {
            LogWrapper.warning(TAG, "changeMobileSubmit:" + e.getMessage());
        }
        onChangeMobileEvent("uc_bind_submit", params);
    }

    /**
     * Maps a third-party platform id to a login_method value; toutiao and aweme match by prefix,
     * the rest need an exact match. For example, toutiao_x gives toutiao, aweme_v2 gives douyin,
     * qzone_sns gives qq, and qzone gives null. The argument must not be null, because startsWith
     * is called on it first.
     */
    public static String getLoginMethod(String takeInPlatform) {
        String loginMethod = null;
        if (takeInPlatform.startsWith("toutiao")) {
            loginMethod = "toutiao";
        } else if (takeInPlatform.startsWith("aweme")) {
            loginMethod = "douyin";
        } else if ("qzone_sns".equals(takeInPlatform)) {
            loginMethod = "qq";
        } else if ("weixin".equals(takeInPlatform)) {
            loginMethod = "weixin";
        } else if ("sina_weibo".equals(takeInPlatform)) {
            loginMethod = "weibo";
        } else if ("github".equals(takeInPlatform)) {
            loginMethod = "github";
        }
        return loginMethod;
    }

    /**
     * Reads the logged-in user from the account delegate. With several bound platforms, the value
     * the map's iterator yields first is used, and null is returned when there is no user or no
     * bindings.
     */
    private static String getPlatform(Context context) {
        IBDAccountUserEntity userEntity = BDAccountDelegateInner.instance(context).getUserInfo();

        if (userEntity != null) {
            Map<String, BindInfo> bindInfoMap = userEntity.getBindMap();

            if (bindInfoMap != null && bindInfoMap.size() > 0) {
                return bindInfoMap.values().iterator().next().platform;
            }
        }
        return null;
    }

    /**
     * Short form that records the exit as a login rather than a registration.
     */
    public static void loginExit(String loginSuggestMethod) {
        loginExit(loginSuggestMethod, false);
    }

    public static void loginExit(String loginSuggestMethod, boolean isRegister) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_suggest_method", loginSuggestMethod);
            params.put("process_type", isRegister ? "register" : "login");
        } catch (Exception e) {
            LogWrapper.warning(TAG, "loginExit:" + e.getMessage());
        }
        onLoginEvent("uc_login_exit", params);
    }

    public static void loginNotify(String loginSuggestMethod, String method) {
        loginNotify(loginSuggestMethod, method, false);
    }

    /**
     * The method argument is stored under carrier, not under login_method.
     */
    public static void loginNotify(String loginSuggestMethod, String method, boolean isRegister) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_suggest_method", loginSuggestMethod);
            params.put("carrier", method);
            params.put("process_type", isRegister ? "register" : "login");
        } catch (Exception e) {
            LogWrapper.warning(TAG, "loginNotify:" + e.getMessage());
        }
        onLoginEvent("uc_login_notify", params);
    }

    /**
     * Defaults isRegister to false.
     */
    public static void loginResult(String enterFrom, String enterMethod, String loginMethod, String method, boolean success, boolean newUid, int errorCode, String errorInfo) {
        loginResult(enterFrom, enterMethod, loginMethod, method, success, newUid, false, errorCode, errorInfo);
    }


    /**
     * On success new_uid is 1 or 0 and error_code is 0; on failure error_code and fail_info come
     * from the arguments and new_uid is absent. For example, success false, errorCode 7 and
     * errorInfo timeout give status fail, error_code 7 and fail_info timeout.
     */
    public static void loginResult(String enterFrom, String enterMethod, String loginMethod, String method, boolean success,
                                   boolean newUid, boolean isRegister, int errorCode, String errorInfo) {
        JSONObject params = new JSONObject();
        try {
            if (!TextUtils.isEmpty(enterFrom)) {
                params.put("enter_from", enterFrom);
            }
            if (!TextUtils.isEmpty(enterMethod)) {
                params.put("enter_method", enterMethod);
            }
            params.put("login_method", loginMethod);
            params.put("carrier", method);
            if (success) {
                params.put("new_uid", newUid ? 1 : 0);
                params.put("status", "success");
                params.put("error_code", 0);
            } else {
                params.put("status", "fail");
                params.put("error_code", errorCode);
                params.put("fail_info", errorInfo);
            }
            params.put("process_type", isRegister ? "register" : "login");
        } catch (Exception e) {
            LogWrapper.warning(TAG, "loginResult:" + e.getMessage());
        }
        onLoginEvent("uc_login_result", params);
    }

    /**
     * Passes null enterFrom and enterMethod, so both are skipped here and then filled from the
     * login flow config by onLoginEvent; loginSuggestMethod becomes login_method.
     */
    public static void loginResult(String loginSuggestMethod, String method, boolean success, boolean newUid, int errorCode, String errorInfo) {
        loginResult(null, null, loginSuggestMethod, method, success, newUid, errorCode, errorInfo);
    }

    public static void loginSubmit(String loginSuggestMethod, String method) {
        loginSubmit(loginSuggestMethod, method, false);
    }


    /**
     * Unlike loginNotify, the suggested method goes under login_method here.
     */
    public static void loginSubmit(String loginSuggestMethod, String method, boolean isRegister) {
        JSONObject params = new JSONObject();
        try {
            params.put("login_method", loginSuggestMethod);
            params.put("carrier", method);
            params.put("process_type", isRegister ? "register" : "login");
        } catch (Exception e) {
            LogWrapper.warning(TAG, "loginSubmit:" + e.getMessage());
        }
        onLoginEvent("uc_login_submit", params);
    }

    /**
     * Defaults isRegister to false.
     */
    public static void sendSms(AbsFlow<?, ?> flow, boolean isResend, int sendReason, String sendType, boolean success, int errorCode, String errorInfo) {
        sendSms(flow, isResend, sendReason, sendType, success, errorCode, errorInfo, false);
    }

    /**
     * Builds the SMS event directly from the given flow rather than through a shared tail, so it
     * serves any flow type. It returns silently, with nothing logged, when the flow or its config
     * is null.
     */
    public static void sendSms(AbsFlow<?, ?> flow, boolean isResend, int sendReason, String sendType, boolean success, int errorCode, String errorInfo, boolean isRegister) {
        if (flow == null) {
            return;
        }
        BaseConfig flowConfig = flow.getFlowConfig();
        if (flowConfig == null) {
            return;
        }
        String enterFrom = flowConfig.getEnterFrom();
        String loginSession = null;
        String enterMethod = null;

        // Only login flows supply a session and an enter method; for other flows enter_method
        // stays null, and put then drops the key.
        if (flowConfig instanceof LoginFlowConfig) {
            loginSession = ((LoginFlowConfig) flowConfig).getSessionString();
            enterMethod = ((LoginFlowConfig) flowConfig).getEnterMethod();
        }
        // Checked after the early returns, so a null flow never reaches it; a null host config
        // throws here, outside the try.
        Objects.requireNonNull((HostConfig) InitParams.getCurrentParams().getTtAccountConfig());

        JSONObject params = new JSONObject();
        try {
            params.put("enter_from", enterFrom);
            params.put("enter_method", enterMethod);
            if (!TextUtils.isEmpty(loginSession)) {
                params.put("login_session", loginSession);
            }
            // Example: isResend true and success false give send_method resend and status fail,
            // plus error_code and fail_info.
            params.put("send_method", isResend ? "resend" : "user_click");
            params.put("send_reason", sendReason);
            params.put("send_type", sendType);
            params.put("status", success ? "success" : "fail");
            if (!success) {
                params.put("error_code", errorCode);
                params.put("fail_info", errorInfo);
            }
            params.put("params_for_special", "uc_login");
            params.put("process_type", isRegister ? "register" : "login");
            LogWrapper.info(TAG, "event: uc_send_sms, params: " + params);
        } catch (Exception e) {
            LogWrapper.warning(TAG, "sendSms:" + e.getMessage());
        }
    }


}
