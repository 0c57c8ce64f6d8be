// Stand-in for the Lynx x-element library: the scroll view element; nothing renders here.
package com.bytedance.ies.xelement;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxScrollView extends LynxUI<View> {
    public LynxScrollView(LynxContext context) {
        super(context);
    }
}
