/*
 * Keeps three shared cubic-Bézier easing curves and builds an unstarted float ValueAnimator that
 * sweeps from 8.dp to 24.dp over a default 2400 ms. Callers add their own listeners and start it.
 */
package com.bytedance.quasavex.design.view.anim

import android.animation.ValueAnimator
import android.view.animation.Interpolator

import com.bytedance.android.standard.tools.animation.CubicBezierInterpolator
import com.bytedance.quasavex.design.ext.dp

object BaseAnimation {

    val motionEasingStandard = CubicBezierInterpolator(0.34f, 0.69f, 0.1f, 1.0f)
    val motionEasingDecelerate = CubicBezierInterpolator(0.4f, 0.8f, 0.74f, 1.0f)
    val motionEasingAccelerate = CubicBezierInterpolator(0.26f, 0.0f, 0.6f, 0.2f)

    fun createBaseAnimation(
        duration: Long = 2400, interpolator: Interpolator? = null
    ): ValueAnimator {
        val ret = ValueAnimator.ofFloat(8.dp.toFloat(), 24.dp.toFloat())
        ret.duration = duration
        // A null interpolator leaves ValueAnimator's default easing in place.
        if (interpolator != null) ret.interpolator = interpolator
        return ret
    }

}
