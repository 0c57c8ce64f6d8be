/*
 * Posts the load-failed view update to the main thread, using the view's hideError setting.
 */
package com.bytedance.hybrid.spark.page

class SparkViewLoadFailedRunnable(
    private val lifeCycle: SparkViewLifeCycle,
) : Runnable {
    override fun run() {
        lifeCycle.sparkView.showLoadFailedView(lifeCycle.sparkContext, lifeCycle.sparkView.hideError)
    }
}
