package com.bytedance.mediachooser.gallery.alubm;

import com.bytedance.mediachooser.album.AlbumHelper;

/**
 * Receives the album's media one by one while MediaChooserAlbumHelper reads them.
 */
public interface AlbumLoadCallback {
    /**
     * False stops the reading.
     */
    boolean isValid();

    void onMediaLoad(AlbumHelper.MediaInfo mediaInfo);
}
