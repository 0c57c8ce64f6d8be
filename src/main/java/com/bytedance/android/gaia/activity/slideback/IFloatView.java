/*
 * Float view built on RelativeLayout whose animation, count, status and vibration methods all do
 * nothing here, so subclasses supply the behaviour.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.animation.Animator;
import android.content.Context;
import android.widget.RelativeLayout;

import java.util.List;

public class IFloatView extends RelativeLayout {
    public IFloatView(Context context) {
        super(context);
    }

    public void playAnimation(int x, int y, int width, FloatViewGroup slideFrameLayout, List<Animator> animatorList) {
    }

    public void updateLaterReadCount(int count) {
    }

    public void updateLaterReadStatus(LaterReadStatus status) {
    }

    public void vibrate() {
    }

    /**
     * Status values passed to updateLaterReadStatus, which this class ignores.
     */
    public enum LaterReadStatus {
        NONE,
        NOT_TOUCH,
        TOUCH,
        FULL
    }
}
