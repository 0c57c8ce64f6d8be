package com.bytedance.mediachooser.utils;

import com.bytedance.mediachooser.album.AlbumHelper;

import java.io.File;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AndroidQUtils {
    public static final AndroidQUtils INSTANCE;

    static {
        INSTANCE = new AndroidQUtils();
        // isScoped is a kotlin Lazy. Its value is computed on the first getValue and kept after
        // that, so the SDK check runs once per process.
        isScoped = LazyKt.lazy(AndroidQUtils$isScoped$1.INSTANCE);
    }

    private AndroidQUtils() {
    }

    private static final Lazy<Boolean> isScoped;

    public final boolean shouldUseScopedStorage() {
        return isScoped.getValue();
    }

    /**
     * imageInfo must be non-null. Under scoped storage the stored MIME type decides. Otherwise the
     * file at the show path is checked, and any exception counts as not a GIF.
     */
    public final boolean isGif(AlbumHelper.ImageInfo imageInfo) {
        if (shouldUseScopedStorage()) {
            return "image/gif".equals(imageInfo.mimeType);
        }
        try {
            return com.bytedance.common.utility.io.FileUtils.isGif(new File(imageInfo.getShowImagePath()));
        } catch (Exception e) {

            return false;
        }
    }

}
