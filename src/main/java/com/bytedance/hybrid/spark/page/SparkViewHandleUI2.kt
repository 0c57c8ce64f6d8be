package com.bytedance.hybrid.spark.page

import android.graphics.Color
import com.bytedance.hybrid.spark.SparkContext

/**
 * Supplies a colour on demand as a Function0, evaluated anew on each call.
 */
class SparkViewHandleUI2(private val sparkContext: SparkContext?) :
    Function0<Int> {
    override fun invoke(): Int {
        // the first theme constant gets a white colour, any other or a missing theme black
        return if (sparkContext?.getTheme(null)?.ordinal == 0) Color.WHITE  else Color.BLACK
    }
}
