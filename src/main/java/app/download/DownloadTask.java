package app.download;

import android.content.Context;

import app.network.callback.FileDownloadCallback;
import app.network.client.SecureHttpClient;
import app.network.api.ApiServiceFactory;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mediachooser.image.utils.ImageUtilsKt;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.util.List;

/**
 * Starts one download per subscription and routes the result to the emitter and the progress
 * callback.
 */
public final class DownloadTask implements io.reactivex.ObservableOnSubscribe<Object> {
    public final DownloadCallbacks this$0;
    public final Context $context;
    public final String $url;
    public final String $saveName;
    public final String $savePath;
    public final DownloadCallbacks.ProgressCallback $progressListener;

    public DownloadTask(DownloadCallbacks downloadCallbacks, Context context, String str, String str2, String str3, DownloadCallbacks.ProgressCallback progressCallback) {
        this.this$0 = downloadCallbacks;
        this.$context = context;
        this.$url = str;
        this.$saveName = str2;
        this.$savePath = str3;
        this.$progressListener = progressCallback;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Object> emitter) {
        Context context = this.$context;
        String str = this.$url;
        String str2 = this.$saveName;
        String str3 = this.$savePath;
        DownloadCallbacks.ProgressCallback progressCallback = this.$progressListener;
        // Success and failure share one SinkWrapper, so whichever fires completes the same
        // emitter.
        SinkWrapper sinkWrapper = new SinkWrapper(emitter);
        DownloadSuccessAction downloadSuccessAction = new DownloadSuccessAction(str3, context, sinkWrapper, str, progressCallback, str2);
        DownloadFailureAction downloadFailureAction = new DownloadFailureAction(sinkWrapper, str, str3, progressCallback, str2);
        ProgressAction progressAction = new ProgressAction(progressCallback);
        if (LocalNetworkUrlManager.hasLocalPort()) {
            Context applicationContext = ImageUtilsKt.getApplicationContext();
            if (applicationContext == null) {
                applicationContext = context;
            }
            // Without any context the download fails, so subscribers and the callback still get a
            // result.
            if (applicationContext == null) {
                Logger.e("LocalNetworkUrlManager", "downloadFileFromDNS: context is null");
                downloadFailureAction.invoke(new IllegalStateException("downloadFileFromDNS: context is null"));
                return;
            }
            String trimmedPath = kotlin.text.StringsKt.trimEnd(str3, '/');
            int slashIndex = trimmedPath.lastIndexOf('/');
            String str4 = "";
            // When the index is -1, the folder stays empty and the whole trimmed path becomes the
            // file name, because substring(0) returns all of it.
            if (slashIndex != -1) {
                str4 = trimmedPath.substring(0, slashIndex);
            }
            String substring = trimmedPath.substring(slashIndex + 1);
            Logger.i("LocalNetworkUrlManager", "downloadFileFromDNS: url = " + str + ", saveTo = " + str3 + ", folder = " + str4
                    + ", fileName = " + substring);
            List<HttpHeader> headers = kotlin.collections.CollectionsKt.listOf(new HttpHeader("Host", "www.device-gateway.example"));
            Downloader.with(applicationContext).url(str).savePath(str4).name(substring).showNotification(false)
                    .retryCount(2).extraHeaders(headers)
                    .mainThreadListener(new DownloadListener(progressAction, downloadSuccessAction, downloadFailureAction)).download();
            return;
        }
        // Without the DNS path, the HTTP client writes to savePath and drives the same three
        // actions.
        SecureHttpClient.enqueue(ApiServiceFactory.buildRequest(str), new FileDownloadCallback(str3, new GalleryDownloadCallback(0, downloadSuccessAction, str, str3, downloadFailureAction, progressAction)));
    }
}
