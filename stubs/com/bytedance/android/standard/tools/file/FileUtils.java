// Stand-in for the maker's standard tools: file helpers.
package com.bytedance.android.standard.tools.file;

import java.io.File;
import java.io.IOException;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Creates the file and its missing parent folders; true when it exists afterwards.
     */
    public static boolean makeSureFileExist(File file) throws IOException {
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.createNewFile() || file.exists();
    }

    /**
     * Deletes the folder with all it holds; true when it is gone afterwards.
     */
    public static boolean deleteFolder(File folder) {
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteFolder(child);
                } else {
                    child.delete();
                }
            }
        }
        return folder.delete() || !folder.exists();
    }
}
