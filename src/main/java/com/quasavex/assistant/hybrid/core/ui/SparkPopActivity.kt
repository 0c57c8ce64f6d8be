package com.quasavex.assistant.hybrid.core.ui

import com.bytedance.hybrid.spark.page.SparkActivity

/**
 * Shows a webview_popup page: the Spark page of the context whose container id the intent carries
 * under "SparkContextContainerId".
 */
class SparkPopActivity : SparkActivity()
