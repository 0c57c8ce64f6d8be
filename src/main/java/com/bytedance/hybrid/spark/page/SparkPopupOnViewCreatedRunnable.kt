/*
 * When run, makes the popup root visible and starts the show animation through the popup's
 * animator handler. It passes the popup animator dependency and the container height read at that
 * moment.
 */
package com.bytedance.hybrid.spark.page

import android.view.View

import com.bytedance.hybrid.spark.api.IPopupAnimator

internal class SparkPopupOnViewCreatedRunnable(private val parent: SparkPopupOnViewCreated2) : Runnable {
    override fun run() {
        // The root is made visible before show is called, so the animation runs on a visible view.
        parent.popup.popupRoot.visibility = View.VISIBLE
        parent.popup.animatorParamHandler.show(
            parent.popup.sparkContext?.getDependency(IPopupAnimator::class.java),
            parent.popup.popupContainer.height,
            SparkPopupOnViewCreatedAction1
        )
    }
}
