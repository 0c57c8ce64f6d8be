/*
 * Manages recording files. It picks a timestamped .mp4 path in the app's private video folder,
 * clears older files there first, copies a finished recording out to Movies/MRC, and can ask the
 * media scanner to index a file. On Android 10 and later the copy goes through MediaStore as a
 * pending entry, which is published once written. Earlier versions copy into a Movies/MRC folder
 * under the app's external files dir. All file access uses the application Context from
 * Utils.getApp().
 */
package com.quasavex.mrc.business.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.FilesKt;

public final class PathGenerator {
    public static final PathGenerator INSTANCE = new PathGenerator();

    private PathGenerator() {
    }

    /*生成录制的文件Path*/

    public String genRecordVideoPath() {
        // Clearing runs before each new path is made, so starting a recording deletes the files of
        // earlier ones in that folder.
        clearRecordVideoCaches();
        String fileSaveFolderPath = folderPath(Utils.getApp(), "video");
        // Names follow mrc_yyyy_MM_dd_HH_mm_ss.mp4, so two calls within the same second return the
        // same path.
        String path = fileSaveFolderPath + "/" + "mrc_" + TimeUtils.millis2String(System.currentTimeMillis(), "yyyy_MM_dd_HH_mm_ss") + ".mp4";


        return path;


    }

    public void clearRecordVideoCaches() {

        String s = folderPath(Utils.getApp(), "video");
        File file = FileUtils.getFileByPath(s);

        if (file != null) {
            if (!file.exists()) {
                return;
            }
            if (!file.isDirectory()) {
                return;
            }
            File[] files = file.listFiles();
            if (files == null || files.length == 0) {
                return;
            }
            // Only regular files are deleted; a directory fails the first isFile test and is left
            // in place. The loop returns at the first file that cannot be deleted, leaving the
            // rest.
            for (File childFile : files) {
                //如果是文件直接删除, 删除失败则停止
                if (childFile.isFile()
                        && (childFile.isFile() ? !childFile.delete() : childFile.isDirectory() && !FileUtils.delete(childFile))) {
                    return;
                }
            }
        }
    }


    public void moveRecordVideo(String src_path) throws IOException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(src_path, "src_path");

        // The file name is everything after the last slash, so /x/video/mrc_a.mp4 gives mrc_a.mp4.
        // With no slash, the whole path is used.
        CharSequence charSequence = src_path.subSequence(src_path.lastIndexOf("/") + 1, src_path.length());
        String video_name = charSequence.toString();
        File src_file = new File(src_path);
        Context app = Utils.getApp();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(app, "getApp()");
        String string = Environment.DIRECTORY_MOVIES;

        Context context = app;
        String directory = string;


        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        StringBuilder sb = new StringBuilder();
        File externalFilesDir = context.getExternalFilesDir(directory);
        // The folder is the app's external Movies dir, or the internal files dir when that is
        // unavailable, plus /MRC. It is created whether or not the branch below writes there.
        String rootPath = sb.append(externalFilesDir != null ? externalFilesDir : context.getFilesDir()).append("/MRC").toString();
        File dir_from = new File(rootPath);

        if (!dir_from.exists()) {
            boolean mkdirs = dir_from.mkdirs();

        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValue = new ContentValues();
            contentValue.put(MediaStore.MediaColumns.DISPLAY_NAME, video_name);
            contentValue.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
            contentValue.put("relative_path", "Movies/MRC");


            // IS_PENDING hides the entry from other apps until the bytes are written and the flag
            // is cleared below.
            contentValue.put(MediaStore.MediaColumns.IS_PENDING, true);
            Context context1 = Utils.getApp();

            ContentResolver resolver = context1.getContentResolver();

            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValue);
            if (uri != null) {
                try {
                    INSTANCE.writeBytes(new FileInputStream(src_file), resolver.openOutputStream(uri));
                } catch (IOException e) {
                    // A failed write removes the half-made entry before the exception propagates.
                    resolver.delete(uri, null, null);
                    throw e;
                }
            }
            contentValue.clear();
            contentValue.put(MediaStore.MediaColumns.IS_PENDING, false);
            // When insert returned null, nothing was written and nothing is updated.
            if (uri != null)
                resolver.update(uri, contentValue, null, null);
        } else {
            File dir_to = new File(dir_from, video_name);

            boolean copySuccess = false;
            try {
                // Overwrites any existing target, copying with an 8192-byte buffer. The source
                // file is kept.
                FilesKt.copyTo(src_file, dir_to, true, 8192);
                copySuccess = true;

            } catch (SecurityException ex) {
                ex.printStackTrace();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }

            // If copyTo threw SecurityException or NullPointerException, the copy is retried by
            // hand with plain streams. Any IOException from that retry propagates.
            if (!copySuccess) {
                InputStream inputStream = new FileInputStream(src_file);
                OutputStream outputStream = new FileOutputStream(dir_to);
                this.writeBytes(inputStream, outputStream);
            }

        }


    }

    public void notifySystemToScan(String path) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(path, "path");
        File file = FileUtils.getFileByPath(path);
        if (file != null) {
            if (!file.exists()) {
                return;
            }

            File video = file;
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            StringBuilder builder = new StringBuilder("file://");
            String videoPath = video.getAbsolutePath();
            intent.setData(Uri.parse(builder.append(videoPath).toString()));
            Utils.getApp().sendBroadcast(intent);

        }
    }

    /**
     * Copies in 1 KB chunks. IO errors are logged and rethrown, and both streams are closed
     * afterwards.
     */
    private void writeBytes(InputStream input, OutputStream output) throws IOException {
        try {
            byte[] buffer = new byte[1024];
            // The loop ends when read returns -1. In finally, output is flushed before it is
            // closed.
            while (true) {
                int count = buffer.length;
                if (input != null) {
                    count = input.read(buffer);
                    if (count == -1) {
                        break;
                    }
                }
                if (output != null) {
                    output.write(buffer, 0, count);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {


                if (input != null) {
                    input.close();
                }

                if (output != null) {
                    output.flush();
                }

                if (output != null) {
                    output.close();
                }
            } catch (IOException n) {
                n.printStackTrace();

            }
        }


    }

    /** The app's own folder of that name on external storage (internal when none), created on demand. */
    private static String folderPath(Context context, String name) {
        File root = context.getExternalFilesDir(null);
        File dir = new File(root != null ? root : context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
