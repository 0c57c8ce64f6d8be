/*
 * Hides videos whose getDuration is below 1000 and shows every non-video item. A video of exactly
 * 1000 is shown.
 */
package com.bytedance.mediachooser.album.check;

import com.bytedance.mediachooser.album.AlbumHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * 处理视频时长过短问题
 *
 */
public final class AlbumVideoMinDurationFilter implements IAlbumFilter {
    @Override
    public boolean canShow(AlbumHelper.MediaInfo media) {
        Intrinsics.checkNotNullParameter(media, "media");
        return !(media instanceof AlbumHelper.VideoInfo) || ((AlbumHelper.VideoInfo) media).getDuration() >= 1000;
    }
}
