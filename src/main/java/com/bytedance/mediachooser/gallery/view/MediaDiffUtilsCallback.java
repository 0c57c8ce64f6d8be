package com.bytedance.mediachooser.gallery.view;

import androidx.recyclerview.widget.DiffUtil;

import com.bytedance.mediachooser.album.AlbumHelper;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * DiffUtil callback between two media lists that may be null. A null list counts as empty.
 */
public final class MediaDiffUtilsCallback extends DiffUtil.Callback {
    private final List<AlbumHelper.MediaInfo> newData;
    private final List<AlbumHelper.MediaInfo> oldData;

    public boolean areContentsTheSame(int i, int i2) {
        AlbumHelper.MediaInfo mediaInfo;
        List list = this.oldData;
        AlbumHelper.MediaInfo mediaInfo2 = null;
        if (list == null) {
            mediaInfo = null;
        } else {
            // getOrNull stops an out-of-range index from throwing. Two nulls then compare equal.
            mediaInfo = (AlbumHelper.MediaInfo) CollectionsKt.getOrNull(list, i);
        }
        List list2 = this.newData;
        if (list2 != null) {
            mediaInfo2 = (AlbumHelper.MediaInfo) CollectionsKt.getOrNull(list2, i2);
        }
        return Intrinsics.areEqual((Object) mediaInfo, (Object) mediaInfo2);
    }

    /**
     * Identity uses full MediaInfo equality, the same test as areContentsTheSame. An item with any
     * changed field therefore diffs as a removal plus an insertion, not a change.
     */
    public boolean areItemsTheSame(int i, int i2) {
        AlbumHelper.MediaInfo mediaInfo;
        List list = this.oldData;
        AlbumHelper.MediaInfo mediaInfo2 = null;
        if (list == null) {
            mediaInfo = null;
        } else {
            mediaInfo = (AlbumHelper.MediaInfo) CollectionsKt.getOrNull(list, i);
        }
        List list2 = this.newData;
        if (list2 != null) {
            mediaInfo2 = (AlbumHelper.MediaInfo) CollectionsKt.getOrNull(list2, i2);
        }
        return Intrinsics.areEqual((Object) mediaInfo, (Object) mediaInfo2);
    }

    public MediaDiffUtilsCallback(List<AlbumHelper.MediaInfo> list, List<AlbumHelper.MediaInfo> list2) {
        this.oldData = list;
        this.newData = list2;
    }

    public int getNewListSize() {
        List list = this.newData;
        return list == null ? 0 : list.size();
    }

    public int getOldListSize() {
        List list = this.oldData;
        return list == null ? 0 : list.size();
    }
}
