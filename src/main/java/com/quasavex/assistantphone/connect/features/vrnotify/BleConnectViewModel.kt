/*
 * Drives one pairing attempt through BleHelper. connectBle checks notification access and returns
 * early if the SN is already bonded. Otherwise it marks the state as connecting, installs event
 * and error callbacks on the helper, arms a timeout message and starts an LE scan. A scan result
 * that yields a protocol version stops the scan, cancels the timeout and hands the device to the
 * helper's connection manager. The screen sees progress as UiState in a StateFlow and as one-shot
 * ConnectingStep events in a SharedFlow, and onCleared stops the scan and detaches the callbacks.
 */
package com.quasavex.assistantphone.connect.features.vrnotify

import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ble.pairing.BleHelper
import app.ble.pairing.BleScanCallback
import app.ble.pairing.PairStep
import app.connect.ble.state.FailedConnectingState
import app.connect.ble.state.ResetConnectingState
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.connect.notification.NotificationListenerUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Pairs the headset over BLE for notification forwarding: finds it by its advertised SN, links,
 * asks for its Bluetooth address and bonds. Idle asks for notification access first, Connected
 * means the headset is paired.
 */
class BleConnectViewModel(application: Application) : AndroidViewModel(application) {

  enum class ConnectingStep { Idle, Connecting, Connected }

  data class UiState(
      @JvmField val isConnecting: Boolean = false,
      @JvmField val failed: Boolean = false,
      @JvmField val rawErrorReason: String? = null
  ) {
    val isError: Boolean
      get() = failed
  }

  /**
   * connectBle reads this for the bond check, and the scan callback reads it for the connect call.
   */
  var serialNumber: String = ""
  private val _uiState = MutableStateFlow(UiState())
  val uiState: StateFlow<UiState> = _uiState
  /**
   * With replay 0, a step emitted while no collector is subscribed is dropped. The extra buffer
   * lets emit return without waiting on slow collectors.
   */
  private val _events = MutableSharedFlow<ConnectingStep>(extraBufferCapacity = 4)
  val events: SharedFlow<ConnectingStep> = _events
  private var scanCallback: BleScanCallback? = null

  private fun updateState(update: (UiState) -> UiState) {
    _uiState.value = update(_uiState.value)
  }

  private fun emit(step: ConnectingStep) {
    // Each event is sent from its own coroutine on viewModelScope, so connectBle returns before
    // delivery, and no events go out once the ViewModel is cleared.
    viewModelScope.launch { _events.emit(step) }
  }

  fun connectBle() {
    val context = getApplication<Application>()
    if (!NotificationListenerUtils.isListenerEnabled(context)) {
      emit(ConnectingStep.Idle)
      return
    }
    val helper = BleHelper.get(context)
    // A bonded headset skips scanning: tryConnectBt is called and Connected is emitted at once,
    // without waiting for any result.
    if (helper.isBonded(serialNumber)) {
      helper.tryConnectBt()
      emit(ConnectingStep.Connected)
      return
    }
    // UiState(true, false, null) clears any earlier failure and error reason while this attempt
    // runs.
    updateState { UiState(true, false, null) }
    // These assignments replace whatever callbacks the helper held before this call.
    helper.onEvent = { step: PairStep ->
      Logger.d(TAG, "step ${step.value}")
      if (step == PairStep.PairSuccess) {
        updateState { ResetConnectingState.INSTANCE.invoke(it) as UiState }
        emit(ConnectingStep.Connected)
      }
    }
    // On an error the scan stops and message 1001 is removed, so the timeout armed below does not
    // fire after the failure is recorded.
    helper.onError = { error ->
      stopScan(context)
      helper.handler.removeMessages(1001)
      updateState { FailedConnectingState(error.reason).invoke(it) as UiState }
    }
    // Message 1001 is queued SCAN_TIMEOUT_MS ahead, which is 30000 ms. Both the found-device path
    // and the error path remove it.
    helper.handler.sendEmptyMessageDelayed(1001, SCAN_TIMEOUT_MS)
    startScan(context, helper)
  }

  private fun startScan(context: Context, helper: BleHelper) {
    // A missing Bluetooth service, adapter or scanner all collapse to null, and that is reported
    // through the same onError as a failed scan.
    val scanner = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
        ?.adapter?.bluetoothLeScanner
    if (scanner == null) {
      helper.onError?.invoke(app.ble.pairing.BleError("SCAN_FAILED_SCANNER_IS_NULL"))
      return
    }
    val callback = object : BleScanCallback(context) {
      override fun onProtocolVersion(protocolVersion: Int, result: ScanResult) {
        // Stopping first keeps later advertisements from reaching this callback and starting a
        // second connect.
        stopScan(context)
        helper.handler.removeMessages(1001)
        helper.onEvent.invoke(PairStep.GotDevice)
        // helper.onEvent is forwarded, so a PairSuccess from the connection reaches the handler
        // installed in connectBle. A missing onError is replaced by a no-op.
        helper.connectionManager.connect(serialNumber, false, result.device,
            helper.onEvent, helper.onError ?: { _ -> })
      }

      override fun onBleFailed(error: app.ble.pairing.BleError) {
        super.onBleFailed(error)
        helper.onError?.invoke(error)
      }
    }
    // Stored so stopScan can pass the scanner the same callback object that started the scan.
    scanCallback = callback
    helper.onEvent.invoke(PairStep.Scan)
    scanner.startScan(callback)
  }

  private fun stopScan(context: Context) {
    val callback = scanCallback ?: return
    // The field is cleared before stopping, so a second call returns at once and only the first
    // reaches the scanner.
    scanCallback = null
    (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)
        ?.adapter?.bluetoothLeScanner?.stopScan(callback)
  }

  override fun onCleared() {
    stopScan(getApplication())
    val helper = BleHelper.get(getApplication<Application>())
    helper.handler.removeMessages(1001)
    // onEvent gets a no-op rather than null because the code above invokes it without a null
    // check, while onError is nullable and is invoked with ?.
    helper.onEvent = { _ -> }
    helper.onError = null
    super.onCleared()
  }

  companion object {
    private const val TAG = "BLE_BT_BleConnectViewModel"
    private const val SCAN_TIMEOUT_MS = 30000L
  }
}
