package com.bytedance.mediachooser.gallery.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Chains the show: when the pop to 1.3 ends, the settle back to 1 starts on the same view.
 */
public final class MediaChooserHelper$showNumIndicatorAnimation$1 implements Animation.AnimationListener {
    public final ScaleAnimation $animation2;
    public final View $view;

    public void onAnimationRepeat(Animation animation) {
    }

    public MediaChooserHelper$showNumIndicatorAnimation$1(View view, ScaleAnimation scaleAnimation) {
        this.$view = view;
        this.$animation2 = scaleAnimation;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        View view = this.$view;
        // A null view simply skips the second step.
        if (view != null) {
            view.startAnimation(this.$animation2);
        }
    }
}
