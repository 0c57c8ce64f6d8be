package com.bytedance.picovr.design.view.tabs;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The design library's tab strip: the material tab layout under the design package name.
 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {
    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
