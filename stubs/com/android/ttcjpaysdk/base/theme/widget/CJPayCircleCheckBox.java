// Stand-in for the CJPay SDK's round check box: a plain CheckBox that keeps its two style flags.
package com.android.ttcjpaysdk.base.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CJPayCircleCheckBox extends CheckBox {
    public boolean withCircleWhenUnchecked;
    public boolean iesNewStyle;

    public CJPayCircleCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWithCircleWhenUnchecked(boolean withCircle) {
        withCircleWhenUnchecked = withCircle;
    }

    public void setIESNewStyle(boolean newStyle) {
        iesNewStyle = newStyle;
    }
}
