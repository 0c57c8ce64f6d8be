package app.ble.pairing

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.content.Context
import app.connect.device.DeviceManager
import app.connect.device.SynchronizedLazy
import app.connect.event.RoomEvent
import com.bytedance.android.standard.tools.logging.Logger
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * The one GATT link to a headset: connects, asks a newly found headset for its Bluetooth address
 * and hands the answer to the pairing listener; Wi-Fi bytes from the headset go out as
 * RoomEvent(7).
 */
class BleConnectionManager private constructor(@JvmField val context: Context) {
  @JvmField var pairInfoListener: PairInfoListener? = null
  @JvmField val eventReporter = PairEventReporter()
  var stateListener: (BleConnectState) -> Unit = {}
  var gattStateListener: (Int) -> Unit = {}
  private var sn = ""
  private var requestAddress = false

  @JvmField val gattCallback: BleGattCallback = object : BleGattCallback(context) {
    override fun isRetryNeeded(): Boolean = requestAddress

    override fun onJsonReceived(bluetoothGatt: BluetoothGatt, json: JSONObject) {
      val address = json.optString("bt_address")
      if (address.isEmpty()) {
        onError.invoke(BleError("RequestBtAddress failed, no bt_address"))
        return
      }
      btAddress = address
      val info = BtPairInfo(sn, address)
      eventReporter.onStep(PairStep.InitialBtPair)
      if (bluetoothGatt.device?.bondState == BluetoothDevice.BOND_BONDED) {
        pairInfoListener?.onBondReady(info)
      } else {
        onRequestAddress.invoke(PairStep.InitialBtPair)
        pairInfoListener?.onInitialPair(info)
      }
    }

    override fun onBytesReceived(bluetoothGatt: BluetoothGatt, bytes: ByteArray) {
      val event = RoomEvent(7)
      event.bytes = bytes
      EventBus.getDefault().post(event)
    }

    override fun onConnectionStateChange(bluetoothGatt: BluetoothGatt?, status: Int, newState: Int) {
      super.onConnectionStateChange(bluetoothGatt, status, newState)
      // A stale gatt's disconnect leaves the current link as it is.
      if (newState == BluetoothGatt.STATE_DISCONNECTED && gatt != null && bluetoothGatt != gatt) return
      when (newState) {
        BluetoothGatt.STATE_CONNECTED -> {
          eventReporter.onStep(PairStep.GattConnected)
          onRequestAddress.invoke(PairStep.GattConnected)
          stateListener(BleConnectState.Connected)
        }
        BluetoothGatt.STATE_DISCONNECTED -> stateListener(BleConnectState.Disconnected)
      }
      gattStateListener(newState)
    }
  }

  init {
    DeviceManager.Holder.INSTANCE.deviceChangeListeners.add(ResetListener(this))
  }

  /**
   * autoConnect is a reconnect to a bonded headset; otherwise the headset is asked for its
   * Bluetooth address once its services are found.
   */
  fun connect(
      sn: String,
      autoConnect: Boolean,
      device: BluetoothDevice,
      onEvent: Function1<PairStep, Unit>,
      onError: Function1<BleError, Unit>
  ) {
    this.sn = sn
    requestAddress = !autoConnect
    gattCallback.onRequestAddress = onEvent
    gattCallback.onError = onError
    eventReporter.onStep(PairStep.StartGattConnecting)
    onEvent.invoke(PairStep.StartGattConnecting)
    stateListener(BleConnectState.Connecting)
    Logger.d(TAG, "connect $sn autoConnect=$autoConnect")
    try {
      device.connectGatt(context, autoConnect, gattCallback)
    } catch (e: SecurityException) {
      onError.invoke(BleError("SCAN_FAILED_NO_PERMISSION"))
    }
  }

  fun disconnect() {
    gattCallback.clear()
  }

  /** The pairing steps reached since the last reset, for the pairing events. */
  class PairEventReporter {
    val steps = mutableListOf<PairStep>()

    fun onStep(step: PairStep) {
      steps.add(step)
    }

    fun reset() {
      steps.clear()
    }
  }

  companion object : SynchronizedLazy<BleConnectionManager, Context>({ BleConnectionManager(it.applicationContext ?: it) }) {
    private const val TAG = "BLE_BT_BleConnectionManager"
  }
}
