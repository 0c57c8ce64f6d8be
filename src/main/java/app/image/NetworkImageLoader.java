/*
 * Downloads an image by URL and passes the decoded bitmap, or null, to a ResultCallback through
 * NetworkLoadCallback. The request goes through HttpClient2's stream request when
 * useNetworkService is set, otherwise through the shared OkHttp client.
 */
package app.image;

import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import app.service.api.ServiceManager2;
import app.network.callback3.HttpClient2;
import app.network.callback3.StreamResponseCallback;
import app.network.callback3.CallbackUtils;

import app.service.api.AppLogService;

import okhttp3.Request;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public final class NetworkImageLoader {
    /**
     * Null, empty and unparseable URLs return without calling resultCallback.
     */
    public final void load(String url, ResultCallback resultCallback) {
        if (!TextUtils.isEmpty(url) && HttpUrl.parse(url) != null) {
            NetworkLoadCallback networkLoadCallback = new NetworkLoadCallback(resultCallback);
            // reading the field makes sure HttpClient2 is initialized
            Handler handler = HttpClient2.handler;
            AppLogService appLogService = ServiceManager2.getInstance().getService(AppLogService.class);
            if (appLogService != null) {
                appLogService.recordPackage("com.android.ttcjpaysdk.base.network");
            }
            try {
                if (!TextUtils.isEmpty(url)) {
                    // Selects between the network service and a direct OkHttp request.
                    if (HttpClient2.useNetworkService) {
                        // Any exception thrown here is caught below and ends in onEmpty.
                        HttpClient2.requestStream(url, networkLoadCallback, true);
                    } else {
                        if (!TextUtils.isEmpty(url)) {
                            // May be null, in which case the request is skipped and the empty
                            // notification is sent.
                            OkHttpClient client = app.network.okhttp.HttpClient2.InstanceHolder.instance.client;
                            if (client != null) {
                                try {
                                    Request.Builder builder = new Request.Builder();
                                    builder.url(url);
                                    Call call = client.newCall(builder.build());
                                    // Wraps the listener so the response body reaches onStream.
                                    StreamResponseCallback streamResponseCallback = new StreamResponseCallback(networkLoadCallback, true);
                                    call.enqueue(streamResponseCallback);
                                    // Returns so the empty notification below is sent only when no
                                    // request was enqueued.
                                    return;
                                } catch (Exception e) {
                                    // falls through to the failure notification below
                                }
                            }
                        }
                        // Reached when the client is null or building or enqueueing the call
                        // threw.
                        CallbackUtils.notifyEmpty(networkLoadCallback);
                    }
                }
            } catch (Exception e2) {
                // Any other failure reports an empty result straight to the listener.
                networkLoadCallback.onEmpty();
            }
        }
    }

    /**
     * Receives the decoded bitmap, or null when nothing usable was downloaded.
     */
    public interface ResultCallback {
        void onResult(Bitmap bitmap);
    }
}
