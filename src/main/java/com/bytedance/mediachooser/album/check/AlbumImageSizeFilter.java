/*
 * Blocks selection of images below the minimum width and height in ImageChooserConfig, while
 * letting every item be shown. canChoose rejects an ImageInfo only when all of these hold: the
 * config is non-null, both minimums are positive, both image dimensions are positive, and either
 * dimension falls short. In every other case the choice is allowed. A rejection can show a toast.
 */
package com.bytedance.mediachooser.album.check;

import android.content.Context;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.common.ImageChooserConfig;
import com.bytedance.mediachooser.utils.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 *     图片尺寸校验：分辨率过低的图片不可选中
 *
 */
public final class AlbumImageSizeFilter implements IAlbumChecker {

    private final ImageChooserConfig chooserConfig;

    public AlbumImageSizeFilter(ImageChooserConfig chooserConfig) {
        this.chooserConfig = chooserConfig;
    }

    /**
     * 图片校验过滤可否展示
     */
    @Override
    public boolean canShow(AlbumHelper.MediaInfo media) {
        Intrinsics.checkNotNullParameter(media, "media");
        return true;
    }

    /**
     * 图片校验过滤可否选中
     */
    @Override
    public boolean canChoose(AlbumHelper.MediaInfo media, Context context, boolean showToast) {
        Intrinsics.checkNotNullParameter(media, "media");
        if (chooserConfig != null) {
            // Both minimums must be set. If either one is zero or negative, the size check is
            // skipped entirely.
            if (chooserConfig.getImageMinWidth() > 0 && chooserConfig.getImageMinHeight() > 0) {
                if (media instanceof AlbumHelper.ImageInfo) {
                    // An image with an unknown size (width or height zero or negative) passes, so
                    // unread dimensions never block selection.
                    if (((AlbumHelper.ImageInfo) media).getImageWidth() > 0 && ((AlbumHelper.ImageInfo) media).getImageHeight() > 0) {
                        // Example: with minimums of 720x720, a 1080x600 image passes on width but
                        // fails on height (600 < 720), so it is rejected.
                        if (((AlbumHelper.ImageInfo) media).getImageWidth() >= chooserConfig.getImageMinWidth()
                                && ((AlbumHelper.ImageInfo) media).getImageHeight() >= chooserConfig.getImageMinHeight()) {
                            return true;
                        } else {
                            // 分辨率过低，无法选中
                            if (showToast) {
                                ToastUtils.showToast(context, "该图清晰度过低，请选择更清晰的图片");
                            }
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    public final ImageChooserConfig getChooserConfig() {
        return chooserConfig;
    }
}
