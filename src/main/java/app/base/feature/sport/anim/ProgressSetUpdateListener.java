/*
 * On each frame, both ring targets are scaled by the animator's fraction and the circle is
 * redrawn, so the rings reach their given degrees at fraction 1.
 */
package app.base.feature.sport.anim;

import android.animation.ValueAnimator;

import com.quasavex.assistant.sport.widgets.ColorfulProgressCircle;

/**
 * Grows both rings from 0 to the given degrees as the animator runs from 0 to 1.
 */
public final class ProgressSetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ColorfulProgressCircle circle;
    public final float outerDestDegree, innerDestDegree;

    public ProgressSetUpdateListener(ColorfulProgressCircle circle, float outerDestDegree, float innerDestDegree) {
        this.circle = circle;
        this.outerDestDegree = outerDestDegree;
        this.innerDestDegree = innerDestDegree;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This needs a Float-valued animator; other value types make the cast throw.
        float fraction = (Float) animation.getAnimatedValue();
        // With a destination of 270 and fraction 0.25, the outer target is 67.5.
        circle.setOuterDestDegree(outerDestDegree * fraction);
        circle.setInnerDestDegree(innerDestDegree * fraction);
        // Both targets are set before the single redraw.
        circle.invalidate();
    }
}
