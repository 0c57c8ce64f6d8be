package com.android.ttcjpaysdk.base.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button of the cashier's themed pages.
 */
public class CJPayCustomButton extends Button {
    public CJPayCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
