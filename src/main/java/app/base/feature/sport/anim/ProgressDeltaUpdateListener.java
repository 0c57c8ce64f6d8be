/*
 * The four degree values are fixed at construction. On each animator frame both ring targets are
 * set to start plus delta times the current fraction, and the circle is redrawn.
 */
package app.base.feature.sport.anim;

import android.animation.ValueAnimator;

import com.quasavex.assistant.sport.widgets.ColorfulProgressCircle;

/**
 * Moves both rings from their start degrees by their deltas as the animator runs from 0 to 1.
 */
public final class ProgressDeltaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ColorfulProgressCircle circle;
    public final float outerStartDegree, outerDegreeDelta;
    public final float innerStartDegree, innerDegreeDelta;

    public ProgressDeltaUpdateListener(ColorfulProgressCircle circle,
                                       float outerStartDegree, float outerDegreeDelta,
                                       float innerStartDegree, float innerDegreeDelta) {
        this.circle = circle;
        this.outerStartDegree = outerStartDegree;
        this.outerDegreeDelta = outerDegreeDelta;
        this.innerStartDegree = innerStartDegree;
        this.innerDegreeDelta = innerDegreeDelta;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values (for example from ofFloat); any other value type
        // makes this cast throw.
        float fraction = (Float) animation.getAnimatedValue();
        // With start 90, delta 180 and fraction 0.5, the outer target is 90 + 180 × 0.5 = 180.
        circle.setOuterDestDegree(outerStartDegree + outerDegreeDelta * fraction);
        circle.setInnerDestDegree(innerStartDegree + innerDegreeDelta * fraction);
        // The redraw is requested once, after both targets are set.
        circle.invalidate();
    }
}
