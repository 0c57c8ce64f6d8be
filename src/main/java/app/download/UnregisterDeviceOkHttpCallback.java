/*
 * Treats a reply as successful only when its "msg" field is exactly "success", and passes that
 * flag with the raw body to resultCallback. On failure it logs the exception and gives
 * errorCallback a new ApiException with code 114514 that keeps just the message.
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

public final class UnregisterDeviceOkHttpCallback implements ResponseCallback2 {
    public final Function2<Boolean, String, Unit> resultCallback;
    public final Function1<ApiException, Unit> errorCallback;

    public UnregisterDeviceOkHttpCallback(
            Function2<? super Boolean, ? super String, Unit> resultCallback,
            Function1<? super ApiException, Unit> errorCallback
    ) {
        this.resultCallback = (Function2<Boolean, String, Unit>) resultCallback;
        this.errorCallback = (Function1<ApiException, Unit>) errorCallback;
    }

    @Override
    public void onFailure(ApiException apiException) {
        Logger.e(
                "LocalNetworkUrlManager",
                Intrinsics.stringPlus("startUnregisterDeviceFromOKHttp.onFailure(): ", apiException.getMessage()),
                apiException
        );
        // Replacing the exception makes every failure surface with the same code, whatever the
        // incoming one was.
        errorCallback.invoke(new ApiException(114514, apiException.getMessage()));
    }

    @Override
    public void onSuccess(String json) {
        String optString;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Malformed JSON and a missing "msg" both end with an empty string, and "SUCCESS" or "
            // success" also fail the exact comparison.
            optString = jsonObject.optString("msg");
        } catch (JSONException e) {
            e.printStackTrace();
            optString = "";
        }
        resultCallback.invoke(
                Intrinsics.areEqual(optString, "success") ? Boolean.TRUE : Boolean.FALSE,
                json
        );
    }
}
