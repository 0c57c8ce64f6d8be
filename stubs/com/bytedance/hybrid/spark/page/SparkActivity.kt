// Stand-in for the Spark container SDK: the activity hosting a SparkView for the context named in its intent; the
// hosts' page callbacks hear of its creation, back presses and end.
package com.bytedance.hybrid.spark.page

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.fragment.app.FragmentActivity
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.hybrid.spark.api.ISparkContainer
import com.bytedance.hybrid.spark.api.InnerSparkActivityCallbacksImpl

open class SparkActivity : FragmentActivity(), ISparkContainer {
    private var sparkContext: SparkContext? = null
    var sparkView: SparkView? = null
        private set
    private var loading: ProgressBar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        activityCallbacks.onSparkActivityPreCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        sparkContext = SparkContextTransferStation.getSparkContext(intent.getStringExtra(EXTRA_CONTAINER_ID))
        val root = FrameLayout(this)
        val view = SparkView(this, sparkContext)
        root.addView(view)
        loading = ProgressBar(this).also { it.visibility = View.GONE; root.addView(it) }
        setContentView(root)
        sparkView = view
        SparkContext.attach(this)
        view.load()
        activityCallbacks.onSparkActivityPostCreated(this, savedInstanceState)
    }

    override fun onBackPressed() {
        if (!activityCallbacks.onBackPressed(this)) super.onBackPressed()
    }

    override fun getSparkContext(): SparkContext? = sparkContext

    override fun close() = finish()

    fun showLoading() {
        loading?.visibility = View.VISIBLE
    }

    fun hideLoading(animate: Boolean) {
        loading?.visibility = View.GONE
    }

    override fun onDestroy() {
        activityCallbacks.onSparkActivityPreDestroyed(this)
        SparkContext.detach(this)
        sparkView?.release()
        SparkContextTransferStation.releaseSparkContext(sparkContext?.getContainerId())
        super.onDestroy()
        activityCallbacks.onSparkActivityPostDestroyed(this)
    }

    companion object {
        const val EXTRA_CONTAINER_ID = "SparkContextContainerId"

        /** The hosts' page callbacks, shared by all Spark activities. */
        @JvmStatic
        val activityCallbacks = InnerSparkActivityCallbacksImpl()
    }
}
