package com.android.ttcjpaysdk.base.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view of the cashier's themed pages.
 */
public class CJPayFlexibleRoundCornerImageView extends ImageView {
    public CJPayFlexibleRoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
