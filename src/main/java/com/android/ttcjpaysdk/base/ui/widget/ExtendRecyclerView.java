package com.android.ttcjpaysdk.base.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The cashier's list, whose header and footer views HeaderFooterAdapter shows around its items.
 */
public class ExtendRecyclerView extends RecyclerView {
    public ExtendRecyclerView(Context context) {
        super(context);
    }

    public ExtendRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A header or footer view shown in its own row. */
    public static class FixedViewInfo {
        public View view;
    }
}
