/*
 * Base filter contract: it reports whether an album item may be displayed.
 */
package com.bytedance.mediachooser.album.check;

import com.bytedance.mediachooser.album.AlbumHelper;

public interface IAlbumFilter {
    /**
     * 过滤 MediaInfo 能否展示
     */
    boolean canShow(AlbumHelper.MediaInfo media);
}
