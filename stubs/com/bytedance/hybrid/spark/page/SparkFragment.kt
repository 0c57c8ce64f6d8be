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
    private var sparkView: SparkView? = null

    fun getSparkView(): SparkView? = sparkView

    override fun getSparkContext(): SparkContext? =
        SparkContextTransferStation.getSparkContext(arguments?.getString(SparkActivity.EXTRA_CONTAINER_ID))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = SparkView(inflater.context, getSparkContext())
        sparkView = view
        SparkContext.attach(this)
        view.load()
        return view
    }

    override fun onDestroyView() {
        SparkContext.detach(this)
        sparkView?.release()
        sparkView = null
        super.onDestroyView()
    }

    override fun close() = finish()

    fun finish() {
        activity?.supportFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }
}
