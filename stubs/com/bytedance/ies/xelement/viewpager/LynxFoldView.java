// Stand-in for the Lynx x-element library: the fold view element; nothing renders here.
package com.bytedance.ies.xelement.viewpager;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxFoldView extends LynxUI<View> {
    public LynxFoldView(LynxContext context) {
        super(context);
    }
}
