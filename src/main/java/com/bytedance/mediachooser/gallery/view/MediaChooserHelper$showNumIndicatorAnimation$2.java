package com.bytedance.mediachooser.gallery.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.bytedance.android.standard.tools.ui.UIUtils;

public final class MediaChooserHelper$showNumIndicatorAnimation$2 implements Animation.AnimationListener {
    public final ScaleAnimation $animation1;
    public final View $view;

    public void onAnimationRepeat(Animation animation) {
    }

    public MediaChooserHelper$showNumIndicatorAnimation$2(View view, ScaleAnimation scaleAnimation) {
        this.$view = view;
        this.$animation1 = scaleAnimation;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationEnd(Animation animation) {
        View view = this.$view;
        // The view is hidden only if the shrink is still its current animation. A show started
        // meanwhile replaces that animation, and the view must stay visible.
        if ((view == null ? null : view.getAnimation()) == this.$animation1) {
            // 8 is View.GONE.
            UIUtils.setViewVisibility(this.$view, 8);
        }
    }
}
