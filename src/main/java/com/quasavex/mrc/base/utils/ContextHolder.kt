package com.quasavex.mrc.base.utils

import android.app.Application

/**
 * The application the MRC screens read strings and files through; filled on first use.
 */
object ContextHolder {
    @JvmStatic
    var applicationContext: Application? = null
}
