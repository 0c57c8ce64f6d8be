/*
 * Downloads a zip of assets from a configurable URL into the app's files directory and reports
 * byte progress to a Callback. UnzipCallback sits between the download and the caller: it extracts
 * the zip into that directory, deletes the archive and stores the URL in shared preferences.
 * needRePull compares that stored URL with the current one. The path getters build fixed locations
 * under the target directory's "assets" folder. The target directory is resolved lazily on the
 * first call to getTargetDir and then reused.
 */
package com.quasavex.mrc.business.utils;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.ZipUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import kotlin.LazyKt;

/**
 * Desc: Helper used to pull assets off server
 */
public final class AssetsHelper {

    private AssetsHelper() {
    }

    /**
     * Resolved once on first access through AppFilesDirPath, so the application returned by
     * Utils.getApp must be available by then.
     */
    private static final Lazy<String> targetDirLazy = LazyKt.lazy(AppFilesDirPath.INSTANCE);
    private static final String TEXT_ASSETS = "assets";
    private static final AssetsInspector assetsInspector = new AssetsInspector();
    /**
     * The host comes from the "cdn.host" system property, read once when the class is initialised;
     * setAssetsUrl can replace the whole URL later.
     */
    private static String assetsUrl = System.getProperty("cdn.host", "https://cdn.example") + "/obj/assets/assets_i18n.zip";
    public final static AssetsHelper INSTANCE = new AssetsHelper();

    final String getTargetDir() {
        return targetDirLazy.getValue();
    }

    public final AssetsInspector getAssetsInspector() {
        return assetsInspector;
    }

    public final String getAssetsUrl() {
        return assetsUrl;
    }

    public final void setAssetsUrl(String url) {
        assetsUrl = url;
    }

    final void logd(String message) {
        LogUtils.INSTANCE.d(AssetsHelper.class.getSimpleName(), message);
    }

    @WorkerThread
    public final boolean downloadAndUnzip(Callback callback) {
        // The caller's callback is wrapped so that extraction runs after the download, and the
        // caller sees 100 only once extraction is done.
        return download(assetsUrl, getTargetDir(), new UnzipCallback(callback));
    }

    @WorkerThread
    public final boolean deleteLocalAssets() {
        return FileUtils.delete(getTargetDir() + "/assets");
    }

    public final boolean checkLocalAssetsExist() {
        // Holds true only when the path resolves to an existing directory; a plain file named
        // "assets" counts as absent.
        boolean isDirectory;
        String assetsDir = getTargetDir() + "/assets";
        File tmp = FileUtils.getFileByPath(assetsDir);
        if (tmp == null || !tmp.exists() || !tmp.isDirectory()) {
            isDirectory = false;
        } else {
            isDirectory = true;
        }
        if (!isDirectory || !FileUtils.isDir(assetsDir)) {
            return false;
        }
        return true;
    }

    @WorkerThread
    private final boolean download(String url, String targetDir, Callback callback) {
        InputStream is = null;
        FileOutputStream fos = null;
        Request request = new Request.Builder().url(url).build();
        // The local file name is the URL's last path segment, so ".../obj/assets/assets_i18n.zip"
        // is saved as targetDir/assets_i18n.zip.
        File file = new File(targetDir, url.substring(url.lastIndexOf("/") + 1));

        try {
            // A blocking call that runs on the calling thread. A null body returns false without
            // invoking any callback.
            ResponseBody responseBody = new OkHttpClient().newCall(request).execute().body();
            if (responseBody == null) {
                return false;
            }
            is = responseBody.byteStream();
            long totalLength = responseBody.contentLength();
            fos = new FileOutputStream(file);
            byte[] buffer = new byte[2048];
            long sum = 0;
            while (true) {
                int readBytes = is.read(buffer);
                if (readBytes == -1) {
                    break;
                }
                fos.write(buffer, 0, readBytes);
                long sum2 = sum + ((long) readBytes);
                // Percentage of bytes written so far against the declared length; after 1024 of
                // 4096 bytes this reports 25.0.
                callback.onProgress((((float) sum2) * 1.0f) / ((float) totalLength) * 100.0f);
                sum = sum2;
            }
            fos.flush();
            // Runs inside the try, so an exception thrown by the callback's onSuccess is caught
            // below and also reported through onFailed.
            callback.onSuccess(file.getAbsolutePath());
            return true;
        } catch (Exception e) {
            callback.onFailed(e);
            return false;
        } finally {
            // Streams are closed on success, failure and rethrow alike
            try {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e3) {
                e3.printStackTrace();
            }
        }
    }

    public final String getModels() {
        return getTargetDir() + "/assets/model";
    }

    public final String[] getStickers() {
        return new String[]{getTargetDir() + "/assets/sticker/live", getTargetDir() + "/assets/sticker/livebb", getTargetDir() + "/assets/sticker/aiming-progress", getTargetDir() + "/assets/sticker/aiming-progress-phx"};
    }

    public final String[] getVideos() {
        return new String[]{getTargetDir() + "/assets/video/connect.mp4", getTargetDir() + "/assets/video/calibrate.mp4", getTargetDir() + "/assets/video/record.mp4", getTargetDir() + "/assets/video/position.mp4", getTargetDir() + "/assets/video/angle.mp4", getTargetDir() + "/assets/video/green.mp4", getTargetDir() + "/assets/video/adjust.mp4"};
    }

    public final String getSplash() {
        return getTargetDir() + "/assets/video/splash.mp4";
    }

    public final boolean needRePull() {
        // Assets need pulling again whenever the current URL differs from the one stored after the
        // last successful extraction. When nothing is stored and "cdn.host" is unset, the default
        // equals the built URL, so no re-pull is needed.
        return !assetsUrl.equals(SPUtils.getInstance("", Context.MODE_PRIVATE).getString("matting_model_baseurl", "https://cdn.example/obj/assets/assets_i18n.zip"));
    }

    public interface Callback {
        void onFailed(Exception e);

        void onProgress(float progress);

        void onSuccess(String path);
    }

    /**
     * Supplies the lazy target directory: the app-specific external files directory, or the
     * internal files directory when external storage returns null.
     */
    public static final class AppFilesDirPath extends Lambda<String> implements Function0<String> {
        public static final AppFilesDirPath INSTANCE = new AppFilesDirPath();

        public AppFilesDirPath() {
            super(0);
        }

        @Override
        public final String invoke() {
            Context context = Utils.getApp();
            File externalFilesDir = context.getExternalFilesDir(null);
            return String.valueOf(externalFilesDir != null ? externalFilesDir.getAbsolutePath() : context.getFilesDir().getAbsolutePath());
        }
    }

    public static final class UnzipCallback implements AssetsHelper.Callback {
        public final AssetsHelper.Callback callback;

        public UnzipCallback(AssetsHelper.Callback callback) {
            this.callback = callback;
        }

        @Override // com.quasavex.mrc.business.utils.AssetsHelper.Callback
        public void onProgress(float progress) {
            // Values below 2 are dropped and the rest are shifted down by one, so a download
            // reporting 50.0 is forwarded as 49.0 and the download phase never reaches 100.
            if (progress >= 2.0f) {
                this.callback.onProgress(progress - 1);
            }
        }

        @Override // com.quasavex.mrc.business.utils.AssetsHelper.Callback
        public void onFailed(Exception e) {
            LogUtils.INSTANCE.e(AssetsHelper.class.getSimpleName(), "download failed, error: \n" + e.getMessage());
            this.callback.onFailed(e);
        }

        @Override // com.quasavex.mrc.business.utils.AssetsHelper.Callback
        public void onSuccess(String filepath) {
            AssetsHelper.INSTANCE.logd("download success, output: " + filepath);
            try {
                String savePath = AssetsHelper.INSTANCE.getTargetDir();
                // Entries are extracted relative to the target directory, the same root that the
                // path getters append "/assets/..." to.
                ZipUtils.unzipFile(filepath, savePath);
                FileUtils.delete(filepath);
                // Sent only here, after extraction, so 100 marks the end of both phases.
                this.callback.onProgress(100.0f);
                this.callback.onSuccess(filepath);
                // The URL is recorded only after extraction and both callbacks succeed; if any of
                // them throws, onFailed runs instead and needRePull keeps returning true for this
                // URL.
                SPUtils.getInstance("", Context.MODE_PRIVATE).put("matting_model_baseurl", AssetsHelper.INSTANCE.getAssetsUrl());
            } catch (Exception ex) {
                this.callback.onFailed(ex);
            }
        }
    }
}
