/*
 * Builds the rows for the mirror-casting permission check page: audio recording first, then
 * notifications, each with a localized title, a description, an icon and a PermissionType2.
 * Strings are resolved through the application context from CopyUtils, and a new list is built on
 * every call.
 */
package app.mirror.permission.model;

import android.content.Context;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mediachooser.utils.CopyUtils;
import com.bytedance.picovr.toplayer.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class PermissionCheckDatasource {
    public final List<PermissionItem> getPermissionItems() {
        List list;
        Context applicationContext = CopyUtils.INSTANCE.getApplicationContext();
        // Without an application context, it logs and returns an empty list instead of throwing.
        if (applicationContext == null) {
            Logger.e("PermissionCheckDatasource", "CopyUtils.INSTANCE.getApplicationContext()is null, PermissionCheckDatasource failed ");
            list = CollectionsKt.emptyList();
        } else {
            String audioTitle = applicationContext.getString(R.string.paio_mirror_cast_permission_list_item_title_audiorecording);
            // Each getString result is checked for null and throws instead of yielding an item
            // with missing text.
            Intrinsics.checkNotNullExpressionValue(audioTitle, "ctx.getString(R.string.p…tem_title_audiorecording)");
            String audioDesc = applicationContext.getString(R.string.paio_mirror_cast_permission_list_item_desc_audiorecording);
            Intrinsics.checkNotNullExpressionValue(audioDesc, "ctx.getString( R.string.…item_desc_audiorecording)");
            // Array order is display order: index 0 is audio and index 1 is notifications.
            PermissionItem[] items = new PermissionItem[2];
            PermissionType2 audioType = PermissionType2.AUDIO;
            // AUDIO carries isBlock true in PermissionType2, while NOTIFICATION carries false.
            items[0] = new PermissionItem(audioTitle, audioDesc, R.drawable.audio_permission_icon, audioType);
            String notificationTitle = applicationContext.getString(R.string.paio_mirror_cast_permission_list_item_title_notifications);
            Intrinsics.checkNotNullExpressionValue(notificationTitle, "ctx.getString(R.string.p…item_title_notifications)");
            String notificationDesc = applicationContext.getString(R.string.paio_mirror_cast_permission_list_item_desc_notifications);
            Intrinsics.checkNotNullExpressionValue(notificationDesc, "ctx.getString(R.string.p…_item_desc_notifications)");
            PermissionType2 notificationType = PermissionType2.NOTIFICATION;
            items[1] = new PermissionItem(notificationTitle, notificationDesc, R.drawable.notification_permission_icon, notificationType);
            // listOf wraps the two-element array as a fixed-size list, so callers cannot add or
            // remove rows.
            list = CollectionsKt.listOf(items);
        }
        return list;
    }
}
