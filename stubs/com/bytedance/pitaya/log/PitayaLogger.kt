// Stand-in for the Pitaya on-device ML SDK: its logger, writing to the Android log.
package com.bytedance.pitaya.log

import android.util.Log

object PitayaLogger {
    private const val TAG = "Pitaya"

    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    fun printException(t: Throwable) {
        Log.e(TAG, "exception", t)
    }

    fun simplePrintException(tag: String, t: Throwable) {
        Log.w(tag, t.toString())
    }
}
