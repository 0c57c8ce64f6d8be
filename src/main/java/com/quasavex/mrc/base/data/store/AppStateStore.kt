package com.quasavex.mrc.base.data.store

import com.blankj.utilcode.util.SPUtils

/**
 * Named key-value stores that keep MRC state (first-run tips, last peer ip) across launches.
 */
object AppStateStore {
    @JvmStatic
    fun getCache(name: String): SPUtils = SPUtils.getInstance(name)
}
