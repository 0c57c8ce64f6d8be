package com.bytedance.mediachooser.baseui.animation;

import android.view.animation.Interpolator;

/**
 * A spring that overshoots and settles: the higher the factor, the quicker it settles.
 */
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
