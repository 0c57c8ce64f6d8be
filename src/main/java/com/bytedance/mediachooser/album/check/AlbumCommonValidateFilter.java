/*
 * Decides whether an album item may be chosen, using an ImageChooserConfig. canShow accepts every
 * item. canChoose sends videos to AlbumHelper.checkVideoValidity and all other items to
 * AlbumHelper.checkImageValidity, passing along the config and the toast flag. Both the context
 * and the config can be replaced through setters, but canChoose uses the Context passed to it, not
 * the stored field.
 */
package com.bytedance.mediachooser.album.check;

import android.content.Context;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.common.ImageChooserConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * 根据 ImageChooserConfig 校验视频、图片能否选中
 *
 */
public final class AlbumCommonValidateFilter implements IAlbumChecker {

    private Context context;
    private ImageChooserConfig chooserConfig;

    public AlbumCommonValidateFilter(Context context, ImageChooserConfig chooserConfig) {
        this.context = context;
        this.chooserConfig = chooserConfig;
    }

    @Override
    public boolean canShow(AlbumHelper.MediaInfo media) {
        Intrinsics.checkNotNullParameter(media, "media");
        return true;
    }

    @Override
    public boolean canChoose(AlbumHelper.MediaInfo media, Context context, boolean showToast) {
        Intrinsics.checkNotNullParameter(media, "media");
        if (media instanceof AlbumHelper.VideoInfo) {
            // VideoInfo is tested first, so any MediaInfo that is not a VideoInfo gets the image
            // check.
            return AlbumHelper.checkVideoValidity(context, chooserConfig, (AlbumHelper.VideoInfo) media, showToast);
        }
        return AlbumHelper.checkImageValidity(context, chooserConfig, media, showToast);
    }

    public final ImageChooserConfig getChooserConfig() {
        return chooserConfig;
    }

    /**
     * The config is read on each canChoose call, so a replacement takes effect on the next check.
     */
    public final void setChooserConfig(ImageChooserConfig chooserConfig) {
        this.chooserConfig = chooserConfig;
    }

    public final Context getContext() {
        return context;
    }

    public final void setContext(Context context) {
        this.context = context;
    }
}
