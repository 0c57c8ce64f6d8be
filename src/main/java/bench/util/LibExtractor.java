/*
 * Copies a native library out of the installed APK into a given file, for use when the system
 * loader cannot find it. It opens the zip at the app's sourceDir, looks up lib/<ABI>/<mapped
 * name>, streams the entry out and tries to make the file executable. Errors inside the method
 * come back as a message string. loadedLibraries is shared with LibraryLoader, which guards it
 * with the LibExtractor class lock.
 */
package bench.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import app.io.ActivityUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class LibExtractor {
    public static List<String> loadedLibraries = new ArrayList<String>();

    /**
     * Returns null when the file was written. Any non-null string is a failure, and LibraryLoader
     * checks for exactly that.
     */
    public static String extractLibrary(Context context, String library, File targetFile) {
        FileOutputStream fos = null;
        InputStream inputStream = null;
        ZipFile zipFile = null;
        try {
            ApplicationInfo info = context.getApplicationInfo();
            zipFile = new ZipFile(new File(info.sourceDir), ZipFile.OPEN_READ);
            // Build.CPU_ABI gives only the primary ABI; no other ABI directory is searched.
            String cpuAbi = Build.CPU_ABI;
            String entryPath = "lib/" + cpuAbi + "/" + System.mapLibraryName(library);
            ZipEntry entry = zipFile.getEntry(entryPath);
            if (entry == null) {
                // retry with the ABI name cut at its first '-'
                int loc = cpuAbi.indexOf('-');
                // For example, "armeabi-v7a" becomes "armeabi", so lib/armeabi/libbytebench.so is
                // tried. A name with no '-', or one starting with '-', is retried unchanged.
                if (0 < loc) {
                    cpuAbi = cpuAbi.substring(0, loc);
                }
                entryPath = "lib/" + cpuAbi + "/"
                        + System.mapLibraryName(library);
                entry = zipFile.getEntry(entryPath);
                if (entry == null) {
                    String ex = "Library entry not found:" + entryPath;
                    return ex;
                }
            }

            // An existing file is fine here, because the FileOutputStream below truncates it
            // anyway.
            targetFile.createNewFile();
            inputStream = zipFile.getInputStream(entry);
            fos = new FileOutputStream(targetFile);
            byte[] buf = new byte[16384];
            int count = 0;
            // Copies in 16 KB chunks until read returns -1 at the end of the entry.
            while ((count = inputStream.read(buf)) > 0) {
                fos.write(buf, 0, count);
            }
            String path = targetFile.getAbsolutePath();
            // mark the library rwxr-xr-x
            try {
                Class<?> fileUtilsClz = Class.forName("android.os.FileUtils");
                Object[] args = new Object[4];
                args[0] = path;
                // 0755 is an octal literal (493 decimal). The Integer wrappers match int
                // parameters through ReflectUtils2's boxed-to-primitive table.
                args[1] = Integer.valueOf(0755);
                args[2] = Integer.valueOf(-1);
                args[3] = Integer.valueOf(-1);
                ReflectUtils2.invokeStatic(fileUtilsClz, "setPermissions", args);
            } catch (Exception e) {
            }
            // A failure to set permissions is ignored above, so extraction still counts as
            // success.
            return null;
        } catch (Throwable e) {
            String ex = e.getMessage();
            return ex;
        } finally {
            // Closing happens in finally, so it also runs on the not-found return and after any
            // exception. The references may still be null here.
            ActivityUtils.closeQuietly(fos);
            ActivityUtils.closeQuietly(inputStream);
            ActivityUtils.closeZipFile(zipFile);
        }
    }
}
