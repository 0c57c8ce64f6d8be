// Stand-in for the Lynx x-element library: a tab bar item element; nothing renders here.
package com.bytedance.ies.xelement.viewpager.childitem;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxTabbarItem extends LynxUI<View> {
    public LynxTabbarItem(LynxContext context) {
        super(context);
    }
}
