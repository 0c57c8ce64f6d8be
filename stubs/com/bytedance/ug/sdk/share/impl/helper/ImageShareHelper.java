// Stand-in for the ug share SDK: gets the bitmap of the content's image (in memory, local file or web).
package com.bytedance.ug.sdk.share.impl.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.callback.ImageShareBitmapCallback;
import com.bytedance.ug.sdk.share.impl.utils.HttpUtils;

import java.io.File;

public class ImageShareHelper {
    public void shareImage(ShareContent content, final ImageShareBitmapCallback callback) {
        if (content.getImage() != null) {
            callback.onShareSuccess(content.getImage());
        } else if (HttpUtils.isUrl(content.getImageUrl())) {
            Downloads.fetch(content.getImageUrl(), "share_image", new Downloads.Result() {
                @Override
                public void onDone(File file) {
                    deliver(file != null ? BitmapFactory.decodeFile(file.getPath()) : null, callback);
                }
            });
        } else {
            deliver(BitmapFactory.decodeFile(content.getImageUrl()), callback);
        }
    }

    private static void deliver(Bitmap bitmap, ImageShareBitmapCallback callback) {
        if (bitmap != null) {
            callback.onShareSuccess(bitmap);
        } else {
            callback.onShareFailed();
        }
    }
}
