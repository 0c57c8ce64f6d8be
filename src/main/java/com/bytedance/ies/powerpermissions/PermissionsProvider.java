/*
 * ContentProvider used only for its startup hook: onCreate passes its context to
 * PermissionStoreManager.init. Every data method (insert, update, delete, query and getType)
 * returns null or 0 and does nothing with the Uri beyond a null check.
 */
package com.bytedance.ies.powerpermissions;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.ies.powerpermissions.manager.PermissionStoreManager;

import kotlin.jvm.internal.Intrinsics;

public final class PermissionsProvider extends ContentProvider {
    public Uri insert(Uri uri, ContentValues values) {
        Intrinsics.checkNotNullParameter(uri, "uri");

        return null;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return 0;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        return null;
    }

    /**
     * Returns true so that the system treats the provider as loaded, even when getContext() is
     * null and init was skipped.
     */
    public boolean onCreate() {
        Context context = this.getContext();
        if (context != null) {
            Context it = context;
            PermissionStoreManager.INSTANCE.init(it);
        }

        return true;
    }

    public String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");

        return null;
    }
}
