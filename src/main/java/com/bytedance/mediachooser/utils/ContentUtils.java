/*
 * Resolves document-provider URIs to file system paths. getFilePath picks one of three cases by
 * URI authority. External storage documents map directly onto the primary storage directory.
 * Download and media documents are looked up through the content resolver's _data column via
 * getData. DocumentsContract methods are reached by reflection, and failures yield an empty id or
 * false.
 */
package com.bytedance.mediachooser.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.bytedance.common.utility.reflect.ReflectUtils;

public class ContentUtils {

    public static boolean isExternalStorage(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    /**
     * Returns the empty string when the class lookup or the reflective call throws.
     */
    private static String getDocumentId(Uri uri) {
        // Calls DocumentsContract.getDocumentId through reflection
        String id = "";
        try {
            Class<?> docsContract = Class.forName("android.provider.DocumentsContract");
            id = (String) ReflectUtils.invokeMethod(docsContract, "getDocumentId", new Class<?>[]{Uri.class}, new Object[]{uri}, new Object[]{});
        } catch (Exception e) {
        }
        return id;
    }

    public static String getFilePath(Context context, Uri uri) {

        if (isExternalStorage(uri)) {
            String id = getDocumentId(uri);
            // An id such as "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg", giving
            // the external storage directory plus "/DCIM/a.jpg". Ids for other volumes fall
            // through to null.
            String[] docId = id.split(":");
            if ("primary".equalsIgnoreCase(docId[0])) {
                return Environment.getExternalStorageDirectory() + "/" + docId[1];
            }
        } else if (isDownloads(uri)) {
            String id = getDocumentId(uri);
            long rowId;
            try {
                // Download ids must be numeric row ids. Anything else, including the empty id from
                // a failed lookup, returns null here.
                rowId = Long.parseLong(id);
            } catch (NumberFormatException e) {
                return null;
            }
            Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), rowId);
            return getData(context, contentUri, null, null);
        } else if (isMedia(uri)) {
            String id = getDocumentId(uri);
            String[] docId = id.split(":");
            // The part before the colon names the media kind and the part after is the row id. For
            // example, "image:42" queries the images table with _id = 42.
            String type = docId[0];
            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            String selection = "_id=?";
            String[] selectionArgs = new String[]{docId[1]};
            return getData(context, contentUri, selection, selectionArgs);
        }
        return null;
    }

    public static boolean isDownloads(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMedia(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Queries only the _data column and returns its value from the first row. Returns null when
     * there is no cursor or no rows. The finally block closes the cursor on every path, including
     * a thrown exception.
     */
    public static String getData(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] paths = new String[]{"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, paths, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException when the provider's result
                // has no _data column.
                int index = cursor.getColumnIndexOrThrow("_data");
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * Answers false, without throwing, when the reflective call fails.
     */
    public static boolean isKitKatDocumentUri(Context context, Uri uri) {
        return isDocumentUri(context, uri);
    }

    private static boolean isDocumentUri(Context context, Uri uri) {
        // Calls DocumentsContract.isDocumentUri through reflection
        try {
            Class<?> docsContract = Class.forName("android.provider.DocumentsContract");
            return (boolean) ReflectUtils.invokeMethod(docsContract, "isDocumentUri", new Class<?>[]{Context.class, Uri.class}, new Object[]{context, uri}, new Object[]{});
        } catch (Exception e) {
        }
        return false;
    }
}
