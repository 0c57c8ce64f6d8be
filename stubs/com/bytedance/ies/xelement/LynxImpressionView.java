// Stand-in for the Lynx x-element library: the impression view element; nothing renders here.
package com.bytedance.ies.xelement;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxImpressionView extends LynxUI<View> {
    public LynxImpressionView(LynxContext context) {
        super(context);
    }
}
