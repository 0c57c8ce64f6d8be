// Stand-in for the maker's standard tools: a spring interpolator that overshoots and settles.
package com.bytedance.android.standard.tools.animation;

import android.view.animation.Interpolator;

public class SpringInterpolator implements Interpolator {
    private final float factor;

    public SpringInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (Math.pow(2, -10 * input) * Math.sin((input - factor / 4) * (2 * Math.PI) / factor) + 1);
    }
}
