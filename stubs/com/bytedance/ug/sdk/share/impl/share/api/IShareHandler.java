// Stand-in for the ug share SDK: forwards an activity result to a channel.
package com.bytedance.ug.sdk.share.impl.share.api;

import android.content.Intent;

public interface IShareHandler {
    void handleShareResult(int requestCode, int resultCode, Intent data);
}
