/*
 * Click listener that passes the clicked view and its SparkView to a debug-info listener set at
 * construction.
 */
package com.bytedance.hybrid.spark.page

import android.view.View
import com.bytedance.hybrid.spark.api.IDebugInfoClickListener

class SparkViewRefreshDebugInfoClickListener(
    private val debugInfoClickListener: IDebugInfoClickListener,
    private val sparkView: SparkView,
) : View.OnClickListener {

    override fun onClick(view: View) {
        debugInfoClickListener.onClickDebugInfo(view, sparkView)
    }
}
