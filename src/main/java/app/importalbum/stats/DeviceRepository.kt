package app.importalbum.stats

import android.content.Context
import app.bootstrap.UserSession
import app.connect.device.DeviceManager
import com.quasavex.assistantphone.connect.device.bean.Device

/**
 * The signed-in user and the headsets bound to them, for uploading the user's queued media.
 */
object DeviceRepository {
    const val TAG = "DeviceRepository"

    val userId: String
        get() = UserSession.getUserId() ?: ""

    /** Fetches the bound headsets again; results reach DeviceManager's callbacks. */
    fun refreshDevices(context: Context) {
        DeviceManager.Holder.INSTANCE.requestBindDevices(null, true)
    }

    /** The headset selected in the device list, or null when none is. */
    fun currentDevice(): Device? = DeviceManager.loadSelectedDevice()
}
