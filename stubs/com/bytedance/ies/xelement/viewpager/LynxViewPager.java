// Stand-in for the Lynx x-element library: the view pager element; nothing renders here.
package com.bytedance.ies.xelement.viewpager;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxViewPager extends LynxUI<View> {
    public LynxViewPager(LynxContext context) {
        super(context);
    }
}
