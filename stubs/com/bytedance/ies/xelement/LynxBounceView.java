// Stand-in for the Lynx x-element library: the bounce view element; nothing renders here.
package com.bytedance.ies.xelement;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxBounceView extends LynxUI<View> {
    public LynxBounceView(LynxContext context) {
        super(context);
    }
}
