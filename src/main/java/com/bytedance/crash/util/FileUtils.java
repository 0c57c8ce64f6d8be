package com.bytedance.crash.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the crash uploader.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Copies the file's bytes into the (compressing) stream, which stays open for the next part.
     */
    public static void zip(OutputStream out, File file) throws IOException {
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }
}
