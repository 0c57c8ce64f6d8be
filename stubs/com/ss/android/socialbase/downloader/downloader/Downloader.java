// Stand-in for the socialbase downloader: creates download tasks and keeps the listener of each
// running download, which a caller may remove.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Downloader {
    private static final Downloader INSTANCE = new Downloader();
    private static final Map<Integer, IDownloadListener> LISTENERS = new ConcurrentHashMap<>();

    public static DownloadTask with(Context context) {
        return new DownloadTask();
    }

    public static Downloader getInstance(Context context) {
        return INSTANCE;
    }

    public void removeMainThreadListener(int id, IDownloadListener listener) {
        LISTENERS.remove(id, listener);
    }

    public static void register(int id, IDownloadListener listener) {
        if (listener != null) {
            LISTENERS.put(id, listener);
        }
    }

    public static void unregister(int id) {
        LISTENERS.remove(id);
    }

    public static IDownloadListener listenerOf(int id) {
        return LISTENERS.get(id);
    }
}
