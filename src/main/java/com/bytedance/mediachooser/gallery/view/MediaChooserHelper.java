package com.bytedance.mediachooser.gallery.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

import com.bytedance.android.standard.tools.ui.UIUtils;

public final class MediaChooserHelper {
    public static final MediaChooserHelper INSTANCE = new MediaChooserHelper();

    private MediaChooserHelper() {
    }

    /**
     * When z is true, the view pops from 0 to 1.3 and then settles to 1, each step taking 100ms.
     * When z is false, it shrinks to 0 over 160ms and is then hidden.
     */
    public final void showNumIndicatorAnimation(View view, boolean z) {
        // Clearing first stops an earlier show or hide from finishing on top of this one.
        UIUtils.clearAnimation(view);
        Animation.AnimationListener animationListener;
        ScaleAnimation scaleAnimation;
        if (z) {
            UIUtils.setViewVisibility(view, 0);
            // Pivot type 1 is RELATIVE_TO_SELF, so both steps scale about the view's centre.
            scaleAnimation = new ScaleAnimation(0.0f, 1.3f, 0.0f, 1.3f, 1, 0.5f, 1, 0.5f);
            scaleAnimation.setInterpolator(new DecelerateInterpolator());
            scaleAnimation.setDuration(100);
            if (!(view == null || view == null)) {
                view.startAnimation(scaleAnimation);
            }
            ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, 1, 0.5f, 1, 0.5f);
            scaleAnimation2.setInterpolator(new DecelerateInterpolator());
            scaleAnimation2.setDuration(100);
            // Fill-after holds full scale once the settle step ends.
            scaleAnimation2.setFillAfter(true);
            animationListener = new MediaChooserHelper$showNumIndicatorAnimation$1(view, scaleAnimation2);
        } else {
            scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, 1, 0.5f, 1, 0.5f);
            scaleAnimation.setInterpolator(new DecelerateInterpolator());
            scaleAnimation.setDuration(160);
            // Fill-after keeps the view shrunk until the end listener hides it.
            scaleAnimation.setFillAfter(true);
            if (!(view == null || view == null)) {
                view.startAnimation(scaleAnimation);
            }
            animationListener = new MediaChooserHelper$showNumIndicatorAnimation$2(view, scaleAnimation);
        }
        scaleAnimation.setAnimationListener(animationListener);
    }
}
