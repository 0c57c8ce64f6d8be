/*
 * Handles the register-block error code by continuing the blocked login. With no callback, it
 * hands the request to the most recently registered ILoginContinueHandler, held by soft reference.
 * With a callback, it picks a continuation by request type (SMS login, one-key mobile login or
 * third-party login), starts the matching asynchronous account call and returns true at once. On
 * success the login flow is marked successful, the current flow controller is finished and the
 * callback is told; failures forward the error code, message and response data. Any other type, or
 * missing request parameters, returns false so later handlers may try.
 */
package com.bytedance.account.sdk.login.manager.handle;

import com.bytedance.account.sdk.login.constants.RequestTypeConstants;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.sdk.account.CommonCallBack;
import com.bytedance.sdk.account.api.call.MobileApiResponse;
import com.bytedance.sdk.account.api.call.UserApiResponse;
import com.bytedance.sdk.account.api.callback.LoginByTicketCallback;
import com.bytedance.sdk.account.api.response.LoginByTicketResponse;
import com.bytedance.sdk.account.impl.BDAccountAPIV3Impl;
import com.bytedance.sdk.account.impl.BDAccountPlatformImpl;
import com.bytedance.sdk.account.mobile.query.QuickLoginContinueQueryObj;
import com.bytedance.sdk.account.mobile.thread.call.QuickLoginContinueCallback;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RegisterBlockErrorHandler implements IErrorHandler {

    public interface ILoginContinueHandler{
        boolean loginContinue(RequestInterceptParams params, Map<String, String> headers);
    }

    /**
     * Error code under which RequestErrorHandler registers this handler.
     */
    public static final int REGISTER_BLOCK_ERROR_CODE = 1011;
    private static final RegisterBlockErrorHandler instance = new RegisterBlockErrorHandler();

    private final List<SoftReference<ILoginContinueHandler>> handlers = new ArrayList<>();

    private RegisterBlockErrorHandler() {
    }

    public static RegisterBlockErrorHandler getInstance() {
        return instance;
    }

    @Override
    public boolean handle(final RequestInterceptParams params, Map<String, String> customHeader, final HandlerCallback callback) {
        if (params == null) {
            return false;
        }
        // Without a callback only a registered handler can act; the last registration is used, and
        // a cleared reference falls through to false.
        if (callback == null) {
            if (handlers.size() > 0) {
                ILoginContinueHandler handler;
                SoftReference<ILoginContinueHandler> reference = handlers.get(handlers.size() - 1);
                if (reference != null && (handler = reference.get()) != null) {
                    return handler.loginContinue(params, customHeader);
                }
            }
        } else if (params.requestParams != null) {
            // A true return only means the asynchronous call was started; its outcome arrives
            // later through callback.
            if (params.requestType == RequestTypeConstants.SMS_LOGIN) {
                // 需要继续手机号登录
                loginContinueWithPhoneSms(params, customHeader, callback);
                return true;

            } else if (params.requestType == RequestTypeConstants.MOBILE_ONE_LOGIN) {
                loginContinueWithOneKey(params, customHeader, callback);
                return true;

            } else if (params.requestType == RequestTypeConstants.THIRD_PARTY_LOGIN) {
                loginContinueWithThirdParty(params, customHeader, callback);
                return true;
            }
        }
        return false;
    }

    @Override
    public int priority() {
        return 100;
    }

    /**
     * 继续手机号短信登录
     */
    private void loginContinueWithPhoneSms(final RequestInterceptParams params, Map<String, String> customHeader, final HandlerCallback callback) {
        // The phone number comes from the original request body and the ticket from the blocked
        // response's dataPacket; optString yields an empty string when a key is absent.
        String mobile = params.requestParams.optString("mobile");
        String ticket = params.dataPacket.optString("sms_code_key");
        BDAccountAPIV3Impl.instance().quickLoginContinue(mobile, ticket, customHeader, new QuickLoginContinueCallback() {
            @Override
            public void onSuccess(MobileApiResponse<QuickLoginContinueQueryObj> response) {
                // Order on success: the login flow is reported as successful, then the current
                // flow controller, if any, is finished, and only then is the caller notified.
                XAccountFlowManager.onFlowSuccess(XAccountFlowManager.getInstance().loginFlow());
                AccountFlowController controller = XAccountFlowManager.getInstance().getCurrentFlowController();
                if (controller != null) {
                    controller.flowFinish();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(MobileApiResponse<QuickLoginContinueQueryObj> response, int errorCode) {
                if (callback != null) {
                    // Error data is the "data" object of the response result, or null when the
                    // response carried no result.
                    JSONObject data = response.result == null ? null : response.result.optJSONObject("data");
                    callback.onError(errorCode, response.errorMsg, data);
                }
            }
        });
    }

    private void loginContinueWithOneKey(final RequestInterceptParams params, Map<String, String> customHeader, final HandlerCallback callback) {
        // One-key continuation needs only the ticket from the blocked response's dataPacket; no
        // phone number is sent.
        String ticket = params.dataPacket.optString("sms_code_key");
        BDAccountAPIV3Impl.instance().quickAuthLoginContinue(ticket, customHeader, new LoginByTicketCallback() {
            @Override
            public void onSuccess(LoginByTicketResponse response) {
                XAccountFlowManager.onFlowSuccess(XAccountFlowManager.getInstance().loginFlow());
                AccountFlowController controller = XAccountFlowManager.getInstance().getCurrentFlowController();
                if (controller != null) {
                    controller.flowFinish();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(LoginByTicketResponse response, int errorCode) {
                if (callback != null) {
                    // Unlike the other paths, the error data here is the response's raw data
                    // rather than its "data" object.
                    callback.onError(errorCode, response.errorMsg, response.rawData);
                }
            }
        });
    }

    private void loginContinueWithThirdParty(final RequestInterceptParams params, Map<String, String> customHeader, final HandlerCallback callback) {
        // The app id and auth code are read back from the original third-party request body, and
        // the platform from the intercept params.
        String platformAppId = params.requestParams.optString("platform_app_id");
        String authToken = params.requestParams.optString("auth_code");
        BDAccountPlatformImpl.instance().ssoWithAuthCodeLogin(platformAppId, params.platform, authToken, 0L, customHeader, new CommonCallBack<UserApiResponse>() {
            @Override
            public void onSuccess(UserApiResponse response) {
                // Same success sequence as the SMS path.
                XAccountFlowManager.onFlowSuccess(XAccountFlowManager.getInstance().loginFlow());
                AccountFlowController controller = XAccountFlowManager.getInstance().getCurrentFlowController();
                if (controller != null) {
                    controller.flowFinish();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(UserApiResponse response, int errorCode) {
                if (callback != null) {
                    // A null result gives null error data.
                    JSONObject data = response.result == null ? null : response.result.optJSONObject("data");
                    callback.onError(errorCode, response.errorMsg, data);
                }
            }
        });
    }

    /**
     * Ignores a handler already held by identity, so one instance is registered at most once.
     */
    public void registerHandler(ILoginContinueHandler handler) {
        if (handlers.size() > 0) {
            for (SoftReference ref : handlers) {
                if (ref != null && ref.get() == handler) {
                    return;
                }
            }
        }
        handlers.add(new SoftReference<>(handler));
    }

    /**
     * Removes every entry whose referent is identical to handler, using the iterator so the list
     * can be changed during the walk.
     */
    public void unregisterHandler(ILoginContinueHandler handler) {
        if (handlers.size() > 0) {
            Iterator<SoftReference<ILoginContinueHandler>> iterator = handlers.iterator();
            while (iterator.hasNext()){
                SoftReference ref = iterator.next();
                if (ref != null && ref.get() == handler) {
                    iterator.remove();
                }
            }
        }
    }

}
