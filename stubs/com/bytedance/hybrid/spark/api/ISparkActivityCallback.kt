// Stand-in for the Spark container SDK: a host's callback on the events of a Spark page activity.
package com.bytedance.hybrid.spark.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import com.bytedance.hybrid.spark.page.SparkActivity

interface ISparkActivityCallback {
    fun attachBaseContext(context: Context?, activity: Activity) {}
    fun attachPreBaseContext(context: Context?): Context? = context
    fun finish() {}
    fun finishWithReason(isByUser: Boolean) {}
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    fun onBackPressed(activity: SparkActivity): Boolean = false
    fun onConfigurationChanged(activity: SparkActivity, newConfig: Configuration) {}
    fun onContentChanged(activity: SparkActivity) {}
    fun onRequestPermissionsResult(activity: SparkActivity, requestCode: Int, permissions: Array<String>, grantResults: IntArray) {}
    fun onRestoreInstanceState(savedInstanceState: Bundle) {}
    fun onWindowFocusChanged(activity: SparkActivity, hasFocus: Boolean) {}
    fun onActivityPreCreated(activity: SparkActivity, savedInstanceState: Bundle?) {}
    fun onActivityPostCreated(activity: SparkActivity, savedInstanceState: Bundle?) {}
    fun onActivityPreStarted(activity: SparkActivity) {}
    fun onActivityPostStarted(activity: SparkActivity) {}
    fun onActivityPreResumed(activity: SparkActivity) {}
    fun onActivityPostResumed(activity: SparkActivity) {}
    fun onActivityPrePaused(activity: SparkActivity) {}
    fun onActivityPostPaused(activity: SparkActivity) {}
    fun onActivityPreStopped(activity: SparkActivity) {}
    fun onActivityPostStopped(activity: SparkActivity) {}
    fun onActivityPreSaveInstanceState(activity: SparkActivity, outState: Bundle) {}
    fun onActivityPostSaveInstanceState(activity: SparkActivity, outState: Bundle) {}
    fun onActivityPreDestroyed(activity: SparkActivity) {}
    fun onActivityPostDestroyed(activity: SparkActivity) {}
}
