@file:JvmName("PerformanceHelperKt")

package com.bytedance.mediachooser.monitor

import android.net.Uri
import com.bytedance.android.standard.tools.logging.Logger

/**
 * Logs how long an album cell took to show its picture.
 */
fun onImgSetEvent(
    parentTab: String?,
    url: Uri?,
    duration: Long,
    viewWidth: Int,
    viewHeight: Int,
    imgWidth: Int,
    imgHeight: Int,
    isWebPlocal: Boolean,
    isThumb: Boolean = false
) {
    Logger.d(
        "PerformanceHelper",
        "img_set tab=$parentTab url=$url ${duration}ms view=${viewWidth}x$viewHeight img=${imgWidth}x$imgHeight " +
            "local=$isWebPlocal thumb=$isThumb"
    )
}

/**
 * Logs a preview page's image load: type 1 other page loaded, 2 current page loaded, 3 failed.
 */
fun onPreviewImgLoadEvent(imgType: Int, image: Any?, loadInterval: Long, position: Int, totalCount: Int) {
    Logger.d("PerformanceHelper", "preview_img type=$imgType $image ${loadInterval}ms $position/$totalCount")
}
