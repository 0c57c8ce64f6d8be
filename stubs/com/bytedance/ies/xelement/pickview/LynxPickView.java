// Stand-in for the Lynx x-element library: the picker element; nothing renders here.
package com.bytedance.ies.xelement.pickview;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxPickView extends LynxUI<View> {
    public LynxPickView(LynxContext context) {
        super(context);
    }
}
