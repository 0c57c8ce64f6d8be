package com.bytedance.push.settings.storage;

import android.content.Context;
import android.net.Uri;

/**
 * Tells observers of one process's settings that a key of a store changed:
 * content://<package>.push.settings.<process>/<store>/<key>/<type>.
 */
final class SettingsChangeNotifier {
    private SettingsChangeNotifier() {
    }

    static Runnable create(final Context context, String process, String storageKey, String key, String type) {
        final Uri uri = Uri.parse("content://" + context.getPackageName() + ".push.settings." + process)
                .buildUpon().appendPath(storageKey).appendPath(key).appendPath(type).build();
        return () -> context.getContentResolver().notifyChange(uri, null);
    }
}
