package com.bytedance.mediachooser.utils;

import java.io.File;

/**
 * File checks of the chooser.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean isFileExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    public static boolean doesExisted(String path) {
        return isFileExist(path);
    }

    /**
     * Length in bytes, 0 for a missing file.
     */
    public static long getFileSize(String path) {
        return isFileExist(path) ? new File(path).length() : 0L;
    }
}
