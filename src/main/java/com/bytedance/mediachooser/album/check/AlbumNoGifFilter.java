/*
 * Hides GIF images from the album and shows everything else. With caching enabled, as
 * isCacheEnable reports, it trusts the item's own isGif flag. Otherwise it asks AndroidQUtils to
 * detect the GIF.
 */
package com.bytedance.mediachooser.album.check;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.utils.AndroidQUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 处理GIF的展示可用问题
 *
 */
public final class AlbumNoGifFilter implements IAlbumFilter {
    @Override
    public boolean canShow(AlbumHelper.MediaInfo media) {
        Intrinsics.checkNotNullParameter(media, "media");
        if (media instanceof AlbumHelper.ImageInfo) {
            if (AlbumInfoCache.INSTANCE.isCacheEnable()) {
                return !((AlbumHelper.ImageInfo) media).isGif();
            }
            return !AndroidQUtils.INSTANCE.isGif((AlbumHelper.ImageInfo) media);
        }
        return true;
    }
}
