// Stand-in for the maker's large-image zoom view: shows the image fitted and rotated, without zooming.
package com.bytedance.largezoom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RotationLargeZoomImageView extends ImageView {
    public RotationLargeZoomImageView(Context context) {
        this(context, null);
    }

    public RotationLargeZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setDegree(int degree) {
        setRotation(degree);
    }

    public boolean isOfOriginalSize() {
        return true;
    }

    public boolean isEnableTowardBottomScroll() {
        return false;
    }

    public boolean isEnableTowardTopScroll() {
        return false;
    }
}
