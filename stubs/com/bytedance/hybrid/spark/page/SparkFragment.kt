// Stand-in for the Spark container SDK: a fragment hosting a SparkView for the context named in its arguments.
package com.bytedance.hybrid.spark.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.hybrid.spark.api.ISparkContainer

open class SparkFragment : Fragment(), ISparkContainer {
    private var shownView: SparkView? = null
    @get:JvmName("sparkViewValue")
    val sparkView: SparkView? get() = shownView

    fun getSparkView(): SparkView? = shownView

    override fun getSparkContext(): SparkContext? =
        SparkContextTransferStation.getSparkContext(arguments?.getString(SparkActivity.EXTRA_CONTAINER_ID))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val sparkView = SparkView(inflater.context, getSparkContext())
        shownView = sparkView
        SparkContext.attach(this)
        sparkView.load()
        return sparkView
    }

    override fun onDestroyView() {
        SparkContext.detach(this)
        shownView?.release()
        shownView = null
        super.onDestroyView()
    }

    override fun close() = finish()

    fun finish() {
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }
}
