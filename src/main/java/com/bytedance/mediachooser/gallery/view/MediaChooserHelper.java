/*
 * Animates a number indicator in and out with scale animations, chaining the second step through
 * an AnimationListener. Showing makes the view visible and starts a pop whose end listener starts
 * a settle, for about 200ms in all. Hiding starts a 160ms shrink whose end listener sets the view
 * to GONE, but only if that shrink is still the view's current animation.
 */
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
     * When show is true, the view pops from 0 to 1.3 and then settles to 1, each step taking 100ms.
     * When show is false, it shrinks to 0 over 160ms and is then hidden.
     */
    public final void showNumIndicatorAnimation(View view, boolean show) {
        // Cancels whatever show or hide is still running on the view before the new one starts.
        UIUtils.clearAnimation(view);
        Animation.AnimationListener animationListener;
        ScaleAnimation scaleAnimation;
        if (show) {
            // The view is made visible before the pop starts, so the scaling can be seen from its
            // first frame.
            UIUtils.setViewVisibility(view, View.VISIBLE);
            // Both steps scale about the view's centre.
            scaleAnimation = new ScaleAnimation(0.0f, 1.3f, 0.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setInterpolator(new DecelerateInterpolator());
            scaleAnimation.setDuration(100);
            if (!(view == null || view == null)) {
                view.startAnimation(scaleAnimation);
            }
            ScaleAnimation scaleAnimation2 = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation2.setInterpolator(new DecelerateInterpolator());
            scaleAnimation2.setDuration(100);
            scaleAnimation2.setFillAfter(true);
            animationListener = new SettleAfterPop(view, scaleAnimation2);
        } else {
            scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setInterpolator(new DecelerateInterpolator());
            scaleAnimation.setDuration(160);
            // Fill-after holds the view at scale 0 until it is marked GONE, so it doesn't spring
            // back to full size in between.
            scaleAnimation.setFillAfter(true);
            if (!(view == null || view == null)) {
                view.startAnimation(scaleAnimation);
            }
            animationListener = new HideAfterShrink(view, scaleAnimation);
        }
        // The listener is attached after startAnimation has been called. It still takes effect
        // because the animation only begins on the view's next draw pass.
        scaleAnimation.setAnimationListener(animationListener);
    }

    /**
     * Listener for the pop step: when the pop ends, it starts the 1.3-to-1 settle on the same
     * view. Start and repeat are ignored.
     */
    public static final class SettleAfterPop implements Animation.AnimationListener {
        public final ScaleAnimation settleAnimation;
        public final View view;

        public void onAnimationRepeat(Animation animation) {
        }

        public SettleAfterPop(View view, ScaleAnimation scaleAnimation) {
            this.view = view;
            this.settleAnimation = scaleAnimation;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            View view = this.view;
            if (view != null) {
                view.startAnimation(this.settleAnimation);
            }
        }
    }

    /**
     * Listener for the shrink step. It keeps a reference to the shrink so its end handler can
     * check whether the view is still running it.
     */
    public static final class HideAfterShrink implements Animation.AnimationListener {
        public final ScaleAnimation shrinkAnimation;
        public final View view;

        public void onAnimationRepeat(Animation animation) {
        }

        public HideAfterShrink(View view, ScaleAnimation scaleAnimation) {
            this.view = view;
            this.shrinkAnimation = scaleAnimation;
        }

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
            View view = this.view;
            // If another animation has replaced the shrink, for example a show call made mid-hide,
            // getAnimation no longer matches and the view stays visible.
            if ((view == null ? null : view.getAnimation()) == this.shrinkAnimation) {
                UIUtils.setViewVisibility(this.view, View.GONE);
            }
        }
    }
}
