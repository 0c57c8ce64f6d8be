/*
 * Chooses a Downloads directory and a name for a new camera photo, and turns a File into a Uri
 * through the IMediaChooserDepend service. createImageFile only makes sure the directory exists
 * and returns a name in it. It never creates the image file, so callers write it before passing it
 * to getFileUri.
 */
package com.bytedance.mediachooser.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mediachooser.depend.IMediaChooserDepend;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import app.util.AppUtils2;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class TakePhotoHelper {
    public static final TakePhotoHelper INSTANCE = new TakePhotoHelper();

    private TakePhotoHelper() {
    }

    @SuppressLint("SimpleDateFormat")
    public final File createImageFile(Context context) {
        String dirPath;
        String directory = Environment.DIRECTORY_DOWNLOADS;
        Intrinsics.checkNotNullExpressionValue(directory, "DIRECTORY_DOWNLOADS");
        Intrinsics.checkNotNullParameter(directory, "type");
        // Up to Android 9 the public external Downloads directory is used through AppUtils2. From
        // Android 10 on, the app-specific external files directory is used instead, which needs a
        // context.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            dirPath = AppUtils2.externalStoragePath(directory, "", "{\n            Environmen\u2026orEmpty()).path\n        }");
        } else {
            if (context == null) {
                // A null context falls back to the app context held by AppCommonContext.
                context = ServiceManager.getService(AppCommonContext.class).getContext();
            }
            StringBuilder sb = new StringBuilder();
            File externalDir = context == null ? null : context.getExternalFilesDir(directory);
            // When the external files directory is unavailable, an empty string is appended, so
            // dirPath is empty and the method returns null below.
            sb.append((Object) (externalDir == null ? "" : externalDir));
            sb.append("");
            dirPath = sb.toString();
        }
        if (dirPath.length() == 0) {
            return null;
        }
        try {
            File file = new File(dirPath);
            // An existing directory is reused, and a missing one is created; if mkdirs fails, the
            // method returns null.
            if (file.exists() || file.mkdirs()) {
                // The name is IMG, then the current millisecond count, then .jpeg. A name already
                // taken in the same millisecond gives null, not a suffixed name.
                File imageFile = new File(dirPath, "IMG" + System.currentTimeMillis() + ".jpeg");
                if (imageFile.exists()) {
                    return null;
                }
                return imageFile;
            }
            return null;
        } catch (Exception e) {
            Logger.e(e.toString());
            return null;
        }
    }

    public final Uri getFileUri(File file) {
        IMediaChooserDepend iMediaChooserDepend;
        if (file == null) {
            return null;
        }
        Object service = ServiceManager.getService(IMediaChooserDepend.class);
        if (service == null) {
            iMediaChooserDepend = null;
        } else {
            iMediaChooserDepend = (IMediaChooserDepend) service;
        }
        // Null when the file is null or no IMediaChooserDepend service is registered; otherwise
        // the service decides what form the Uri takes.
        if (iMediaChooserDepend == null) {
            return null;
        }
        return iMediaChooserDepend.getFileUri(file);
    }
}
