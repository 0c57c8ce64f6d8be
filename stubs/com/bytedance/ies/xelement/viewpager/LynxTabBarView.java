// Stand-in for the Lynx x-element library: the tab bar element; nothing renders here.
package com.bytedance.ies.xelement.viewpager;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxTabBarView extends LynxUI<View> {
    public LynxTabBarView(LynxContext context) {
        super(context);
    }
}
