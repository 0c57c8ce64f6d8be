// Stand-in for the ug share SDK: receives the local path of the video to share.
package com.bytedance.ug.sdk.share.impl.callback;

public interface VideoShareCallback {
    void onShareSuccess(String localVideoPath);

    void onShareFailed();
}
