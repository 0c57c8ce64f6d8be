// Stand-in for the Lynx x-element library: a view pager item element; nothing renders here.
package com.bytedance.ies.xelement.viewpager.childitem;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxViewpagerItem extends LynxUI<View> {
    public LynxViewpagerItem(LynxContext context) {
        super(context);
    }
}
