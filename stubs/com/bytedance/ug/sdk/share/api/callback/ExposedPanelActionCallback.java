// Stand-in for the ug share SDK: lets the host intercept panel clicks and show its own loading.
package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface ExposedPanelActionCallback {
    boolean interceptPanelClick(ShareContent shareContent, IExecuteListener listener);

    boolean showLoading();

    boolean dismissLoading();
}
