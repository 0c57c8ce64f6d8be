/*
 * Gathers the timings of one chooser opening as wall-clock marks measured from onMcCreate, plus
 * tab and count facts set by the caller, and logs them as one line on commit. onMcCreate must come
 * first, because commit does nothing until it has run. After logging, commit clears createTime, so
 * a second commit is skipped until the next onMcCreate.
 */
package com.bytedance.mediachooser.monitor

import com.bytedance.android.standard.tools.logging.Logger

/**
 * Times one opening of the chooser: creation, album loaded, first images shown, with the tabs and
 * the media counts; commit logs the result.
 */
class McPerformanceMonitor {
    private val tabList = ArrayList<String>()
    private var curTab: String? = null
    private var createTime = 0L
    private var albumLoadTime = 0L
    private var imgShowTime = 0L
    private var mediaCount = 0
    private var imageCount = 0
    private var videoCount = 0

    fun getTabList(): MutableList<String> = tabList

    fun setCurTab(tab: String?) {
        curTab = tab
    }

    fun onMcCreate() {
        createTime = System.currentTimeMillis()
    }

    fun onMcAlbumLoad() {
        // Only the first call counts. Later calls keep that first mark, and commit does not reset
        // it.
        if (albumLoadTime == 0L) albumLoadTime = System.currentTimeMillis()
    }

    fun onMcImgShow() {
        if (imgShowTime == 0L) imgShowTime = System.currentTimeMillis()
    }

    fun setMediaCount(count: Int) {
        mediaCount = count
    }

    fun setImageCount(count: Int) {
        imageCount = count
    }

    fun setVideoCount(count: Int) {
        videoCount = count
    }

    fun commit() {
        if (createTime == 0L) return
        Logger.i(
            "McPerformanceMonitor",
            "tabs=$tabList cur=$curTab albumLoad=${elapsed(albumLoadTime)} imgShow=${elapsed(imgShowTime)} " +
                "media=$mediaCount images=$imageCount videos=$videoCount"
        )
        createTime = 0L
    }

    /**
     * An unset mark logs -1. For example, create at 1000 and album load at 1250 logs
     * albumLoad=250.
     */
    private fun elapsed(time: Long): Long = if (time == 0L) -1L else time - createTime
}
