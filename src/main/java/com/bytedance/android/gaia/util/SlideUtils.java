/*
 * Gives access to the private OverScroller inside an androidx ViewDragHelper through a cached
 * reflected field, so callers can read it or install their own scroller. It also manages child
 * visibility in a SlideFrameLayout: updateObscuredViewsVisibility hides children fully covered by
 * an opaque top view, and setAllChildrenVisible shows them again.
 */
package com.bytedance.android.gaia.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.customview.widget.ViewDragHelper;

import com.bytedance.android.gaia.activity.slideback.SlideFrameLayout;

import java.lang.reflect.Field;

public final class SlideUtils {
    private static Field sScrollerOfViewDragHelper;

    private SlideUtils() {
    }

    public static OverScroller getScroller(ViewDragHelper viewDragHelper) {
        if (viewDragHelper == null) {
            return null;
        }
        Field field = getScrollerOfViewDragHelper();
        if (field != null) {
            try {
                Object scroller = field.get(viewDragHelper);
                if (scroller instanceof OverScroller) {
                    return (OverScroller) scroller;
                }
                return null;
            } catch (IllegalAccessException iae) {
                iae.printStackTrace();
                return null;
            }
        }
        return null;
    }

    public static Field getScrollerOfViewDragHelper() {
        // Tries the field name scroller, then mScroller; a found field is cached, but when neither
        // exists null is stored, so the lookup repeats on every call.
        if (sScrollerOfViewDragHelper != null) {
            return sScrollerOfViewDragHelper;
        }
        Field field = null;
        try {
            field = ViewDragHelper.class.getDeclaredField("scroller");
            field.setAccessible(true);
        } catch (NoSuchFieldException e) {
        }
        if (field == null) {
            try {
                field = ViewDragHelper.class.getDeclaredField("mScroller");
                field.setAccessible(true);
            } catch (NoSuchFieldException e2) {
            }
        }
        sScrollerOfViewDragHelper = field;
        return field;
    }

    public static void setAllChildrenVisible(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            // GONE children are left alone.
            if (child.getVisibility() == View.INVISIBLE) {
                child.setVisibility(View.VISIBLE);
            }
        }
    }

    public static void setScroller(OverScroller scroller, ViewDragHelper viewDragHelper) {
        Field field;
        if (scroller == null || viewDragHelper == null || (field = getScrollerOfViewDragHelper()) == null) {
            return;
        }
        try {
            field.set(viewDragHelper, scroller);
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
        }
    }

    public static void updateObscuredViewsVisibility(View topView, SlideFrameLayout container) {
        int left;
        int right;
        int top;
        int bottom;
        int paddingLeft = container.getPaddingLeft();
        int width = container.getWidth() - container.getPaddingRight();
        int paddingTop = container.getPaddingTop();
        int height = container.getHeight() - container.getPaddingBottom();
        // A missing or non-opaque top view gives empty bounds at the origin, so any child reaching
        // beyond the top-left corner stays visible.
        if (topView == null || !viewIsOpaque(topView)) {
            left = 0;
            right = 0;
            top = 0;
            bottom = 0;
        } else {
            left = topView.getLeft();
            right = topView.getRight();
            top = topView.getTop();
            bottom = topView.getBottom();
        }
        int childCount = container.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = container.getChildAt(i);
            // Children are ordered back to front, so the loop stops at the top view and leaves it
            // and every child after it unchanged.
            if (child == topView) {
                return;
            }
            // Child bounds are clipped to the padded area, and the child is hidden only if the
            // clipped bounds lie inside the top view; e.g. in a 1080x1920 container with no
            // padding and a top view at 100,0,1080,1920, a child at 0,0,1080,1920 stays visible
            // because 0 < 100, while a child at 100,0,1080,1920 is hidden.
            int clampedChildLeft = Math.max(paddingLeft, child.getLeft());
            int clampedChildTop = Math.max(paddingTop, child.getTop());
            int clampedChildRight = Math.min(width, child.getRight());
            int clampedChildBottom = Math.min(height, child.getBottom());
            int vis = (clampedChildLeft < left || clampedChildTop < top || clampedChildRight > right || clampedChildBottom > bottom) ? View.VISIBLE : View.INVISIBLE;
            child.setVisibility(vis);
        }
    }

    public static boolean viewIsOpaque(View v) {
        if (v.isOpaque()) {
            return true;
        }
        return false;
    }
}
