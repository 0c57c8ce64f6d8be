/*
 * Resolves a URI string to a local File. File URIs and plain paths are used directly, document
 * URIs are mapped through ContentUtils, and other content URIs are looked up in their _data
 * column. getUriFilePath turns the result into an absolute path, or null.
 */
package com.bytedance.mediachooser.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

public class Utils {
    public static File getUriFile(String uriString, Context context) {
        File file;
        Uri uri = Uri.parse(uriString);
        if (uri == null || uri.getScheme() == null || !uri.getScheme().equals("content")) {
            if (uri != null && uri.getScheme() != null && uri.getScheme().equals("file")) {
                return new File(uri.getPath());
            }
            return new File(uriString);
        } else if (ContentUtils.isKitKatDocumentUri(context, uri)) {
            String filePath = ContentUtils.getFilePath(context, uri);
            if (TextUtils.isEmpty(filePath)) {
                return null;
            }
            return new File(filePath);
        } else {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            if (cursor == null) {
                return null;
            }
            int dataColumn;
            try {
                // A cursor with no _data column is closed before the exception is rethrown to the
                // caller.
                dataColumn = cursor.getColumnIndexOrThrow("_data");
            } catch (IllegalArgumentException e) {
                cursor.close();
                throw e;
            }
            if (cursor.moveToFirst()) {
                String dataPath = cursor.getString(dataColumn);
                if (TextUtils.isEmpty(dataPath)) {
                    cursor.close();
                    return null;
                }
                file = new File(dataPath);
                if (!file.exists()) {
                    // If the stored path does not exist, only its last segment is kept, which
                    // gives a relative File that may not exist either.
                    file = new File(Uri.parse(dataPath).getLastPathSegment());
                }
            } else {
                // An empty cursor means the URI has no row, so null is returned after the cursor
                // is closed.
                file = null;
            }
            cursor.close();
            return file;
        }
    }

    public static String getUriFilePath(String uriString, Context context) {
        File uriFile = getUriFile(uriString, context);
        if (uriFile != null) {
            return uriFile.getAbsolutePath();
        }
        return null;
    }
}
