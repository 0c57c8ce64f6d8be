// Stand-in for the Lynx x-element library: the light video element; nothing renders here.
package com.bytedance.ies.xelement;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxVideoManagerLite extends LynxUI<View> {
    public LynxVideoManagerLite(LynxContext context) {
        super(context);
    }
}
