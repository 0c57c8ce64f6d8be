/*
 * Adapts the downloader library's IDownloadListener to three function callbacks for progress,
 * success and failure. Only onFailed, onProgress, onSuccessed and onRetry do anything; the other
 * lifecycle hooks are empty. Failures are wrapped in ApiException with the library's error code
 * and message. Retries are only logged.
 */
package app.download;

import com.bytedance.android.standard.tools.logging.Logger;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import app.network.error.ApiException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public class DownloadListener implements IDownloadListener {
    public final Function3<Long, Long, Float, Unit> onProgress;
    public final Function1<String, Unit> onSuccess;
    public final Function1<Throwable, Unit> onFailure;

    /**
     * These casts only narrow the wildcard types so the fields can be invoked directly. Generic
     * casts are unchecked, so they do nothing at runtime.
     */
    public DownloadListener(Function3<? super Long, ? super Long, ? super Float, Unit> onProgress, Function1<? super String, Unit> onSuccess, Function1<? super Throwable, Unit> onFailure) {
        this.onProgress = (Function3<Long, Long, Float, Unit>) onProgress;
        this.onSuccess = (Function1<String, Unit>) onSuccess;
        this.onFailure = (Function1<Throwable, Unit>) onFailure;
    }

    /**
     * Cancellation is not forwarded, so neither onSuccess nor onFailure runs for a cancelled
     * download.
     */
    @Override
    public void onCanceled(DownloadInfo downloadInfo) {

    }

    @Override
    public void onFailed(DownloadInfo downloadInfo, BaseException baseException) {
        // A null exception still reaches onFailure, as a NullPointerException with a fixed
        // message, so the failure is never dropped.
        if (baseException == null) {
            onFailure.invoke(new NullPointerException("Unknown error"));
        } else {
            Logger.e("BleDownloadListener", "Download failed: " + baseException.getMessage(), baseException);
            // The caller receives an ApiException carrying the library's error code and message,
            // not the library exception itself.
            onFailure.invoke(new ApiException(baseException.getErrorCode(), baseException.getMessage()));
        }

    }

    @Override
    public void onFirstStart(DownloadInfo downloadInfo) {

    }

    @Override
    public void onFirstSuccess(DownloadInfo downloadInfo) {

    }

    @Override
    public void onPause(DownloadInfo downloadInfo) {

    }

    @Override
    public void onPrepare(DownloadInfo downloadInfo) {

    }

    @Override
    public void onProgress(DownloadInfo downloadInfo) {
        // Null info is logged as null progress and then skipped by the check below.
        Logger.d("LocalNetworkUrlManager", "onProgress() called with: progress: " + (downloadInfo == null ? null : Integer.valueOf(downloadInfo.getDownloadProcess())));
        if (downloadInfo != null) {
            // The third value is the library's integer getDownloadProcess widened to a float.
            // ProgressAction forwards it unchanged to onProgress.
            onProgress.invoke(downloadInfo.getCurBytes(), downloadInfo.getTotalBytes(), (float) downloadInfo.getDownloadProcess());
        }
    }

    @Override
    public void onRetry(DownloadInfo downloadInfo, BaseException baseException) {
        // Retries reach no callback; only the reason is logged.
        String message = baseException == null ? null : baseException.getMessage();
        Logger.d("BleDownloadListener", "Retry download, reason: " + message);
    }

    @Override
    public void onRetryDelay(DownloadInfo downloadInfo, BaseException baseException) {

    }

    @Override
    public void onStart(DownloadInfo downloadInfo) {

    }

    @Override
    public void onSuccessed(DownloadInfo downloadInfo) {
        String targetPath;
        // onSuccess is always called exactly once. Missing info or a null path becomes an empty
        // string, so the callback never sees null.
        if (downloadInfo == null) {
            targetPath = null;
        } else {
            targetPath = downloadInfo.getTargetFilePath();
        }
        if (targetPath != null) {
            this.onSuccess.invoke(targetPath);
        } else {
            this.onSuccess.invoke("");
        }
    }
}
