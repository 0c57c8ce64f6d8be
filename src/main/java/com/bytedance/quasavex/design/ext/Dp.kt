package com.bytedance.quasavex.design.ext

import android.content.res.Resources

/** This many dp in pixels, rounded to the nearest pixel, at the screen's density. */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

val Float.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
