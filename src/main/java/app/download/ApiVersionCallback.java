/*
 * Parses a response body for an integer "version" and reports to resultCallback whether it is
 * nonzero, together with its decimal text. Transport failures go to errorCallback as an
 * ApiException with the fixed code 114514 and the throwable's message.
 */
package app.download;

import app.network.callback.DefaultResponseCallback;
import app.network.error.ApiException;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiVersionCallback extends DefaultResponseCallback {
    public final Function2<Boolean, String, Unit> resultCallback;
    public final Function1<ApiException, Unit> errorCallback;

    public ApiVersionCallback(
            Function2<? super Boolean, ? super String, Unit> resultCallback,
            Function1<? super ApiException, Unit> errorCallback
    ) {
        super();
        this.resultCallback = (Function2<Boolean, String, Unit>) resultCallback;
        this.errorCallback = (Function1<ApiException, Unit>) errorCallback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        Logger.i("LocalNetworkUrlManager", "apiVersion onFailure", throwable);
        errorCallback.invoke(new ApiException(114514, throwable.getMessage()));
    }

    @Override
    public void onResponse(Call<String> call, String json) {
        super.onResponse(call, json);
        int i = 0;
        try {
            // optInt returns 0 when the key is missing or not numeric, and a parse failure leaves
            // i at 0, so both cases report (false, "0"), while {"version":3} reports (true, "3").
            i = new JSONObject(json).optInt("version", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultCallback.invoke(
                i != 0 ? Boolean.TRUE : Boolean.FALSE,
                String.valueOf(i)
        );
    }
}
