package com.bytedance.mediachooser.monitor

import com.bytedance.android.standard.tools.logging.Logger

/**
 * Times the image preview from its creation to the first image loaded.
 */
class PreviewPerformanceMonitor {
    private var createTime = 0L
    private var imageCount = 0

    fun onCreate() {
        createTime = System.currentTimeMillis()
    }

    fun setImageCount(count: Int) {
        imageCount = count
    }

    fun onImgLoad() {
        if (createTime == 0L) return
        Logger.i("PreviewPerformanceMonitor", "first image ${System.currentTimeMillis() - createTime} ms of $imageCount")
        createTime = 0L
    }
}
