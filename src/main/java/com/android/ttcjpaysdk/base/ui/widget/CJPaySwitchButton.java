package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The cashier's on/off switch, such as the one that pays part of an order with income.
 */
public class CJPaySwitchButton extends Switch {
    public CJPaySwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
