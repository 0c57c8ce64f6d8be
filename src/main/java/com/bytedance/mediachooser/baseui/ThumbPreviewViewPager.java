package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bytedance.common.utility.UIUtils;

import kotlin.jvm.internal.Intrinsics;

/**
 * A ViewPager for previews that stops a child the UIUtils check finds hidden from taking
 * horizontal drags, so the pager swipes instead.
 */
public final class ThumbPreviewViewPager extends PictureViewTouchViewPager {

    public ThumbPreviewViewPager(Context context) {
        super(context);
    }

    public ThumbPreviewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        Intrinsics.checkNotNullParameter(v, "v");
        // A hidden child reports that it can't scroll, so its scroll state never blocks a page
        // swipe.
        if (!UIUtils.isViewVisible(v)) {
            return false;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
