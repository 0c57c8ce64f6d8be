// Stand-in for the maker's utility library: file checks.
package com.bytedance.common.utility.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class FileUtils {
    private FileUtils() {
    }

    /**
     * True when the file starts with the GIF signature ("GIF8").
     */
    public static boolean isGif(File file) throws IOException {
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        }
    }
}
