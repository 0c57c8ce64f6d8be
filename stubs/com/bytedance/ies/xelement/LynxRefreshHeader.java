// Stand-in for the Lynx x-element library: the refresh header element; nothing renders here.
package com.bytedance.ies.xelement;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxRefreshHeader extends LynxUI<View> {
    public LynxRefreshHeader(LynxContext context) {
        super(context);
    }
}
