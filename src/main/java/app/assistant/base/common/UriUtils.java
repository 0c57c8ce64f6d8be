package app.assistant.base.common;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content uris for the app's own files, served by its FileProvider (authority: package name + ".FileProvider").
 */
public final class UriUtils {
    private UriUtils() {
    }

    public static Uri getUriForFileCompat(Context context, File file) {
        File dir = file.getParentFile();
        if (dir != null) {
            dir.mkdirs();
        }
        return FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
    }
}
