// Stand-in for the socialbase downloader: one download, fetched over HTTP on a worker thread into
// savePath/name, with its listener called on the main thread; failures are retried retryCount times.
package com.ss.android.socialbase.downloader.model;

import android.os.Handler;
import android.os.Looper;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private String url;
    private String name;
    private String savePath;
    private int retryCount;
    private IDownloadListener listener;
    private java.util.List<HttpHeader> headers = java.util.Collections.emptyList();

    public DownloadTask url(String url) {
        this.url = url;
        return this;
    }

    public DownloadTask name(String name) {
        this.name = name;
        return this;
    }

    public DownloadTask savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    /**
     * The flag is ignored here, so no notification appears, unlike the library, which shows the
     * download's progress in a notification when it is true.
     */
    public DownloadTask showNotification(boolean show) {
        return this;
    }

    public DownloadTask retryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public DownloadTask extraHeaders(java.util.List<HttpHeader> headers) {
        this.headers = headers;
        return this;
    }

    public DownloadTask mainThreadListener(IDownloadListener listener) {
        this.listener = listener;
        return this;
    }

    /** Starts the download and returns its id. */
    public int download() {
        final DownloadInfo info = new DownloadInfo(url, savePath, name);
        final int id = (url + "|" + info.getTargetFilePath()).hashCode();
        Downloader.register(id, listener);
        post(id, l -> l.onPrepare(info));
        new Thread(() -> {
            post(id, l -> {
                l.onStart(info);
                l.onFirstStart(info);
            });
            for (int attempt = 0; ; attempt++) {
                try {
                    fetch(info, id);
                    post(id, l -> {
                        l.onSuccessed(info);
                        l.onFirstSuccess(info);
                    });
                    break;
                } catch (Exception e) {
                    BaseException error = new BaseException(e.toString(), e);
                    if (attempt >= retryCount) {
                        post(id, l -> l.onFailed(info, error));
                        break;
                    }
                    post(id, l -> l.onRetry(info, error));
                }
            }
            MAIN.post(() -> Downloader.unregister(id));
        }, "download-" + id).start();
        return id;
    }

    private void fetch(DownloadInfo info, int id) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(info.url).openConnection();
        for (HttpHeader header : headers) {
            connection.setRequestProperty(header.getName(), header.getValue());
        }
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new java.io.IOException("http " + connection.getResponseCode());
            }
            info.totalBytes = connection.getContentLengthLong();
            File file = new File(info.getTargetFilePath());
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                info.curBytes = 0;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    info.curBytes += n;
                    post(id, l -> l.onProgress(info));
                }
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void post(int id, java.util.function.Consumer<IDownloadListener> call) {
        MAIN.post(() -> {
            IDownloadListener l = Downloader.listenerOf(id);
            if (l != null) {
                call.accept(l);
            }
        });
    }
}
