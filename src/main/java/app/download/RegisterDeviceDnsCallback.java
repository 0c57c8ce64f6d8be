/*
 * Turns a reply into a success flag for resultCallback, alongside the raw body. A transport
 * failure is logged with its message and handed to errorCallback as an ApiException with code
 * 114514 and the throwable's message.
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

public final class RegisterDeviceDnsCallback extends DefaultResponseCallback {
    public final Function2<Boolean, String, Unit> resultCallback;
    public final Function1<ApiException, Unit> errorCallback;


    @Override
    public void onResponse(Call<String> call, String json) {
        super.onResponse(call, json);
        int i = 0;
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.optInt("code");
            // Success means code equals 0; optInt also gives 0 when "code" is missing or not
            // numeric, so {} reports true, while a body that is not JSON throws before i is set
            // and reports false.
            if (code == 0) {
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
        Logger.e(
                "LocalNetworkUrlManager",
                Intrinsics.stringPlus("startRegisterDeviceFromDNS.onFailure(): ", throwable.getMessage()),
                throwable
        );
        errorCallback.invoke(new ApiException(114514, throwable.getMessage()));
    }

    public RegisterDeviceDnsCallback(
            Function2<? super Boolean, ? super String, Unit> resultCallback,
            Function1<? super ApiException, Unit> errorCallback
    ) {
        super();
        // The wildcard parameter types are narrowed with unchecked casts; this holds because the
        // fields are only invoked with Boolean, String and ApiException values.
        this.resultCallback = (Function2<Boolean, String, Unit>) resultCallback;
        this.errorCallback = (Function1<ApiException, Unit>) errorCallback;
    }
}
