/*
 * Relays a string response body unchanged to successCallback, and a transport failure's throwable
 * unchanged to failureCallback after logging it; unlike the other callbacks here it neither parses
 * the body nor wraps the error.
 */
package app.download;

import app.network.callback.DefaultResponseCallback;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FileListDnsCallback extends DefaultResponseCallback {
    public final Function1<String, Unit> successCallback;
    public final Function1<Throwable, Unit> failureCallback;

    public FileListDnsCallback(
            Function1<? super String, Unit> successCallback,
            Function1<? super Throwable, Unit> failureCallback
    ) {
        super();
        this.successCallback = (Function1<String, Unit>) successCallback;
        this.failureCallback = (Function1<Throwable, Unit>) failureCallback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        Logger.i("LocalNetworkUrlManager", "getFileListFromDNS onFailure", throwable);
        failureCallback.invoke(throwable);
    }

    @Override
    public void onResponse(Call<String> call, String json) {
        super.onResponse(call, json);
        // Whatever text arrives is passed on with no check, so callers must parse and validate it
        // themselves.
        successCallback.invoke(json);
    }
}
