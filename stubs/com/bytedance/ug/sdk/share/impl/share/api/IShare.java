// Stand-in for the ug share SDK: one channel's share action.
package com.bytedance.ug.sdk.share.impl.share.api;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface IShare {
    boolean share(ShareContent shareContent);

    int getErrorCode();
}
