package app.social.core;

import android.view.animation.Interpolator;

/**
 * Maps progress through one sine period and scales negative values by 0.1, so an input of 0.25
 * gives 1 and 0.75 gives −0.1.
 */
public class SineInterpolator implements Interpolator {
    @Override // android.animation.TimeInterpolator
    public float getInterpolation(float input) {
        float sin = (float) Math.sin(input * 2.0f * Math.PI);
        return sin < 0.0f ? sin * 0.1f : sin;
    }

    public SineInterpolator(float f) {
    }
}
