/*
 * Progress and result callback for an OkHttp file download that retries against the configured
 * host. On failure it clears HmdConfig.hmdPort. While retries is at most 2 and hmdHost is
 * non-empty, it enqueues a fresh request whose new listener has a count one higher, so a chain
 * started at 0 runs at most four attempts (counts 0 through 3). Progress is forwarded only when
 * the whole percent changes. On success, if no port is set, it takes one from HmdConfig.getPort
 * before calling onSuccess.
 */
package app.download;

import com.bytedance.android.standard.tools.logging.Logger;

import app.hmd.config.HmdConfig;
import app.network.callback.FileDownloader;
import app.network.callback2.ProgressResponseCallback;
import app.network.client.SecureHttpClient;
import app.network.api.ApiServiceFactory;
import app.report.AlogReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import okhttp3.Request;

public final class DownloadRetryListener implements ProgressResponseCallback {
    public final Function1<Throwable, Unit> onFailure;
    public final Function3<Long, Long, Float, Unit> onProgress;
    public int lastPercent;
    public final String saveTo;
    public final String url;
    public final Function1<String, Unit> onSuccess;
    public final int retries;
    public DownloadRetryListener(int retries,
                                 Function1<? super String, Unit> onSuccess,
                                 String url, String savePath,
                                 Function1<? super Throwable, Unit> onFailure,
                                 Function3<? super Long, ? super Long, ? super Float, Unit> onProgress)
    {
        this.retries = retries;
        this.onSuccess = (Function1<String, Unit>) onSuccess;
        this.url = url;
        this.saveTo = savePath;
        this.onFailure = (Function1<Throwable, Unit>) onFailure;
        this.onProgress = (Function3<Long, Long, Float, Unit>) onProgress;
        // -1 never equals a computed percent for non-negative progress, so the first progress call
        // is always forwarded.
        this.lastPercent = -1;
    }

    /**
     * 下载文件失败
     *
     * @param e Exception
     */
    @Override
    public void onFailure(Exception e) {
        // The port is cleared before the retry decision, so it is unset for both a retry and a
        // final failure. onSuccess later picks a port from the retry count.
        HmdConfig.hmdPort = null;
        if (this.retries <= 2) {
            CharSequence charSequence = HmdConfig.hmdHost;
            // hmdHost must not be null. An empty host stops retrying at once and falls through to
            // the final failure.
            if (charSequence.length() > 0) {
                String url = this.url;
                String saveTo = this.saveTo;
                Function1<String, Unit> onSuccess = this.onSuccess;
                int nextRetry = this.retries + 1;
                Request request = ApiServiceFactory.buildRequest(url);
                // The new listener shares the same callbacks, so the caller gets one outcome for
                // the whole chain rather than one per attempt.
                final FileDownloader downloader = new FileDownloader(saveTo, new DownloadRetryListener(nextRetry, onSuccess, url, saveTo, this.onFailure, this.onProgress));
                SecureHttpClient.getClient().newCall(request).enqueue(downloader);
                return;
            }
        }
        Logger.e("LocalNetworkUrlManager", "downloadFile onFailure", e);
        AlogReporter.INSTANCE.enableUploadAlog("download_failed");
        this.onFailure.invoke(e);
    }

    /**
     * 下载文件进度
     *
     * @param currentLength 当前下载的长度
     * @param totalLength   总长度
     * @param percent       百分比
     */
    @Override
    public void onProgress(long currentLength, long totalLength, float percent) {
        // percent is treated as a fraction from 0 to 1. Example: 0.504 and 0.509 both give 50, so
        // the second call is skipped.
        int enabled = (int) (100 * percent);
        if (this.lastPercent != enabled) {
            this.lastPercent = enabled;
            this.onProgress.invoke(currentLength, totalLength, percent);
        }
    }

    /**
     * 下载文件成功
     */
    @Override
    public void onSuccess(String mimeType) {
        // The port is filled only when a failure cleared it or none was set. The retry count of
        // the successful attempt chooses it.
        if (HmdConfig.hmdPort == null) {
            Logger.i("LocalNetworkUrlManager", "downloadFile TRUSTED_PORT is null, new port: " + HmdConfig.getPort(Integer.valueOf(this.retries)));
            HmdConfig.hmdPort = HmdConfig.getPort(this.retries);
        }
        Logger.d("LocalNetworkUrlManager", "下载成功");
        this.onSuccess.invoke(mimeType);
    }
}
