/*
 * TTNet string callback for POST calls that parses the reply as JSON and, when
 * CallbackUtils.isSuccessCode accepts response.code, starts a LoginService login using the method
 * field of the request body, at most twice per instance. Other replies, and any exception while
 * the login is being prepared, reach the listener's onResponse on the calling thread. Transport
 * failures and unparsable bodies reach onError.
 */
package app.network.callback3;

import android.text.TextUtils;

import com.android.ttcjpaysdk.base.network.ttnet.CJPayTTNetApi;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.mime.TypedString;

import app.pay.sdk.base.AppConfig2;
import app.pay.sdk.login.LoginCallback;
import app.service.api.LoginService;
import app.service.api.ServiceManager2;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class TtnetPostCallback implements Callback<String> {
    public final JsonCallback listener;
    public final CJPayTTNetApi api;
    public final String url;
    public final String body;
    /**
     * The local params inside onResponse is the ext object, not this map.
     */
    public final Map params;
    public final Map headers;
    /**
     * Starts at 0 and is only incremented, so the third matching reply is passed on as a plain
     * response.
     */
    public int retryCount;

    public TtnetPostCallback(JsonCallback listener, String body, Map headers, CJPayTTNetApi api, String url, Map params, TypedString typedString) {
        this.listener = listener;
        this.body = body;
        this.headers = headers;
        this.api = api;
        this.url = url;
        this.params = params;
        this.retryCount = 0;
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> response) {
        if (this.listener != null) {
            JSONObject json;
            try {
                json = new JSONObject(response.body());
            } catch (JSONException e) {
                // The error carries the HTTP code and the raw body text that failed to parse.
                this.listener.onError(CallbackUtils.buildError(this.url, response.code(), response.body()));
                return;
            }
            try {
                JSONObject responseObj = json.optJSONObject("response");
                String code = responseObj.optString("code", "");
                if (CallbackUtils.isSuccessCode(code) && this.retryCount < 2) {
                    ++this.retryCount;
                    JSONObject params = responseObj.optJSONObject("pass_params").optJSONObject("ext");
                    String merchantId = params.optString("merchantId", "");
                    String merchantAppId = params.optString("merchantAppId", "");
                    String tagAid = params.optString("tagAid", "");
                    String loginMode = params.optString("loginMode", "");
                    String loginExt = params.optString("loginExt", "");
                    // A body that is not JSON throws here and the reply falls back to onResponse
                    // without a login, though retryCount has already risen.
                    JSONObject bodyJson = new JSONObject(this.body);
                    String mehod = bodyJson.optString("method");
                    String method = bodyJson.optString("method");
                    // An empty or absent x-from gives native, otherwise h5; because the header is
                    // removed, a second login from this instance reports native.
                    String from = TextUtils.isEmpty((CharSequence)this.headers.get("x-from")) ? "native" : "h5";
                    this.headers.remove("x-from");
                    ServiceManager2.getInstance().getService(LoginService.class).login(AppConfig2.context, merchantId, merchantAppId, AppConfig2.appId, null, tagAid, loginMode, loginExt, mehod, from, method, new LoginCallback() {});
                } else {
                    this.listener.onResponse(json);
                }
            } catch (Exception e) {
                this.listener.onResponse(json);
            }
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        if (this.listener != null) {
            // Unlike TtnetLoginCallback, a null Throwable maps to CallbackUtils.buildNetworkError
            // rather than to code -99.
            this.listener.onError(t != null ? CallbackUtils.buildError(this.url, -1, t.getMessage()) : CallbackUtils.buildNetworkError(this.url));
        }
    }
}
