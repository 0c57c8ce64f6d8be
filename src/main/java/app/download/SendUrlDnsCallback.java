/*
 * Reports whether a reply carries code 0, together with the raw body, to resultCallback. A
 * transport failure is logged and converted into an ApiException with code 114514 for
 * errorCallback.
 */
package app.download;

import app.network.callback.DefaultResponseCallback;
import app.network.error.ApiException;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendUrlDnsCallback extends DefaultResponseCallback {
    public final Function2<Boolean, String, Unit> resultCallback;
    public final Function1<ApiException, Unit> errorCallback;

    public SendUrlDnsCallback(
            Function2<? super Boolean, ? super String, Unit> resultCallback,
            Function1<? super ApiException, Unit> errorCallback) {
        super();
        this.resultCallback = (Function2<Boolean, String, Unit>) resultCallback;
        this.errorCallback = (Function1<ApiException, Unit>) errorCallback;
    }

    @Override
    public void onResponse(Call<String> call, String json) {
        super.onResponse(call, json);
        int i = 0;
        try {
            // optInt defaults to 0, so a reply with no numeric "code" counts as success just like
            // {"code":0}; {"code":1}, or a body that fails to parse, reports false.
            if (new JSONObject(json).optInt("code") == 0) {
                i = 1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultCallback.invoke(
                i != 0 ? Boolean.TRUE : Boolean.FALSE,
                json
        );
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        Logger.e("LocalNetworkUrlManager", Intrinsics.stringPlus("sendURLFromDNS.onFailure(): ", throwable.getMessage()), throwable);
        // The throwable's message, which may be null, is the only detail kept in the new
        // exception.
        errorCallback.invoke(new ApiException(114514, throwable.getMessage()));
    }
}
