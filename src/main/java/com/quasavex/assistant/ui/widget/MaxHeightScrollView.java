/*
 * A ScrollView limited to a maximum height from XML, so content taller than the cap scrolls inside
 * it instead of growing the view.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.ui.widget.WidgetAttrIds;

public class MaxHeightScrollView extends ScrollView {

    public int maxHeight = 0;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, WidgetAttrIds.arcSubAttrs);
        // The default of 0 is kept when the attribute is missing, and any value of 0 or below
        // leaves measuring unchanged.
        maxHeight = array.getLayoutDimension(0, maxHeight);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {

        // With a positive cap the parent's mode and size are dropped, for example UNSPECIFIED
        // becomes AT_MOST maxHeight, so the view shrinks to its content but never grows past the
        // cap.
        heightSpec = maxHeight > 0 ?
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) :
                heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }
}
