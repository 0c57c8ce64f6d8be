// Stand-in for the Lynx x-element library: the text element; nothing renders here.
package com.bytedance.ies.xelement.text.text;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxTextUI extends LynxUI<View> {
    public LynxTextUI(LynxContext context) {
        super(context);
    }
}
