// Stand-in for the Lynx x-element library: the pull-to-refresh element; nothing renders here.
package com.bytedance.ies.xelement;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxPullRefreshView extends LynxUI<View> {
    public LynxPullRefreshView(LynxContext context) {
        super(context);
    }
}
