/*
 * A RecyclerView that caps its own height at a size set in XML. The value is read once in the
 * constructor and applied on every measure pass.
 */
package com.quasavex.assistant.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.widget.WidgetAttrIds;

public class MaxHeightRecyclerView extends RecyclerView {

    public int maxHeight = 0;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {

        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs, WidgetAttrIds.arcAttrs);
        // getLayoutDimension returns -1 or -2 for match_parent or wrap_content; neither is above
        // 0, so no cap applies then, just as when the attribute is absent.
        maxHeight = array.getLayoutDimension(0, maxHeight);
        array.recycle();
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {

        // For example, maxHeight 600 px turns any incoming spec into AT_MOST 600. This replaces
        // the parent's spec outright, so a parent's EXACTLY 400 is also measured as AT_MOST 600.
        heightSpec = maxHeight > 0 ?
                MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) :
                heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }
}
