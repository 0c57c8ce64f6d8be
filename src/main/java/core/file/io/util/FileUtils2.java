package core.file.io.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers for dump files.
 */
public final class FileUtils2 {
    private FileUtils2() {
    }

    /**
     * Makes sure the file exists, creating its folders first; false when it is a folder or cannot
     * be created.
     */
    public static boolean createFile(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes the file at path; true when it is gone afterwards. */
    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
