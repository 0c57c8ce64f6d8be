// Stand-in for the maker's push SDK: hands back the child switches that are set.
package com.bytedance.push.interfaze;

import com.bytedance.push.model.SwitcherStatus;

public interface OnSwitcherServerListener {
    void onSwitcherStatus(boolean success, SwitcherStatus switcherStatus);
}
