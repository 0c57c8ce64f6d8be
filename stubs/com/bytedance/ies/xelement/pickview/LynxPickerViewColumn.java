// Stand-in for the Lynx x-element library: a picker column element with its texts; nothing renders here.
package com.bytedance.ies.xelement.pickview;

import android.view.View;

import com.bytedance.ies.xelement.localize.LocalizeAdapter;
import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxPickerViewColumn extends LynxUI<View> {
    public final LocalizeAdapter localizeAdapter;

    public LynxPickerViewColumn(LynxContext context, LocalizeAdapter localizeAdapter) {
        super(context);
        this.localizeAdapter = localizeAdapter;
    }
}
