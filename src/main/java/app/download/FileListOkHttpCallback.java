/*
 * Handles one attempt to fetch a file listing and retries failed attempts against the selected
 * device's address. Each failure clears the shared HmdConfig.hmdPort. While retryCount is at most
 * 2 and hmdHost is non-empty, it enqueues a GET of "/files" with a new instance carrying
 * retryCount + 1 and the same callbacks; otherwise the error reaches failureCallback. A success
 * records a port from HmdConfig.getPort(retryCount) if none is set and passes the body to
 * successCallback. Because hmdHost and hmdPort are static, concurrent attempts see each other's
 * changes.
 */
package app.download;

import app.connect.device.DeviceManager;
import app.hmd.config.HmdConfig;
import app.network.callback.DefaultResponseCallback;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.quasavex.assistantphone.base.utils.TTNetUtils;
import com.quasavex.assistantphone.connect.device.bean.Device;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FileListOkHttpCallback extends DefaultResponseCallback {
    /**
     * Attempt number, which selects the port through HmdConfig.getPort and caps retries: an
     * instance with 3 or more reports failure instead of retrying.
     */
    public final int retryCount;
    public final Function1<String, Unit> successCallback;
    public final String url;
    public final Map<String, String> headers;
    public final String path;
    public final Function1<Throwable, Unit> failureCallback;

    public FileListOkHttpCallback(
            int retryCount,
            Function1<? super String, Unit> successCallback,
            String url,
            Map<String, String> headers,
            String path,
            Function1<? super Throwable, Unit> failureCallback
    ) {
        super();
        this.retryCount = retryCount;
        this.successCallback = (Function1<String, Unit>) successCallback;
        this.url = url;
        this.headers = headers;
        this.path = path;
        this.failureCallback = (Function1<Throwable, Unit>) failureCallback;
    }

    @Override
    public void onFailure(Call<String> call, final Throwable throwable) {
        // Clearing the port first means a later success picks its port from the attempt count
        // rather than keeping the one just used.
        HmdConfig.hmdPort = null;
        // Retry against the device's current address while under the limit and an HMD IP is known
        if (retryCount <= 2) {
            CharSequence hmdHost = HmdConfig.hmdHost;
            if (hmdHost.length() > 0) {
                Logger.i("LocalNetworkUrlManager", "getFileListFromOKHttp retry, url: " + url + " failed times: " + retryCount);
                Map<String, String> headers = this.headers;
                String path = this.path;
                Function1<String, Unit> successCallback = this.successCallback;
                Function1<Throwable, Unit> failureCallback = this.failureCallback;
                int retryCount = this.retryCount + 1;
                Device device = DeviceManager.loadSelectedDevice();
                // A null device, or one that is not online, ends the chain with a "device is
                // offline" error instead of retrying.
                if (device == null ? false : device.onlineForDNS()) {
                    HmdConfig.setHmdHost(device.getIp(), device.isEnableHttps());
                    Integer port = HmdConfig.hmdPort;
                    // hmdPort was set to null above, so unless it was assigned in between, the
                    // port comes from getPort with the incremented count; for example, a failure
                    // at count 0 builds a request with getPort(1).
                    if (port == null) {
                        port = HmdConfig.getPort(Integer.valueOf(retryCount));
                    }
                    final String baseUrl = "http://" + HmdConfig.hmdHost + ':' + port;
                    TTNetUtils.get(false, baseUrl, "/files", headers, null).enqueue(
                            new FileListOkHttpCallback(
                                    retryCount, successCallback, baseUrl, headers, path, failureCallback));
                } else {
                    failureCallback.invoke(new Throwable("device is offline"));
                }
                return;
            }
        }
        Logger.e("LocalNetworkUrlManager", "getFileListFromOKHttp onFailure", throwable);
        failureCallback.invoke(throwable);
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> ssResponse) {
        super.onResponse(call, ssResponse);
        if (HmdConfig.hmdPort == null) {
            Logger.i("LocalNetworkUrlManager", Intrinsics.stringPlus("getFileListFromOKHttp TRUSTED_PORT is null, new port: ", HmdConfig.getPort(Integer.valueOf(retryCount))));
            HmdConfig.hmdPort = HmdConfig.getPort(retryCount);
        }
        String body = ssResponse.body();
        Function1<String, Unit> callback = successCallback;
        callback.invoke(body);
    }
}
