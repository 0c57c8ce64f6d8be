/*
 * Hides album items whose file does not exist. Because AlbumInfoCache.isCacheEnable returns true,
 * the cache branch is the one that runs. An item with a cached entry, looked up by its show image
 * path, uses that entry's isFileExist, and an uncached item is shown. The other branch checks the
 * image or video path on disk, and for a missing file it marks the item invalid and stores it in
 * the cache.
 */
package com.bytedance.mediachooser.album.check;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.utils.FileUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * 处理原图不存在问题
 *
 */
public final class AlbumFileExistFilter implements IAlbumFilter {
    @Override
    public boolean canShow(AlbumHelper.MediaInfo media) {
        Intrinsics.checkNotNullParameter(media, "media");
        // 优先使用缓存
        if (!AlbumInfoCache.INSTANCE.isCacheEnable()) {
            boolean isFileExist;
            if (media instanceof AlbumHelper.ImageInfo) {
                isFileExist = FileUtils.isFileExist(((AlbumHelper.ImageInfo) media).getShowImagePath());
            } else if (media instanceof AlbumHelper.VideoInfo) {
                isFileExist = FileUtils.isFileExist(((AlbumHelper.VideoInfo) media).getVideoPath());
            } else {
                // Media that is neither an image nor a video is shown without a file check.
                return true;
            }

            if (!isFileExist) {
                media.setValid(false);
                // 更新缓存
                AlbumInfoCache.INSTANCE.updateMediaMap(media);
                return false;
            }
            return true;

        } else {
            // getMediaCache returns null for an item with a null or empty show path, and marks
            // that item invalid.
            AlbumHelper.MediaInfo mediaCache = AlbumInfoCache.INSTANCE.getMediaCache(media);
            if (mediaCache != null) {
                // The answer comes from the cached object, not from the object that was passed in.
                return mediaCache.isFileExist();
            }
            return true;
        }
    }
}
