// Stand-in for the Lynx x-element library: the video element; nothing renders here.
package com.bytedance.ies.xelement.video.pro;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxVideoUI extends LynxUI<View> {
    public LynxVideoUI(LynxContext context) {
        super(context);
    }
}
