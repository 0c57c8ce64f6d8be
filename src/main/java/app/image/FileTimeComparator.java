/*
 * Orders files by last-modified time, oldest first: a file changed at 1000 ms sorts before one
 * changed at 2000 ms.
 */
package app.image;

import java.io.File;
import java.util.Comparator;

public final class FileTimeComparator<T> implements Comparator {
    public static final FileTimeComparator INSTANCE = new FileTimeComparator();

    @Override // java.util.Comparator
    public int compare(Object first, Object second) {
        long lastModified = ((File) first).lastModified();
        long lastModified2 = ((File) second).lastModified();
        // Explicit comparison instead of subtraction, which could overflow when narrowed to int.
        if (lastModified < lastModified2) {
            return -1;
        }
        return lastModified == lastModified2 ? 0 : 1;
    }
}
