// Stand-in for the XBridge (DalneLio) library: finds the activity behind a bridge context.
package com.bytedance.ies.xbridge.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

object DalneLioMethodHelper {
    fun getActivity(context: Context?): Activity? {
        var current = context
        while (current != null) {
            if (current is Activity) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
