/*
 * Writes files in three ways. saveBitmap works synchronously, writing a JPEG into the cache
 * folder. saveImage and saveVideo copy an address into a public media file and have the media
 * scanner index it, while download copies into the cache folder without scanning. All three copies
 * go through save, which runs on its own new thread and posts the StorageResult to the main
 * looper.
 */
package com.quasavex.assistant.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Handler;
import android.os.Looper;

import com.quasavex.app.fundation.services.IPicoStorageService;

import app.permission.FileDownloader;
import app.permission.MediaFileType;
import app.pico.base.service.ui.StorageResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Saves a bitmap into the cache folder, an image or a video from its address into the album, and a
 * download into the cache folder. Addresses are read on a worker thread; the outcome comes back on
 * the main thread.
 */
public final class PicoStorageService implements IPicoStorageService {

    @Override
    public File saveBitmap(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            // Quality 100 keeps the most detail; try-with-resources closes the stream whether
            // writing succeeds or fails.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            // The caller gets null, not an exception, when the file can't be opened or written.
            return null;
        }
    }

    @Override
    public void saveVideo(Activity context, String url, Function1<? super StorageResult, Unit> result) {
        save(context, url, FileDownloader.PathProvider.getPublicMediaFile(context, MediaFileType.Video, null), true, result);
    }

    @Override
    public void saveImage(Activity context, String url, Function1<? super StorageResult, Unit> result) {
        save(context, url, FileDownloader.PathProvider.getPublicMediaFile(context, MediaFileType.Image, null), true, result);
    }

    @Override
    public void download(Context context, String url, String fileType, Function1<? super StorageResult, Unit> result) {
        // Only image MIME types get an extension, and it is always .jpg: "image/png" gives .jpg,
        // while "video/mp4" or null gives none.
        String extension = fileType != null && fileType.startsWith("image/") ? ".jpg" : "";
        save(context, url, new File(context.getCacheDir(), System.currentTimeMillis() + extension), false, result);
    }

    /** An address that can't be read is a network error; a file that can't be written, a failed save. */
    private static void save(Context context, String url, File target, boolean toAlbum,
                             Function1<? super StorageResult, Unit> result) {
        // The worker thread holds the application context, so it doesn't keep an Activity alive.
        Context app = context.getApplicationContext();
        new Thread(() -> {
            StorageResult outcome;
            try (InputStream in = new URL(url).openStream()) {
                // reading records which side threw: it is true while in.read runs, and false while
                // writing or closing. The catch uses it to choose between a network error and a
                // failed save.
                boolean reading = false;
                try (OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    reading = true;
                    // read returns -1 at the end of the stream and otherwise at least 1 with this
                    // 8192-byte buffer, so > 0 stops only at the end.
                    for (int n; (n = in.read(buffer)) > 0; reading = true) {
                        reading = false;
                        out.write(buffer, 0, n);
                    }
                    reading = false;
                    if (toAlbum) {
                        MediaScannerConnection.scanFile(app, new String[]{target.getPath()}, null, null);
                    }
                    outcome = new StorageResult.Success(target.getPath());
                } catch (IOException e) {
                    // Removes the partly written file so that no truncated copy stays behind.
                    target.delete();
                    outcome = new StorageResult.Failure(reading ? "ERROR_CODE_NETWORK_ERROR" : "ERROR_CODE_SAVE_FAILED",
                            String.valueOf(e.getMessage()));
                }
            } catch (IOException e) {
                // Reached chiefly when the address can't be opened; e.getMessage() may be null,
                // which String.valueOf turns into "null".
                outcome = new StorageResult.Failure("ERROR_CODE_NETWORK_ERROR", String.valueOf(e.getMessage()));
            }
            // A lambda can capture only an effectively final variable, and outcome is assigned on
            // several branches, so it is copied here.
            StorageResult done = outcome;
            new Handler(Looper.getMainLooper()).post(() -> result.invoke(done));
        }).start();
    }
}
