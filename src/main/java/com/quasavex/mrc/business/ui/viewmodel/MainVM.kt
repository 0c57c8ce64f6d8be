/*
 * View model for the main screen. It holds the LAN peer's details, the link to it and the
 * recording encoder. The activity, encoder holder, peer listener and both page fragments are
 * created lazily on first access. sendMessage sends text through the shared ConnectManager.
 * setEncodingEnabled replaces or tears down the encoder holder's connection and attaches or
 * detaches the holder as lanServer's effect listener. dispatchCommand passes rotation values to
 * lanServer. Dialogs opened here and by LanServerObserver are kept in fields so they can be
 * dismissed later.
 */
package com.quasavex.mrc.business.ui.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.quasavex.mrc.business.lanserver.ConnectManager
import app.mrc.core.business.lan.ConnectStub
import app.recorder.control.ArEngineApi
import app.mrc.core.business.recorder.EncoderHolder
import app.ui.main.CalibrationPageData
import app.ui.main.MainVMClickListener
import app.ui.main.PeerConnectionListener
import app.ui.main.RecordController
import com.bytedance.picovr.toplayer.R
import com.quasavex.mrc.base.ui.viewmodel.BaseViewModel
import com.quasavex.mrc.business.bean.MainProcess
import com.quasavex.mrc.business.bean.TipConfirm
import com.quasavex.mrc.business.ui.activity.MrcMainActivity
import com.quasavex.mrc.business.ui.dialog.ConfirmDialog
import com.quasavex.mrc.business.ui.dialog.TipConfirmDialog
import com.quasavex.mrc.business.ui.fragment.CautionFragment
import com.quasavex.mrc.business.ui.fragment.SettingsFragment
import com.quasavex.mrc.business.utils.CommonUtils

class MainVM: BaseViewModel() {
    /**
     * If activityRef is empty or does not hold an MrcMainActivity, the cast throws, and lazy
     * retries it on the next access.
     */
    private val activityLazy = lazy<MrcMainActivity> {
        activityRef?.get() as MrcMainActivity
    }

    val mainActivity: MrcMainActivity get() = activityLazy.value

    private val encoderHolderLazy = lazy { EncoderHolder() }

    private val lanHandlerLazy = lazy { PeerConnectionListener(this) }
    val lanHandler: PeerConnectionListener by lanHandlerLazy

    @JvmField
    var lanIp = ""

    @JvmField
    var lanSn = ""

    @JvmField
    var lanVersion = ""

    @JvmField
    var deviceName = ""

    @JvmField
    var lanServer: ArEngineApi? = null

    @JvmField
    val connectionHandler = CalibrationPageData(this)

    @JvmField
    val settingsData = RecordController(this)

    val encoderHolder: EncoderHolder by encoderHolderLazy

    companion object {
        /**
         * PROCESS_DEFAULT is the starting value of processLiveData.
         */
        @JvmField
        val PROCESS_DEFAULT = MainProcess(0)
        @JvmField
        val PROCESS_ALTERNATE = MainProcess(1)
    }

    private val fragmentsLazy = lazy<Array<Fragment?>> {
        // Index 0 holds the CautionFragment and index 1 the SettingsFragment built on
        // settingsData, so after creation no slot is null.
        arrayOfNulls<Fragment>(2).apply {
            set(0, CautionFragment(MainVMClickListener(this@MainVM), 0, null))
            set(1, SettingsFragment(settingsData, null))
        }
    }

    val pageFrags by fragmentsLazy

    @JvmField
    val resultLiveData = MutableLiveData<Pair<Int, Boolean>>()

    @JvmField
    val processLiveData = MutableLiveData(PROCESS_DEFAULT)

    @JvmField
    var confirmDialog: ConfirmDialog? = null

    var tipConfirmDialog: TipConfirmDialog? = null

    fun sendMessage(message: String?) {
        // Creates ConnectManager on first use, in the same way LanServerObserver does.
        if (ConnectManager.instance == null) {
            ConnectManager.instance = ConnectManager()
        }
        ConnectManager.instance!!.send(message)
    }

    fun setEncodingEnabled(enable: Boolean) {
        if (enable) {
            // Enabling releases any earlier connection before installing a fresh ConnectStub, and
            // only then registers the holder with lanServer.
            with(encoderHolder) {
                connection?.release()
                connection = null
                connection = ConnectStub()
            }
            lanServer?.setEffectListener(encoderHolder)
        } else {
            // The listener is removed first, so lanServer no longer calls into the holder while
            // its connection and encoder are being released.
            lanServer?.setEffectListener(null)
            with(encoderHolder) {
                connection?.release()
                connection = null
                encoder?.stop()
                encoder?.release()
                encoder = null
            }
        }
    }

    /**
     * Returns null when lanServer is unset, otherwise Unit.
     */
    fun dispatchCommand(cmd: Int): Unit? = lanServer?.setRotation(cmd)

    fun showExitDialog() {
        val title = CommonUtils.getResString(R.string.alert_title_reminder)
        val subTitle = CommonUtils.getResString(R.string.recording_quite_affirm_detail)
        val leftBtn = CommonUtils.getResString(R.string.alert_cancel)
        val rightBtn = CommonUtils.getResString(R.string.alert_confirm)
        val confirm: TipConfirm =
            object : TipConfirm(title, subTitle, leftBtn, rightBtn) {
                override fun onNegative() {
                    tipConfirmDialog?.dismissAllowingStateLoss()
                }

                // Dismisses the dialog first, then finishes the activity.
                override fun onPositive() {
                    tipConfirmDialog?.dismissAllowingStateLoss()
                    mainActivity.finish()
                }
            }

        // Stored after show; the callbacks read tipConfirmDialog only when a button is pressed, so
        // they find this dialog.
        val dlgPwd = TipConfirmDialog(confirm, null)
        dlgPwd.show(mainActivity)
        tipConfirmDialog = dlgPwd
    }
}
