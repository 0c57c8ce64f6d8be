package com.bytedance.mediachooser.gallery.view;

import com.bytedance.mediachooser.album.AlbumHelper;

/**
 * Told when a grid cell's check box is tapped.
 */
public interface OnItemSelectedListener {
    void onItemSelected(AlbumHelper.MediaInfo mediaInfo);
}
