/*
 * RecyclerView with a flag that turns nested scrolling off; clearing the flag turns nested
 * scrolling back on.
 */
package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public final class MediaRecyclerView extends RecyclerView {

    private boolean forceDisableNestedScroll;

    public final boolean getForceDisableNestedScroll() {
        return this.forceDisableNestedScroll;
    }

    public final void setForceDisableNestedScroll(boolean value) {
        this.forceDisableNestedScroll = value;
        // Nested scrolling is kept as the inverse of the flag, set together here.
        this.setNestedScrollingEnabled(!value);
    }

    public MediaRecyclerView(Context context) {
        super(context);
    }

    public MediaRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MediaRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
