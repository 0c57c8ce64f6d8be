// Stand-in for the Spark container SDK's bottom-sheet behavior: holds the sheet's heights, thresholds and state (and the one before); it does not drag the sheet.
package com.bytedance.hybrid.spark.anim;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class BottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_DRAGGING = 1;
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    public static final int STATE_HIDDEN = 5;

    public abstract static class BottomSheetCallback {
        public abstract void onSlide(@NonNull View bottomSheet, float slideOffset);

        public abstract void onStateChanged(@NonNull View bottomSheet, int newState);
    }

    private int state = STATE_COLLAPSED;
    private int predState = STATE_COLLAPSED;
    private int peekHeight;
    private int dragHeight;
    private int dragUpThreshold;
    private int dragDownThreshold;
    private int dragDownCloseThreshold;
    private int peekDownCloseThreshold;
    private boolean skipCollapsed;
    private boolean hideable = true;
    private boolean draggable = true;

    public int getState() { return state; }
    /** The state before the last change. */
    public int getPredState() { return predState; }

    public void setState(int newState) {
        if (newState == state) return;
        predState = state;
        state = newState;
    }

    public int getPeekHeight() { return peekHeight; }
    public void setPeekHeight(int peekHeight) { this.peekHeight = peekHeight; }
    public int getDragHeight() { return dragHeight; }
    public void setDragHeight(int dragHeight) { this.dragHeight = dragHeight; }
    public int getDragUpThreshold() { return dragUpThreshold; }
    public void setDragUpThreshold(int value) { dragUpThreshold = value; }
    public int getDragDownThreshold() { return dragDownThreshold; }
    public void setDragDownThreshold(int value) { dragDownThreshold = value; }
    public int getDragDownCloseThreshold() { return dragDownCloseThreshold; }
    public void setDragDownCloseThreshold(int value) { dragDownCloseThreshold = value; }
    public int getPeekDownCloseThreshold() { return peekDownCloseThreshold; }
    public void setPeekDownCloseThreshold(int value) { peekDownCloseThreshold = value; }
    public boolean getSkipCollapsed() { return skipCollapsed; }
    public void setSkipCollapsed(boolean skipCollapsed) { this.skipCollapsed = skipCollapsed; }
    public boolean isHideable() { return hideable; }
    public void setHideable(boolean hideable) { this.hideable = hideable; }
    public boolean getDraggable() { return draggable; }
    public void setDraggable(boolean draggable) { this.draggable = draggable; }
}
