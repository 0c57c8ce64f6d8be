/*
 * Exposes calls to initialise the window and to add, update or remove categorised messages; every
 * body does nothing, and both addMsg overloads return index 0.
 */
package com.bytedance.calidge.floating.infowindow

import android.app.Application

object CalidgeMessageWindow {

    fun init(application: Application) {

    }

    const val MESSAGE_CATEGORY_CORE_INDICATOR = 0 // 核心指标
    const val MESSAGE_CATEGORY_GENERAL_MONITOR = 1 // 一般监控

    fun addMsg(name: String, value: CharSequence, callback: (() -> Unit)? = null): Int = 0

    fun addMsg(name: String, value: CharSequence, category: Int = MESSAGE_CATEGORY_CORE_INDICATOR): Int = 0

    /**
     * Takes the index that an addMsg call returned.
     */
    fun updateMsg(index: Int, value: CharSequence) {

    }

    fun removeMsg(index: Int) {

    }

}
