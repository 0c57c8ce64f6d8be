package com.quasavex.mrc.business.ui.activity

import com.blankj.utilcode.util.ToastUtils
import com.bytedance.picovr.toplayer.R
import com.quasavex.mrc.business.utils.CommonUtils
import com.quasavex.mrc.business.utils.IpV4Utils

/**
 * Tells the user when the phone is not on the headset's Wi-Fi, where the LAN link cannot reach it.
 */
class WifiCheckCallback(private val activity: MrcMainActivity) : IpV4Utils.ISameWifiCheckCallback {
    override fun onSameWifi(isSameWifi: Boolean) {
        if (!isSameWifi && !activity.isFinishing) {
            ToastUtils.showShort(CommonUtils.getResString(R.string.mrc_not_same_wifi))
        }
    }

    override fun showDialog(isShow: Boolean) {
    }
}
