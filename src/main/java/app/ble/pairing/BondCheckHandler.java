/*
 * Checks whether bonding has succeeded after a bonding request, using three message kinds on the
 * given looper. Message 1000 polls the adapter's bonded devices for the address in msg.obj and
 * repeats every 2 seconds while BleStorage's shared retry counter is under 10. It stops early once
 * a Bluetooth address is already stored for the current user and device. Message 1001 gives up and
 * reports BOND_NONE; message 1002 is the overall timeout that cancels pending checks and calls the
 * pair callback's onTimeout. PairInfoCallback resets the counter and schedules the first 1000 and
 * the 1002.
 */
package app.ble.pairing;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.connect.device.DeviceManager;
import kotlin.jvm.internal.Intrinsics;

public final class BondCheckHandler extends Handler {
    /**
     * Shared pairing state that supplies the retry counter, adapter, stored addresses and pair
     * callback used by every message kind.
     */
    public final BleStorage pairer;

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        super.handleMessage(msg);
        int what = msg.what;
        // msg.obj must be non-null for both 1000 and 1001; its string form is the device address.
        if (what == 1000) {
            String address = msg.obj.toString();
            BleStorage bleStorage = this.pairer;
            // The counter lives in BleStorage and restarts only when a bonding request resets it
            // to 0. Counts 0 to 9 poll, so the eleventh 1000 message sends 1001 instead.
            if (bleStorage.retryCount < 10) {
                bleStorage.retryCount++;
                Device loadSelectedDevice = DeviceManager.loadSelectedDevice();
                String sn = "";
                // sn falls back to the empty string both when no device is selected and when the
                // selected device's serial number is null.
                if (loadSelectedDevice != null && (sn = loadSelectedDevice.getSn()) == null) {
                    sn = "";
                }
                // A stored address means the bond is already recorded, so pending checks and the
                // give-up message are cancelled. Message 1002 stays queued.
                if (!TextUtils.isEmpty(bleStorage.loadBtAddress(bleStorage.userSession.getUserId(), sn))) {
                    removeMessages(1000);
                    removeMessages(1001);
                    return;
                }
                BluetoothAdapter adapter = bleStorage.adapter;
                // BleStorage leaves adapter unset until it is initialized; reaching this point
                // without it throws instead of polling.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                boolean isSuccess = false;
                // Only addresses in the adapter's bonded set count as success. A match cancels
                // further checks and reports BOND_BONDED, and the loop still walks the remaining
                // devices.
                for (BluetoothDevice device : adapter.getBondedDevices()) {
                    if (Intrinsics.areEqual(address, device.getAddress())) {
                        isSuccess = true;
                        removeMessages(1000);
                        Logger.d(bleStorage.tag, "MSG_CHECK_BOND success, call onBondStateChanged()");
                        bleStorage.onBondStateChanged(BluetoothDevice.BOND_BONDED, device.getAddress());
                    }
                }
                // Not bonded yet, so the check is re-sent in 2000 ms. PairInfoCallback runs the
                // first check at 10 s and the timeout at 20 s, so 1002 comes due long before ten
                // 2-second retries could run out.
                if (!isSuccess) {
                    Message message = new Message();
                    message.what = 1000;
                    message.obj = address;
                    sendMessageDelayed(message, 1000 * 2);
                    return;
                }
                return;
            }
            Message message = new Message();
            message.what = 1001;
            message.obj = address;
            sendMessage(message);
        } else if (what == 1001) {
            removeMessages(1000);
            removeMessages(1001);
            String address = msg.obj.toString();
            this.pairer.onBondStateChanged(BluetoothDevice.BOND_NONE, address);
        } else if (what == 1002) {
            removeMessages(1000);
            removeMessages(1001);
            removeMessages(1002);
            PairCallback pairCallback = this.pairer.pairCallback;
            if (pairCallback != null) {
                pairCallback.onTimeout();
            }
        }
    }

    public BondCheckHandler(BleStorage storage, Looper looper) {
        super(looper);
        this.pairer = storage;
    }
}
