package com.bytedance.pitaya.util

import com.bytedance.pitaya.inner.api.bean.SetupInfo

/**
 * Holds the setup info the host handed to Pitaya; null until the host is set up.
 */
object HostSetupInfo {
    @Volatile
    private var setupInfo: SetupInfo? = null

    fun getSetupInfo(): SetupInfo? = setupInfo

    fun setSetupInfo(info: SetupInfo?) {
        setupInfo = info
    }
}
