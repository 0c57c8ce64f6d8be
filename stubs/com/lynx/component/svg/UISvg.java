// Stand-in for the Lynx renderer: the svg element; nothing renders here.
package com.lynx.component.svg;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class UISvg extends LynxUI<View> {
    public UISvg(LynxContext context) {
        super(context);
    }
}
