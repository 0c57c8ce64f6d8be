// Stand-in for the Lynx x-element library: the fold view header element; nothing renders here.
package com.bytedance.ies.xelement.viewpager.childitem;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxFoldHeader extends LynxUI<View> {
    public LynxFoldHeader(LynxContext context) {
        super(context);
    }
}
