/*
 * An animator listener that, when an animation ends, commits the progress circle's final outer and
 * inner angles as start plus delta, clamped at zero, and then redraws the circle. Start, cancel
 * and repeat do nothing. Cancelling an Animator also triggers onAnimationEnd, so a cancelled run
 * still lands on the final angles.
 */
package app.sport.util.anim;

import android.animation.Animator;

import com.quasavex.assistant.sport.widgets.ColorfulProgressCircle;

public final class ProgressDeltaAnimListener implements Animator.AnimatorListener {

    public final float outerStartDegree, outerDegreeDelta;
    public final float innerStartDegree, innerDegreeDelta;
    public final ColorfulProgressCircle circle;

    public ProgressDeltaAnimListener(ColorfulProgressCircle circle,
                                     float outerStartDegree, float outerDegreeDelta,
                                     float innerStartDegree, float innerDegreeDelta) {
        this.circle = circle;
        this.outerStartDegree = outerStartDegree;
        this.outerDegreeDelta = outerDegreeDelta;
        this.innerStartDegree = innerStartDegree;
        this.innerDegreeDelta = innerDegreeDelta;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Example: a start of 30 with a delta of -45 gives -15, which the check below raises to 0;
        // a start of 30 with a delta of 20 stays at 50.
        circle.setOuterDestDegree(outerStartDegree + outerDegreeDelta);
        // The check reads the stored value back from the circle; Float.compare also ranks -0.0
        // below 0, so that value is reset to 0 as well.
        if (Float.compare(circle.getOuterDestDegree(), 0) < 0) {
            circle.setOuterDestDegree(0);
        }
        circle.setInnerDestDegree(innerStartDegree + innerDegreeDelta);
        if (Float.compare(circle.getInnerDestDegree(), 0) < 0) {
            circle.setInnerDestDegree(0);
        }
        circle.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
