/*
 * Makes RecyclerView smooth scrolls stop with the target item centred in the viewport, not just
 * scrolled into view at an edge. Each smoothScrollToPosition call builds a CenterSmoothScroller
 * with a fixed speed and a centre-to-centre distance rule, then hands it to the layout manager to
 * run.
 */
package com.bytedance.mediachooser.image.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

/**
 * 图片CenterLayoutManager工具类,平滑滚动时使目标位置居中
 * */
public final class CenterLayoutManager extends LinearLayoutManager {
    
    public CenterLayoutManager(@Nullable Context context) {
        super(context);
    }

    public CenterLayoutManager(@Nullable Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Replaces two LinearSmoothScroller rules: how fast to scroll, and how far to move once the
     * target view is laid out.
     */
    public static final class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(@Nullable Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            Intrinsics.checkNotNullParameter(displayMetrics, "displayMetrics");
            // Returns milliseconds per pixel, so the speed is the same in physical size on every
            // screen. At 480 dpi this is 0.3125 ms per pixel, so 1000 px takes about 312 ms.
            return 150.0f / ((float) displayMetrics.densityDpi);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Gives the offset that moves the view's centre onto the box's centre and ignores
            // snapPreference. For a box of 0..1000 and a view at 800..1000, this is 500 - 900 =
            // -400, moving the view 400 px towards the start.
            return ((boxStart + ((boxEnd - boxStart) / 2)) - (viewStart + ((viewEnd - viewStart) / 2)));
        }
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        Intrinsics.checkNotNullParameter(state, "state");
        // A new scroller is made on every call. startSmoothScroll stops any smooth scroll already
        // running before this one starts.
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }
}
