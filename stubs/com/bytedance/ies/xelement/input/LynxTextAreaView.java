// Stand-in for the Lynx x-element library: the text area element; nothing renders here.
package com.bytedance.ies.xelement.input;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxTextAreaView extends LynxUI<View> {
    public LynxTextAreaView(LynxContext context) {
        super(context);
    }
}
