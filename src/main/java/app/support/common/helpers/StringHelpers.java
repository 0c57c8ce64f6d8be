package app.support.common.helpers;

import android.os.Environment;

import java.io.File;

/**
 * String helpers of the media chooser: the public folder's path and a builder that starts with a prefix.
 */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** The path of the shared storage folder of the given type, or fallback when there is none. */
    @SuppressWarnings("deprecation")
    public static String externalStoragePath(String type, String fallback, String what) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        return dir == null ? fallback : dir.getPath();
    }

    public static StringBuilder newBuilderWith(String prefix) {
        return new StringBuilder(prefix);
    }
}
