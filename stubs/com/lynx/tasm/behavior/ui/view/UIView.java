// Stand-in for the Lynx renderer: a plain view element; nothing renders here.
package com.lynx.tasm.behavior.ui.view;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class UIView extends LynxUI<View> {
    public UIView(LynxContext context) {
        super(context);
    }
}
