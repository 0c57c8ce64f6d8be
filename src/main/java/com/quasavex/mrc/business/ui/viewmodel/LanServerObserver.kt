/*
 * Reacts to MrcAction values from an observed LAN message stream. Command 701 is answered with a
 * 701 that carries the phone model. Command 702 is answered with a 702 that carries "1". Both
 * replies go through the shared ConnectManager, which is created on first use. For 702, the peer's
 * name and data are also checked by CompatChecker, and a nonzero result opens an update dialog
 * that is stored on MainVM. After the first 701 or 702 is handled, one mrc_connect_result event is
 * posted; other commands return early and never post it.
 */
package com.quasavex.mrc.business.ui.viewmodel

import androidx.lifecycle.Observer
import com.bytedance.picovr.toplayer.R
import app.ui.main.ExitTipConfirm
import com.quasavex.mrc.business.lanserver.data.MrcAction
import com.quasavex.mrc.business.ui.dialog.ConfirmDialog
import com.quasavex.mrc.business.utils.CommonUtils
import com.quasavex.mrc.business.utils.CompatChecker
import com.quasavex.mrc.business.utils.EventPoster
import com.quasavex.mrc.business.lanserver.ConnectManager
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.GsonUtils
import org.json.JSONObject

class LanServerObserver(private val vm: MainVM) : Observer<Any?> {

    /**
     * Stays true until the first handled 701 or 702, so the connect event is posted at most once
     * per observer.
     */
    private var pendingResult = true

    override fun onChanged(t: Any?) {
        // A null or non-MrcAction value makes this cast throw.
        val action = t as MrcAction
        when(action.command) {
            701 -> {
                if (ConnectManager.instance == null) {
                    ConnectManager.instance = ConnectManager()
                }
                ConnectManager.instance!!
                    .send(
                        GsonUtils.toJson(
                            MrcAction(
                                701,
                                name = "phone_android",
                                data = DeviceUtils.getModel()
                            )
                        )
                    )
            }
            702 -> {
                if (ConnectManager.instance == null) {
                    ConnectManager.instance = ConnectManager()
                }
                ConnectManager.instance!!
                    .send(
                        GsonUtils.toJson(
                            MrcAction(
                                702,
                                name = "phone_android",
                                data = "1"
                            )
                        )
                    )

                // The reply is sent before the check, so it goes out whatever the check returns.
                val res = CompatChecker.INSTANCE.check(action.name, action.data)
                // versions do not match: ask to update the phone or the headset app
                if (res != 0) {
                    val tips: Int
                    // For example, res 2 selects the phone tips string, while res 1 or 3 selects
                    // the VR tips string.
                    if (res == 2) {
                        tips = R.string.update_phone_tips
                    } else {
                        tips = R.string.update_vr_tips
                    }
                    val title = CommonUtils.getResString(tips)
                    val header = CommonUtils.getResString(R.string.alert_title_appupdate)
                    val button = CommonUtils.getResString(R.string.firsttime_Phoneplace_tips_button)

                    val confirm: ExitTipConfirm =
                        ExitTipConfirm(vm, title, header, button)

                    // Kept in vm.confirmDialog so the view model holds the dialog shown last.
                    val dlgPwd = ConfirmDialog(confirm, null)
                    dlgPwd.show(vm.mainActivity)
                    vm.confirmDialog = dlgPwd
                }
            } else -> return
        }

        // Reached only for 701 and 702, because the else branch has already returned.
        if (!pendingResult) {
            return
        }

        pendingResult = false
        EventPoster.postEvent("mrc_connect_result", null as JSONObject?)
    }
}
