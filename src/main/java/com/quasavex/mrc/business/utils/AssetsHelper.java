package com.quasavex.mrc.business.utils;

import androidx.annotation.WorkerThread;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import kotlin.Lazy;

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

    private static final Lazy<String> targetDir$delegate = LazyKt.lazy(AssetsHelper$targetDir$2.INSTANCE);
    private static final String TEXT_ASSETS = "assets";
    private static final AssetsInspector assetsInspector = new AssetsInspector();
    private static String assetsUrl = System.getProperty("cdn.host", "https://cdn.example") + "/obj/assets/assets_i18n.zip";
    public final static AssetsHelper INSTANCE = new AssetsHelper();

    final String getTargetDir() {
        return targetDir$delegate.getValue();
    }

    public final AssetsInspector getAssetsInspector() {
        return assetsInspector;
    }

    public final String getAssetsUrl() {
        return assetsUrl;
    }

    public final void setAssetsUrl(String str) {
        assetsUrl = str;
    }

    final void logd(String message) {
        LogUtils.INSTANCE.d(AssetsHelper.class.getSimpleName(), message);
    }

    @WorkerThread
    public final boolean downloadAndUnzip(Callback callback) {
        return download(assetsUrl, getTargetDir(), new AssetsHelper$downloadAndUnzip$1(callback));
    }

    @WorkerThread
    public final boolean deleteLocalAssets() {
        return FileUtils.delete(getTargetDir() + "/assets");
    }

    public final boolean checkLocalAssetsExist() {
        boolean z;
        String assetsDir = getTargetDir() + "/assets";
        File tmp = FileUtils.getFileByPath(assetsDir);
        if (tmp == null || !tmp.exists() || !tmp.isDirectory()) {
            z = false;
        } else {
            z = true;
        }
        if (!z || !FileUtils.isDir(assetsDir)) {
            return false;
        }
        return true;
    }

    @WorkerThread
    private final boolean download(String url, String targetDir, Callback callback) {
        InputStream is = null;
        FileOutputStream fos = null;
        Request request = new Request.Builder().url(url).build();
        File file = new File(targetDir, url.substring(url.lastIndexOf("/") + 1));

        try {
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
                callback.onProgress((((float) sum2) * 1.0f) / ((float) totalLength) * 100.0f);
                sum = sum2;
            }
            fos.flush();
            String absolutePath = file.getAbsolutePath();
            callback.onSuccess(absolutePath);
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
        return !assetsUrl.equals(SPUtils.getInstance("", 0).getString("matting_model_baseurl", "https://cdn.example/obj/assets/assets_i18n.zip"));
    }

    public interface Callback {
        void onFailed(Exception e);

        void onProgress(float progress);

        void onSuccess(String path);
    }
}
