/*
 * An animator listener that, once an animation ends, sets the progress circle's outer and inner
 * target angles to the fixed values given at construction and redraws the circle. Unlike the delta
 * listener it does no clamping, so negative values pass through unchanged.
 */
package app.sport.util.anim;

import android.animation.Animator;

import com.quasavex.assistant.sport.widgets.ColorfulProgressCircle;

public final class ProgressSetAnimListener implements Animator.AnimatorListener {
    public final float outerDestDegree, innerDestDegree;
    public final ColorfulProgressCircle circle;

    public ProgressSetAnimListener(ColorfulProgressCircle circle, float outerDestDegree, float innerDestDegree) {
        this.circle = circle;
        this.outerDestDegree = outerDestDegree;
        this.innerDestDegree = innerDestDegree;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        circle.setOuterDestDegree(outerDestDegree);
        circle.setInnerDestDegree(innerDestDegree);
        circle.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
