// Stand-in for the Lynx x-element library: the refresh footer element; nothing renders here.
package com.bytedance.ies.xelement;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxRefreshFooter extends LynxUI<View> {
    public LynxRefreshFooter(LynxContext context) {
        super(context);
    }
}
