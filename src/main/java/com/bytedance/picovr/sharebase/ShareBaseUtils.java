/*
 * Sharing helpers reached through the single INSTANCE, since the constructor is private. The code
 * checks whether a package is installed and launches the system share chooser for an image file.
 * The share path turns the file path into a content URI through FileProvider, using the authority
 * made from the package name plus ".FileProvider". It then wraps an ACTION_SEND intent of type
 * image/jpeg in a chooser.
 */
package com.bytedance.picovr.sharebase;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.bytedance.android.standard.tools.logging.Logger;

import java.io.File;
import java.util.Objects;

public final class ShareBaseUtils {
    public static final ShareBaseUtils INSTANCE = new ShareBaseUtils();

    private ShareBaseUtils() {

    }

    /**
     * Returns null for a null context. FileProvider throws IllegalArgumentException when the
     * authority is not declared or the file lies outside its configured paths, and a null file
     * fails at requireNonNull.
     */
    private final Uri getUriForFileCompat(Context context, File file) {
        if (context == null) {
            return null;
        }

        Uri fileUri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".FileProvider",
                Objects.requireNonNull(file)
        );
        return fileUri;
    }

    /**
     * Any Throwable, including NameNotFoundException for an absent package, is logged and yields
     * false.
     */
    public final boolean isInstalled(Context context, String packageName) {
        boolean installed = false;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                installed = true;
            }
        } catch (Throwable e) {
            Logger.i("OmniShareAction", "isInstalled: " + packageName + " got error " + e);
        }
        return installed;
    }

    public final void showSystemShare(Context appContext, String filePath, String title) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, ShareBaseUtils.INSTANCE.getUriForFileCompat(appContext, new File(filePath)));
        shareIntent.setType("image/jpeg");
        shareIntent = Intent.createChooser(shareIntent, title);
        // NEW_TASK lets the chooser start from an application context that is not an Activity.
        // setFlags replaces any flags already on the chooser intent.
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(shareIntent);
    }
}
