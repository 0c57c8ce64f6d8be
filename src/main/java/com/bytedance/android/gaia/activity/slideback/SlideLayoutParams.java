/*
 * Layout parameters for children of the slide layout. They add to the margins a weight read from
 * android:layout_weight, plus per-child flags and positions for sliding, floating, animation and
 * dimming.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class SlideLayoutParams extends ViewGroup.MarginLayoutParams {
    public float weight = 0.0F;
    /**
     * Single-entry attribute array, so index 0 in the TypedArray is layout_weight.
     */
    private static final int[] ATTRS = {android.R.attr.layout_weight};
    public boolean slideable;
    public boolean inAnimating;
    public int animSlideLeft;
    public int animTop;
    public int animLeft;
    public boolean floatable;
    public Paint dimPaint;
    public boolean dimWhenOffset;

    public SlideLayoutParams() {
        super(MATCH_PARENT, MATCH_PARENT);
    }

    public SlideLayoutParams(int width, int height) {
        super(width, height);
    }

    public SlideLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // Weight is 0 when the attribute is absent. The TypedArray is recycled immediately after
        // reading.
        weight = a.getFloat(0, 0F);
        a.recycle();
    }

    public SlideLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }

    public SlideLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }

    /**
     * Of the added fields, only weight is copied; the flags, positions and dim paint keep their
     * defaults.
     */
    public SlideLayoutParams(SlideLayoutParams source) {
        super(source);
        weight = source.weight;
    }
}
