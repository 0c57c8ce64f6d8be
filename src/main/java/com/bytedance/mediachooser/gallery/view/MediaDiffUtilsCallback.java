/*
 * Compares two MediaInfo lists for DiffUtil and treats a null list as empty. Both the identity
 * check and the content check fetch the entry at each position and compare the two with equals. An
 * item therefore counts as the same only when it is fully equal, so an item whose fields changed
 * shows up as a removal plus an insertion rather than a change.
 */
package com.bytedance.mediachooser.gallery.view;

import androidx.recyclerview.widget.DiffUtil;

import com.bytedance.mediachooser.album.AlbumHelper;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaDiffUtilsCallback extends DiffUtil.Callback {
    private final List<AlbumHelper.MediaInfo> newData;
    private final List<AlbumHelper.MediaInfo> oldData;

    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        AlbumHelper.MediaInfo oldItem;
        List oldList = this.oldData;
        AlbumHelper.MediaInfo newItem = null;
        if (oldList == null) {
            oldItem = null;
        } else {
            // getOrNull returns null for a position outside the list instead of throwing, and
            // Intrinsics.areEqual treats two nulls as equal.
            oldItem = (AlbumHelper.MediaInfo) CollectionsKt.getOrNull(oldList, oldItemPosition);
        }
        List newList = this.newData;
        if (newList != null) {
            newItem = (AlbumHelper.MediaInfo) CollectionsKt.getOrNull(newList, newItemPosition);
        }
        return Intrinsics.areEqual(oldItem, newItem);
    }

    /**
     * This uses the same equals check as areContentsTheSame. So areContentsTheSame is only asked
     * about pairs already found equal, and it then returns true.
     */
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        AlbumHelper.MediaInfo oldItem;
        List oldList = this.oldData;
        AlbumHelper.MediaInfo newItem = null;
        if (oldList == null) {
            oldItem = null;
        } else {
            oldItem = (AlbumHelper.MediaInfo) CollectionsKt.getOrNull(oldList, oldItemPosition);
        }
        List newList = this.newData;
        if (newList != null) {
            newItem = (AlbumHelper.MediaInfo) CollectionsKt.getOrNull(newList, newItemPosition);
        }
        return Intrinsics.areEqual(oldItem, newItem);
    }

    public MediaDiffUtilsCallback(List<AlbumHelper.MediaInfo> oldData, List<AlbumHelper.MediaInfo> newData) {
        this.oldData = oldData;
        this.newData = newData;
    }

    public int getNewListSize() {
        List list = this.newData;
        // A null list reports size 0, so a diff from null to a list of 3 items yields 3
        // insertions.
        return list == null ? 0 : list.size();
    }

    public int getOldListSize() {
        List list = this.oldData;
        return list == null ? 0 : list.size();
    }
}
