// Stand-in for the Lynx x-element library: the input element; nothing renders here.
package com.bytedance.ies.xelement.input;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxInputView extends LynxUI<View> {
    public LynxInputView(LynxContext context) {
        super(context);
    }
}
