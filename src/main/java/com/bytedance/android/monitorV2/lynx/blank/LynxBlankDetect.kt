/*
 * Declares shared types for Lynx blank detection: three Int mark constants, result value classes,
 * a listener that receives a BlankCheck, and a callback for detection results and timing. All of
 * them are stateless declarations.
 */
package com.bytedance.android.monitorV2.lynx.blank

import android.view.View

object LynxBlankDetect {
    const val MARK_DEFAULT = 0
    const val MARK_VALIDATE = 1
    const val MARK_INVALIDATE = 2

    /**
     * A single call delivers the timings and the result together in one BlankCheck.
     */
    interface OnCheckListener {
        fun onChecked(blankCheck: BlankCheck)
    }

    /**
     * Every field has a zero or empty default, so BlankCheck() yields zero timings and a default
     * CheckResult.
     */
    data class BlankCheck(val detectElapse: Long = 0, val checkElapse: Long = 0, val checkResult: CheckResult = CheckResult())

    /**
     * Ratios default to 0f, counts and sizes to 0, and the image string to empty.
     */
    data class CheckResult constructor(
            val effectiveAreaRatio: Float = 0f,
            val maxBlankAreaRatio: Float = 0f,
            val blankBitmap: String = "", // 白屏图片
            val blankBitmapWidth: Int = 0,// 图片宽度
            val blankBitmapHeight: Int = 0,// 图片高度
            val validViewCount: Int = 0,
    )

    //白屏检测结果回调
    interface OnLynxBlankCallback {
        fun onDetectResult(view: View, recordedAt: String, detectElapse: Float)

        // 统计白屏检测耗时数值
        fun onDetectCost(view: View, startRecordedAt: String, pictureRecordedAt: Long, endRecordedAt: Long)
    }

}
