/*
 * Static helpers that close a Closeable or a ZipFile, skipping null and swallowing IOException.
 * Other exceptions from close still propagate.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;
import java.util.zip.ZipFile;

/**
 * Closes streams and zip files, ignoring nulls and close failures.
 */
public final class ActivityUtils {
    private ActivityUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * ZipFile is a Closeable, so it takes the same path.
     */
    public static void closeZipFile(ZipFile zipFile) {
        closeQuietly(zipFile);
    }
}
