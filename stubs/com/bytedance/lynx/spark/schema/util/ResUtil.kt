// Stand-in for the Spark schema SDK's resource helper: screen sizes.
package com.bytedance.lynx.spark.schema.util

import android.content.res.Resources
import android.util.DisplayMetrics
import android.view.Window

object ResUtil {
    /** The full height of the window's display, bars included. */
    @JvmStatic
    fun getRealScreenHeight(window: Window?): Int {
        val display = window?.windowManager?.defaultDisplay ?: return Resources.getSystem().displayMetrics.heightPixels
        return DisplayMetrics().also { display.getRealMetrics(it) }.heightPixels
    }
}
