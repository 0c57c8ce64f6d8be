// Stand-in for HybridKit's device helper: the screen's orientation and size, read from the display metrics (kept
// once read, for callers that ask for the cached size).
package com.bytedance.lynx.hybrid.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point

object DevicesUtil {
    private var cachedSize: Point? = null

    @JvmStatic
    fun isScreenPortrait(context: Context?): Boolean =
        resources(context).configuration.orientation != Configuration.ORIENTATION_LANDSCAPE

    @JvmStatic
    fun getScreenWidth(context: Context?, useCache: Boolean): Int = screenSize(context, useCache).x

    @JvmStatic
    fun getScreenHeight(context: Context?, useCache: Boolean): Int = screenSize(context, useCache).y

    private fun resources(context: Context?): Resources = context?.resources ?: Resources.getSystem()

    private fun screenSize(context: Context?, useCache: Boolean): Point {
        if (useCache) cachedSize?.let { return it }
        val metrics = resources(context).displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels).also { cachedSize = it }
    }
}
