// Stand-in for the Lynx x-element library: the lottie element of a business; nothing renders here.
package com.bytedance.ies.xelement.bytedlottie;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class LynxBytedLottieView extends LynxUI<View> {
    public final String bizTag;

    public LynxBytedLottieView(LynxContext context, String bizTag) {
        super(context);
        this.bizTag = bizTag;
    }
}
