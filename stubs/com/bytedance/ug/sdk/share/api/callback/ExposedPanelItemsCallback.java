// Stand-in for the ug share SDK: lets the host reset the share panel's items.
package com.bytedance.ug.sdk.share.api.callback;

import com.bytedance.ug.sdk.share.api.entity.ShareContent;

public interface ExposedPanelItemsCallback {
    void resetPanelItemOriginalData(ShareContent content);

    void resetPanelItemServerData(ShareContent content);

    class EmptyExposedPanelItemsCallback implements ExposedPanelItemsCallback {
        @Override public void resetPanelItemOriginalData(ShareContent content) { }
        @Override public void resetPanelItemServerData(ShareContent content) { }
    }
}
