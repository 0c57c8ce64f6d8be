// Stand-in for the ug share SDK: receives the bitmap to share.
package com.bytedance.ug.sdk.share.impl.callback;

import android.graphics.Bitmap;

public interface ImageShareBitmapCallback {
    void onShareSuccess(Bitmap bitmap);

    void onShareFailed();
}
