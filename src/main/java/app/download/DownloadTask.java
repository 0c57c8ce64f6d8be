/*
 * Starts one file download when an Rx Observable is subscribed. It builds success, failure and
 * progress actions around the emitter, then picks a route. With a local port, it uses the
 * downloader library with a fixed Host header. Otherwise, it enqueues an OkHttp request through
 * SecureHttpClient wrapped in a GalleryDownloadCallback. Both routes receive the same success and
 * failure actions, which emit a single Options and complete the stream.
 */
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

public final class DownloadTask implements io.reactivex.ObservableOnSubscribe<Object> {
    public final DownloadCallbacks downloadCallbacks;
    public final Context context;
    public final String url;
    public final String saveName;
    public final String savePath;
    public final DownloadCallbacks.ProgressCallback progressListener;

    public DownloadTask(DownloadCallbacks downloadCallbacks, Context context, String url, String saveName, String savePath, DownloadCallbacks.ProgressCallback progressListener) {
        this.downloadCallbacks = downloadCallbacks;
        this.context = context;
        this.url = url;
        this.saveName = saveName;
        this.savePath = savePath;
        this.progressListener = progressListener;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<Object> emitter) {
        Context context = this.context;
        String url = this.url;
        String saveName = this.saveName;
        String savePath = this.savePath;
        DownloadCallbacks.ProgressCallback progressCallback = this.progressListener;
        // Both actions share one SinkWrapper, so the action that runs emits to, and completes, the
        // same stream.
        SinkWrapper sinkWrapper = new SinkWrapper(emitter);
        DownloadSuccessAction downloadSuccessAction = new DownloadSuccessAction(savePath, context, sinkWrapper, url, progressCallback, saveName);
        DownloadFailureAction downloadFailureAction = new DownloadFailureAction(sinkWrapper, url, savePath, progressCallback, saveName);
        ProgressAction progressAction = new ProgressAction(progressCallback);
        if (LocalNetworkUrlManager.hasLocalPort()) {
            // Prefers the global application context and falls back to the context passed in.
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
            // Example: /sdcard/Movies/a.mp4/ trims to /sdcard/Movies/a.mp4, giving folder
            // /sdcard/Movies and fileName a.mp4. A path with no slash gives an empty folder, with
            // the whole path as the name.
            String trimmedPath = kotlin.text.StringsKt.trimEnd(savePath, '/');
            int slashIndex = trimmedPath.lastIndexOf('/');
            String folder = "";
            if (slashIndex != -1) {
                folder = trimmedPath.substring(0, slashIndex);
            }
            String fileName = trimmedPath.substring(slashIndex + 1);
            Logger.i("LocalNetworkUrlManager", "downloadFileFromDNS: url = " + url + ", saveTo = " + savePath + ", folder = " + folder
                    + ", fileName = " + fileName);
            // Every request on this route carries the same fixed Host header, whatever the url.
            List<HttpHeader> headers = kotlin.collections.CollectionsKt.listOf(new HttpHeader("Host", "www.device-gateway.example"));
            // DownloadListener bridges library events to the shared actions. retryCount(2) lets
            // the library retry, and DownloadListener only logs those retries.
            Downloader.with(applicationContext).url(url).savePath(folder).name(fileName).showNotification(false)
                    .retryCount(2).extraHeaders(headers)
                    .mainThreadListener(new DownloadListener(progressAction, downloadSuccessAction, downloadFailureAction)).download();
            // Returning here keeps the OkHttp route below from also running for the same
            // subscription.
            return;
        }
        // On this route savePath is passed whole, not split into a folder and a file name.
        SecureHttpClient.enqueue(ApiServiceFactory.buildRequest(url), new FileDownloadCallback(savePath, new GalleryDownloadCallback(0, downloadSuccessAction, url, savePath, downloadFailureAction, progressAction)));
    }
}
