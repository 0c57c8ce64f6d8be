// Stand-in for the Lynx x-element library: the fold view toolbar element; nothing renders here.
package com.bytedance.ies.xelement.viewpager.childitem;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxFoldToolbar extends LynxUI<View> {
    public LynxFoldToolbar(LynxContext context) {
        super(context);
    }
}
