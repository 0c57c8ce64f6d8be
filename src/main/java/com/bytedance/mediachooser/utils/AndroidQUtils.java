/*
 * Singleton that decides once whether the device runs Android 10 or later. It uses that answer to
 * choose how GIF detection works. The version check sits in a Kotlin lazy value, so it runs on the
 * first shouldUseScopedStorage call and its result is reused afterward.
 */
package com.bytedance.mediachooser.utils;

import android.os.Build;

import com.bytedance.mediachooser.album.AlbumHelper;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AndroidQUtils {
    public static final AndroidQUtils INSTANCE;

    static {
        INSTANCE = new AndroidQUtils();
        // Built in the static block after INSTANCE; the lambda itself is not run until the value
        // is first read.
        isScoped = LazyKt.lazy(ScopedStorageCheck.INSTANCE);
    }

    private AndroidQUtils() {
    }

    private static final Lazy<Boolean> isScoped;

    public final boolean shouldUseScopedStorage() {
        return isScoped.getValue();
    }

    public final boolean isGif(AlbumHelper.ImageInfo imageInfo) {
        // Under scoped storage the stored MIME type decides, so no file is opened by path. For
        // example, "image/gif" gives true.
        if (shouldUseScopedStorage()) {
            return "image/gif".equals(imageInfo.mimeType);
        }
        try {
            return com.bytedance.common.utility.io.FileUtils.isGif(new File(imageInfo.getShowImagePath()));
        } catch (Exception e) {

            // Any exception while opening or reading the file counts as not a GIF.
            return false;
        }
    }

    public static final class ScopedStorageCheck extends Lambda<Boolean> implements Function0<Boolean> {
        public static final ScopedStorageCheck INSTANCE = new ScopedStorageCheck();

        @Override
        public final Boolean invoke() {
            // Android 10 (Q) is where scoped storage applies.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        }

        public ScopedStorageCheck() {
            // Passes 0 to the Kotlin Lambda base, the arity of a function taking no arguments.
            super(0);
        }
    }
}
