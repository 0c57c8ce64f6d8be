package com.quasavex.assistant.hybrid.core.webview.page

import android.os.Bundle
import android.view.View
import com.bytedance.hybrid.spark.page.SparkFragment
import com.bytedance.lynx.hybrid.webkit.WebKitView
import lib.app.main.hybrid.core.webview.page.KitInitParamHandler

/** The Spark fragment of AbstractWebActivity: its page is a web page, set up by the context's KitInitParamHandler. */
class SparkWebFragment : SparkFragment() {
    fun getWebKitView(): WebKitView? = getSparkView()?.getKitView() as? WebKitView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val handler = getSparkContext()?.kitInitParamHandler as? KitInitParamHandler
        getWebKitView()?.let { handler?.onKitViewCreated(it) }
    }
}
