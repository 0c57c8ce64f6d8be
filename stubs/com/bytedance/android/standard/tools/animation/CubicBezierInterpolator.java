// Stand-in for the maker's standard tools animation library: a cubic Bezier easing curve (Android's PathInterpolator).
package com.bytedance.android.standard.tools.animation;

import android.view.animation.PathInterpolator;

public class CubicBezierInterpolator extends PathInterpolator {
    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        super(x1, y1, x2, y2);
    }
}
