/*
 * Tracks one download of a gallery file, throttling progress reports and retrying on failure. On
 * failure it clears the shared HmdConfig.hmdPort. While retryCount is at most 2 and hmdHost is
 * non-empty, it enqueues the same url again through SecureHttpClient, with a FileDownloadCallback
 * for fileName wrapping a new instance with retryCount + 1; otherwise it passes the exception to
 * failureCallback. On success it records a port from HmdConfig.getPort(retryCount) if none is set
 * and reports the mime type.
 */
package app.download;

import app.hmd.config.HmdConfig;
import app.network.client.SecureHttpClient;
import app.network.callback.FileDownloadCallback;
import app.network.callback2.ProgressResponseCallback;
import app.network.api.ApiServiceFactory;
import com.bytedance.android.standard.tools.logging.Logger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryDownloadCallback implements ProgressResponseCallback {
    public final int retryCount;
    public final Function1<String, Unit> successCallback;
    public final String url;
    public final String fileName;
    public final Function1<Throwable, Unit> failureCallback;
    public final Function3<Long, Long, Float, Unit> progressCallback;
    /**
     * Last whole percent reported; starting at -1 lets the first progress call through, even at
     * 0%.
     */
    public int lastProgress;

    public GalleryDownloadCallback(
            int retryCount,
            Function1<? super String, Unit> successCallback,
            String url,
            String fileName,
            Function1<? super Throwable, Unit> failureCallback,
            Function3<? super Long, ? super Long, ? super Float, Unit> progressCallback
    ) {
        this.retryCount = retryCount;
        this.successCallback = (Function1<String, Unit>) successCallback;
        this.url = url;
        this.fileName = fileName;
        this.failureCallback = (Function1<Throwable, Unit>) failureCallback;
        this.progressCallback = (Function3<Long, Long, Float, Unit>) progressCallback;
        lastProgress = -1;
    }

    @Override
    public void onFailure(Exception e) {
        HmdConfig.hmdPort = null;
        // Retry with the next attempt count while under the limit and an HMD IP is known
        if (retryCount <= 2) {
            CharSequence hmdHost = HmdConfig.hmdHost;
            boolean hasHost = false;
            if (hmdHost.length() > 0) {
                hasHost = true;
            }
            if (hasHost) {
                SecureHttpClient.enqueue(
                        ApiServiceFactory.buildRequest(url),
                        new FileDownloadCallback(
                                fileName,
                                new GalleryDownloadCallback(
                                        retryCount + 1,
                                        successCallback,
                                        url,
                                        fileName,
                                        failureCallback,
                                        progressCallback
                                )
                        )
                );
                return;
            }
        }
        Logger.e("LocalNetworkUrlManager", "downloadGalleryFileFromOKHttp onFailure", e);
        failureCallback.invoke(e);
    }

    @Override
    public void onProgress(long current, long total, float progress) {
        // Report only when the whole-percent value changes
        int i = (int) (100 * progress);
        if (lastProgress != i) {
            lastProgress = i;
            progressCallback.invoke(current, total, progress);
        }
    }

    @Override
    public void onSuccess(String mimeType) {
        // Only a success while the port is unset assigns it, from the count of the attempt that
        // succeeded; a port that is already set is kept.
        if (HmdConfig.hmdPort == null) {
            Logger.i("LocalNetworkUrlManager", Intrinsics.stringPlus("downloadGalleryFileFromOKHttp TRUSTED_PORT is null, new port: ", HmdConfig.getPort(Integer.valueOf(retryCount))));
            HmdConfig.hmdPort = HmdConfig.getPort(retryCount);
        }
        Logger.d("LocalNetworkUrlManager", "下载成功");
        successCallback.invoke(mimeType);
    }
}
