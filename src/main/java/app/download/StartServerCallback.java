/*
 * Judges a reply by whether its "msg" field equals "success", logging the raw reply first and
 * passing it on with the flag. Unlike the other ResponseCallback2 implementations here, a failure
 * reaches errorCallback as the same ApiException it arrived as, code included.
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

public final class StartServerCallback implements ResponseCallback2 {
    public final Function2<Boolean, String, Unit> resultCallback;
    public final Function1<ApiException, Unit> errorCallback;

    public StartServerCallback(
            Function2<? super Boolean, ? super String, Unit> resultCallback,
            Function1<? super ApiException, Unit> errorCallback
    ) {
        this.resultCallback = (Function2<Boolean, String, Unit>) resultCallback;
        this.errorCallback = (Function1<ApiException, Unit>) errorCallback;
    }

    @Override
    public void onFailure(ApiException apiException) {
        Logger.i("LocalNetworkUrlManager", "startServer onFailure", apiException);
        errorCallback.invoke(apiException);
    }

    @Override
    public void onSuccess(String json) {
        // The whole body is logged at info level before parsing, so it is visible even when
        // parsing fails.
        Logger.i("LocalNetworkUrlManager", json);
        String optString;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing "msg" or an unparsable body both leave optString empty and report false.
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
