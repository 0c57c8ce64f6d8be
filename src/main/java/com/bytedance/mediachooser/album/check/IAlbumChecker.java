/*
 * Adds a selection check, which can report a rejection by toast, to the show filter.
 * AlbumCustomCheckManager calls canChoose only on filters of this type.
 */
package com.bytedance.mediachooser.album.check;

import android.content.Context;

import com.bytedance.mediachooser.album.AlbumHelper;

public interface IAlbumChecker extends IAlbumFilter {
    /**
     * 过滤 MediaInfo 能否被选中
     */
    boolean canChoose(AlbumHelper.MediaInfo media, Context context, boolean showToast);

    @Override
    boolean canShow(AlbumHelper.MediaInfo media);
}
