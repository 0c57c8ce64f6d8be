package app.upload.core.util;

import android.content.Context;
import android.net.Uri;

import app.util.media.MediaUtils;

/**
 * Tells plain file paths from content/file URIs and resolves the latter to a file path.
 */
public final class FileUriUtils {
    public static final int TYPE_URI = 0;
    public static final int TYPE_PATH = 1;

    private FileUriUtils() {
    }

    public static int getUriType(String value) {
        return value != null && (value.startsWith("content:") || value.startsWith("file:")) ? TYPE_URI : TYPE_PATH;
    }

    public static String resolveFilePath(Uri uri, Context context) {
        return MediaUtils.getPathFromUri(context, uri);
    }
}
