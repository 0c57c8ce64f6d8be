/*
 * Builds the snack bar enter and exit animators as float ValueAnimators that hold only a weak
 * reference to the animated view. Enter runs from 8 to 24 over 180 ms with the enter curve. Exit
 * runs from 24 back to 8 over 120 ms with the exit curve. Both delegate to
 * createSnackerBarAnimation, which sets the values, the duration and an optional interpolator.
 * Nothing here starts the animator or attaches a listener, so callers do both.
 */
package com.bytedance.quasavex.design.view.anim

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.Interpolator

import com.bytedance.android.standard.tools.animation.CubicBezierInterpolator

import java.lang.ref.WeakReference

object DesignAnimationFactory {

    val motionEasingStandard = CubicBezierInterpolator(0.34f, 0.69f, 0.1f, 1.0f)
    val motionEasingDecelerate = CubicBezierInterpolator(0.4f, 0.8f, 0.74f, 1.0f)
    val motionEasingAccelerate = CubicBezierInterpolator(0.26f, 0.0f, 0.6f, 0.2f)

    val motionEasingSnackBarEnter = CubicBezierInterpolator(0.1f, 0.8f, 0.5f, 1.0f)
    val motionEasingSnackBarExit = CubicBezierInterpolator(0.15f, 0.0f, 0.5f, 0.2f)

    val TRANSPORT_SMALL = 8f

    val TRANSPORT_BIG = 24f

    /**
     * This is the span the values travel: 24 - 8 = 16.
     */
    val TRANSPORT_DISTANCE = TRANSPORT_BIG - TRANSPORT_SMALL

    val SNACKBAR_ENTER_DURATION = 180L
    val SNACKBAR_EXIT_DURATION = 120L

    /**
     * 构造 SnackBar 的入场动画
     * @param view SnackBar 根 Layout 的 View 对象
     * @return 动画对象
     */
    fun createSnackBarEnterAnimation(view: View): RefViewValueAnimator {
        return createSnackerBarAnimation(
            view,
            startValue = TRANSPORT_SMALL,
            endValue = TRANSPORT_BIG,
            duration = SNACKBAR_ENTER_DURATION,
            interpolator = motionEasingSnackBarEnter
        )
    }

    /**
     * 构造 SnackBar 的退出动画
     * @param view SnackBar 根 Layout 的 View 对象
     * @return 动画对象
     */
    fun createSnackBarExitAnimation(view: View): RefViewValueAnimator {
        return createSnackerBarAnimation(
            view,
            startValue = TRANSPORT_BIG,
            endValue = TRANSPORT_SMALL,
            duration = SNACKBAR_EXIT_DURATION,
            interpolator = motionEasingSnackBarExit
        )
    }


    fun createSnackerBarAnimation(
        view: View,
        startValue: Float,
        endValue: Float,
        duration: Long,
        interpolator: Interpolator? = null
    ): RefViewValueAnimator {
        val ret = RefViewValueAnimator(view)
        ret.setFloatValues(startValue, endValue)
        ret.duration = duration
        // With a null interpolator, ValueAnimator's default easing stays in place.
        if (interpolator != null) ret.interpolator = interpolator
        return ret
    }

    /**
     * viewRef.get() returns null once the view has been garbage collected, so any user must check
     * for null before touching the view.
     */
    class RefViewValueAnimator(view: View) : ValueAnimator() {
        // 持有一个 View 防止内存泄漏
        val viewRef = WeakReference(view)
    }


}
