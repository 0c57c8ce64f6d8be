/*
 * Wraps the one-key mobile login service so callers can ask for the device's masked phone number
 * and for an auth token. The constructor looks the service up in AuthorizeFramework. If it is
 * missing, the constructor first registers it from the init params' one-login config. If that
 * config is null, the service field stays null and every later request fails at once with an empty
 * AuthorizeErrorResponse. getPhoneInfo, preGetSecretPhone and getToken wrap the caller's callback
 * in one that drops results once destroy has been called.
 */
package com.bytedance.account.sdk.login.util;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.sdk.account.platform.api.IOnekeyLoginService;
import com.bytedance.sdk.account.platform.base.AuthorizeCallback;
import com.bytedance.sdk.account.platform.base.AuthorizeErrorResponse;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginConfig;
import com.bytedance.sdk.account.platform.onekey.OnekeyLoginServiceIniter;

import app.account.login.HostConfig;
import account.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public class MobileOneLoginHelper {

    private static final String TAG = "MobileOneLoginHelper";
    private static final String KEY_UPDATE_TIME = "update_time";

    public static final String KEY_MOBILE = "mobile";

    public static final String KEY_CARRIER = "carrier";
    /**
     * Null when no service was registered and no config was available; being final, it is never
     * retried, so such a helper fails every request for its whole lifetime.
     */
    private final IOnekeyLoginService mOnekeyLoginService;
    /**
     * Set by destroy and read inside the wrapped callbacks, so results arriving after destroy are
     * discarded rather than forwarded.
     */
    private boolean mDestroyed;

    public MobileOneLoginHelper() {
        IOnekeyLoginService onekeyLoginService;
        Context context = ((HostConfig) ConfigManager.getConfig()).context;
        // A service already present in the framework is reused as is, and the config is then not
        // read.
        if (AuthorizeFramework.getService(IOnekeyLoginService.class) == null) {
            OnekeyLoginConfig onekeyLoginConfig =
                    InitParams.getCurrentParams().getMobileOneLoginConfig();
            if (onekeyLoginConfig == null) {
                LogWrapper.error(TAG, "mobile one login config == null");
                onekeyLoginService = null;
            } else {
                OnekeyLoginServiceIniter initer = new OnekeyLoginServiceIniter(onekeyLoginConfig);
                initer.init(context);
                // Read back from the framework after init; the helper keeps whatever this lookup
                // returns, null included.
                onekeyLoginService = AuthorizeFramework.getService(IOnekeyLoginService.class);
            }
        } else {
            onekeyLoginService = AuthorizeFramework.getService(IOnekeyLoginService.class);
        }
        mOnekeyLoginService = onekeyLoginService;
    }

    /**
     * Static and independent of any helper instance: returns the masked phone and carrier held by
     * the registered service, or an empty map when no service is registered.
     */
    public static Map<String, String> getCachedSecretPhoneAndCarrier() {
        HashMap<String, String> phoneAndCarrier = new HashMap<>();
        IOnekeyLoginService service = AuthorizeFramework.getService(IOnekeyLoginService.class);
        if (service != null) {
            phoneAndCarrier.put(KEY_MOBILE, service.getCacheMaskPhone());
            phoneAndCarrier.put(KEY_CARRIER, service.getCarrier());
        }
        return phoneAndCarrier;
    }

    private void innerGetPhoneInfo(final AuthorizeCallback callback) {

        // Without a service the callback gets an error synchronously, before this method returns.
        if (mOnekeyLoginService == null) {
            if (callback != null) {
                callback.onError(new AuthorizeErrorResponse());
            }
            LogWrapper.debug(TAG, "onekey service not init");
            return;
        }

        mOnekeyLoginService.getPhoneInfo(new AuthorizeCallback() {
            @Override
            public void onError(AuthorizeErrorResponse errorResponse) {
                // Errors arriving after destroy are dropped without even being logged.
                if (mDestroyed) {
                    return;
                }
                LogWrapper.debug(TAG, "getPhoneInfo: errorCode:" +
                        errorResponse.platformErrorCode + ", errorMsg: " + errorResponse.platformErrorMsg);
                if (callback != null) {
                    callback.onError(errorResponse);
                }

            }

            @Override
            public void onSuccess(Bundle data) {
                if (mDestroyed) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(data);
                } else {
                    LogWrapper.debug(TAG, "getPhoneInfo: success");
                }
            }

        });

    }

    /**
     * Does not cancel requests already handed to the service; it only stops their results from
     * reaching callbacks.
     */
    public void destroy() {
        mDestroyed = true;
    }

    public void getPhoneInfo(AuthorizeCallback callback) {
        innerGetPhoneInfo(callback);
    }

    /**
     * Same null-service and destroyed handling as getPhoneInfo, but errors from the service are
     * not logged.
     */
    public void getToken(final AuthorizeCallback callback) {
        if (mOnekeyLoginService == null) {
            if (callback != null) {
                callback.onError(new AuthorizeErrorResponse());
            }
            LogWrapper.debug(TAG, "onekey service not init");
            return;
        }
        mOnekeyLoginService.getAuthToken(new AuthorizeCallback() {
            @Override
            public void onError(AuthorizeErrorResponse errorResponse) {
                if (mDestroyed) {
                    return;
                }
                if (callback != null) {
                    callback.onError(errorResponse);
                }
            }

            @Override
            public void onSuccess(Bundle data) {
                if (mDestroyed) {
                    return;
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

        });
    }

    /**
     * Fires a phone-info request with no callback, so both outcomes end in the log only.
     */
    public void preGetSecretPhone() {
        innerGetPhoneInfo(null);

    }
}
