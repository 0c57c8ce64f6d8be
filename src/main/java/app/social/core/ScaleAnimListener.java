package app.social.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Ends a scale pop: the views the set scaled go back to their normal size.
 */
public final class ScaleAnimListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationEnd(Animator animation) {
        for (Animator child : ((AnimatorSet) animation).getChildAnimations()) {
            Object target = ((ObjectAnimator) child).getTarget();
            if (target instanceof View) {
                ((View) target).setScaleX(1.0f);
                ((View) target).setScaleY(1.0f);
            }
        }
    }
}
