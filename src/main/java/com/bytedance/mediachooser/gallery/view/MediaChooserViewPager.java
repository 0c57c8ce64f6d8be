/*
 * A ViewPager subclass whose swiping can be switched off. While enableScroll is false, intercept
 * and touch handling both return false without reaching the pager, so drags neither change the
 * page nor are consumed. Scrolling is on by default.
 */
package com.bytedance.mediachooser.gallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bytedance.mediachooser.baseui.SSViewPager;

public final class MediaChooserViewPager extends SSViewPager {
    private boolean enableScroll = true;

    public final boolean getEnableScroll() {
        return this.enableScroll;
    }

    public MediaChooserViewPager(Context context) {
        super(context);
    }

    public MediaChooserViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (this.enableScroll) {
            return super.onInterceptTouchEvent(motionEvent);
        }
        // Not intercepting lets child views keep receiving the whole touch stream.
        return false;
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (this.enableScroll) {
            return super.onTouchEvent(motionEvent);
        }
        // Returning false leaves the event unconsumed, so it passes back up to the parent.
        return false;
    }
}
