/*
 * OkHttp callback that parses a JSON reply and, when CallbackUtils.isSuccessCode accepts
 * response.code, starts a LoginService login instead of answering the listener. The login
 * arguments come from response.pass_params.ext, the method field of the request body and the
 * x-from header. Other replies go to CallbackUtils.handleResponse, and failures are posted through
 * CallbackUtils.mainHandler.
 */
package app.network.callback3;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.pay.sdk.base.AppConfig2;
import app.pay.sdk.login.LoginCallback;
import app.network.okhttp.ApiCallback2;
import app.network.okhttp.RequestTag;
import app.service.api.LoginService;
import app.service.api.ServiceManager2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

/** 根据响应码调起登录流程（最多2次） */
public final class RetryingLoginHandler extends ApiCallback2 {
    public final JsonCallback listener;
    public final String body;
    public final Map headers;
    public final String url;
    /**
     * Counts logins started by this instance; it is only incremented and never reset, so a reused
     * handler stays at its cap.
     */
    public int retryCount;

    public RetryingLoginHandler(JsonCallback listener, String body, Map headers, String url) {
        this.retryCount = 0;
        this.listener = listener;
        this.body = body;
        this.headers = headers;
        this.url = url;
    }

    @Override
    public void onError(RequestTag tag) {
        CallbackUtils.mainHandler.post(new Runnable() {
            public void run() {
                if (RetryingLoginHandler.this.listener != null) {
                    RetryingLoginHandler.this.listener.onError(CallbackUtils.buildNetworkError(RetryingLoginHandler.this.url));
                }
            }
        });
    }

    @Override
    public void onSuccess(@Nullable String text, RequestTag tag, Response response) {
        if (this.listener != null) {
            JSONObject json;
            try {
                json = new JSONObject(text);
            } catch (JSONException e) {
                String requestUrl = this.url;
                JsonCallback cb = this.listener;
                CallbackUtils.mainHandler.post(new ResponseDispatchTask(null, response, cb, requestUrl));
                return;
            }
            try {
                JSONObject responseJson = json.optJSONObject("response");
                String code = responseJson.optString("code", "");
                // With retryCount 0 or 1, a matching code starts a login and the listener gets
                // nothing for this reply; at 2 the reply falls through to handleResponse.
                if (CallbackUtils.isSuccessCode(code) && this.retryCount < 2) {
                    ++this.retryCount;
                    JSONObject params = responseJson.optJSONObject("pass_params").optJSONObject("ext");
                    String merchantId = params.optString("merchantId", "");
                    String merchantAppId = params.optString("merchantAppId", "");
                    String tagAid = params.optString("tagAid", "");
                    String loginMode = params.optString("loginMode", "");
                    String loginExt = params.optString("loginExt", "");
                    JSONObject bodyJson = new JSONObject(this.body);
                    String mehod = bodyJson.optString("method");
                    String method = bodyJson.optString("method");
                    // An empty or absent x-from gives native, otherwise h5; the header is then
                    // removed, so a second login from the same handler reports native.
                    String from = TextUtils.isEmpty((CharSequence)this.headers.get("x-from")) ? "native" : "h5";
                    this.headers.remove("x-from");
                    ServiceManager2.getInstance().getService(LoginService.class).login(AppConfig2.context, merchantId, merchantAppId, AppConfig2.appId, null, tagAid, loginMode, loginExt, mehod, from, method, new LoginCallback() {});
                } else {
                    CallbackUtils.handleResponse(this.url, this.listener, json);
                }
            } catch (Exception e) {
                String requestUrl = this.url;
                JsonCallback cb = this.listener;
                CallbackUtils.mainHandler.post(new ResponseDispatchTask(json, response, cb, requestUrl));
            }
        }
    }
}
