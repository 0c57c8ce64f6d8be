// Stand-in for the maker's push SDK: told whether a change of child switches was stored.
package com.bytedance.push.interfaze;

public interface OnSwitcherSyncListener {
    void onFailed(int errorCode, String errMsg);

    void onSuccess();
}
