/*
 * Main-thread runnable that shows the loading view for the given URL.
 */
package com.bytedance.hybrid.spark.page

class SparkViewLoadingRunnable(
    private val lifeCycle: SparkViewLifeCycle,
    private val url: String,
) : Runnable {
    override fun run() {
        lifeCycle.sparkView.showLoadingView(lifeCycle.sparkContext, url)
    }
}
