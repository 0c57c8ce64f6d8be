// Stand-in for the ug share SDK: downloads the content's video and gives its local path.
package com.bytedance.ug.sdk.share.impl.helper;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;
import com.bytedance.ug.sdk.share.impl.callback.VideoShareCallback;

import java.io.File;

public class VideoShareHelper {
    public void shareVideo(ShareContent content, final VideoShareCallback callback) {
        Downloads.fetch(content.getVideoUrl(), "share_video.mp4", new Downloads.Result() {
            @Override
            public void onDone(File file) {
                if (file != null) {
                    callback.onShareSuccess(file.getPath());
                } else {
                    callback.onShareFailed();
                }
            }
        });
    }
}
