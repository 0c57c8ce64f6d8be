// Stand-in for the Lynx renderer: the swiper element; nothing renders here.
package com.lynx.tasm.behavior.ui.swiper;

import android.view.View;

import com.lynx.tasm.behavior.LynxContext;
import com.lynx.tasm.behavior.ui.LynxUI;

public class XSwiperUI extends LynxUI<View> {
    public XSwiperUI(LynxContext context) {
        super(context);
    }
}
