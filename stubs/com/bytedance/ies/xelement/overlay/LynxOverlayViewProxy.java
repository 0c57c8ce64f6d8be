// Stand-in for the Lynx x-element library: the overlay element; nothing renders here.
package com.bytedance.ies.xelement.overlay;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxOverlayViewProxy extends LynxUI<View> {
    public LynxOverlayViewProxy(LynxContext context) {
        super(context);
    }
}
