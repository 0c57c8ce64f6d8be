/*
 * Main-thread runnable that shows the load-finished view, telling it whether the load failed and
 * whether the view is a Lynx view.
 */
package com.bytedance.hybrid.spark.page

import com.bytedance.lynx.hybrid.LynxKitView
import com.bytedance.lynx.hybrid.base.IKitView

class SparkViewLoadFinishRunnable(
    private val lifeCycle: SparkViewLifeCycle,
    private val view: IKitView,
) : Runnable {
    /**
     * Read at construction, because onLoadFinish resets hasFailed right after posting this
     * runnable.
     */
    private val failed = lifeCycle.hasFailed

    override fun run() {
        lifeCycle.sparkView.showLoadFinishView(
            lifeCycle.sparkContext,
            failed,
            view is LynxKitView,
        )
    }
}
