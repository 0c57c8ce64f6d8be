/*
 * Reads a boolean "result" from a reply and gives it to resultCallback with the raw body, falling
 * back to false when the body is not a JSON object. Failures are logged and handed to
 * errorCallback as a fresh ApiException with code 114514 and the original message.
 */
package app.download;

import app.network.callback2.ResponseCallback2;
import app.network.error.ApiException;
import com.bytedance.android.standard.tools.logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class SendUrlOkHttpCallback implements ResponseCallback2 {
    public final Function2<Boolean, String, Unit> resultCallback;
    public final Function1<ApiException, Unit> errorCallback;

    public SendUrlOkHttpCallback(
            Function2<? super Boolean, ? super String, Unit> resultCallback,
            Function1<? super ApiException, Unit> errorCallback
    ) {
        this.resultCallback = (Function2<Boolean, String, Unit>) resultCallback;
        this.errorCallback = (Function1<ApiException, Unit>) errorCallback;
    }

    @Override
    public void onFailure(ApiException apiException) {
        Logger.e("LocalNetworkUrlManager", Intrinsics.stringPlus(
                "sendURLFromOKHttp.onFailure(): ",
                apiException.getMessage()
        ), apiException);
        errorCallback.invoke(new ApiException(114514, apiException.getMessage()));
    }

    @Override
    public void onSuccess(String json) {
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optBoolean is true for a JSON true or for the string "true" in any case; a missing
            // key, other strings, or numbers such as 1 give false.
            if (jsonObject.optBoolean("result")) {
                result = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultCallback.invoke(result ? Boolean.TRUE : Boolean.FALSE, json);
    }
}
