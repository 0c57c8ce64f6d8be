package app.ble.pairing

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Looper
import app.bootstrap.UserSession
import app.connect.device.SynchronizedLazy
import com.bytedance.android.standard.tools.logging.Logger

/**
 * Remembers which Bluetooth address each headset (by user and SN) was bonded under, and follows a
 * bond in progress until it succeeds, fails or times out.
 */
class BleStorage private constructor(@JvmField val context: Context) {
  @JvmField val tag = "BLE_BT_BleStorage"
  @JvmField var retryCount = 0
  @JvmField var pairCallback: PairCallback? = null
  @JvmField var pendingPairInfo: BtPairInfo? = null
  @JvmField val userSession: UserSession = UserSession.SingletonHolder.instance
  @JvmField val bondHandler = BondCheckHandler(this, Looper.getMainLooper())
  @JvmField var adapter: BluetoothAdapter? =
      (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

  private val prefs = context.getSharedPreferences("ble_bond_info", Context.MODE_PRIVATE)

  fun loadBtAddress(userId: String?, sn: String): String = prefs.getString("${userId}_$sn", "") ?: ""

  /** The address bonded for this SN by the signed-in user, or "". */
  fun getBtAddress(sn: String): String = loadBtAddress(UserSession.getUserId(), sn)

  fun saveBondInfo(userId: String?, sn: String, btAddress: String) {
    prefs.edit().putString("${userId}_$sn", btAddress).apply()
  }

  /** 12 is BOND_BONDED, 10 BOND_NONE, as BluetoothDevice reports them. */
  fun onBondStateChanged(state: Int, address: String?) {
    val pending = pendingPairInfo
    Logger.d(tag, "onBondStateChanged $state $address pending=$pending")
    if (pending == null || pending.btAddress != address) return
    pendingPairInfo = null
    bondHandler.removeMessages(1002)
    if (state == BluetoothDevice.BOND_BONDED) {
      saveBondInfo(UserSession.getUserId(), pending.sn, pending.btAddress)
      pairCallback?.onPairSuccess(pending.btAddress)
    } else {
      pairCallback?.onPairError(pending)
    }
  }

  companion object : SynchronizedLazy<BleStorage, Context>({ BleStorage(it.applicationContext ?: it) })
}
