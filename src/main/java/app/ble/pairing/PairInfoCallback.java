/*
 * Reacts to the pair info reported during pairing by driving BleStorage. onInitialPair records the
 * info, asks the adapter to bond with the address and resets the shared retry counter. It then
 * schedules the bond check (message 1000 after 10 s) and the overall timeout (message 1002 after
 * 20 s) on BleStorage's bond handler. onBondReady reports success, saves the bond for the current
 * user and device, and marks the device bonded.
 */
package app.ble.pairing;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.bytedance.android.standard.tools.logging.Logger;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class PairInfoCallback implements PairInfoListener {
    public final BleHelper owner;

    public PairInfoCallback(BleHelper bleHelper) {
        this.owner = bleHelper;
    }

    /**
     * The pair callback hears of success first. The serial number and address are then saved under
     * the current user ID, and only after that is BOND_BONDED reported, so the address is already
     * stored when the state change is handled.
     */
    @Override
    public void onBondReady(BtPairInfo btPairInfo) {
        Intrinsics.checkNotNullParameter(btPairInfo, "btPairInfo");
        BleStorage bleStorage = this.owner.bleStorage;
        Objects.requireNonNull(bleStorage);
        Intrinsics.checkNotNullParameter(btPairInfo, "btPairInfo");
        PairCallback pairCallback = bleStorage.pairCallback;
        if (pairCallback != null) {
            pairCallback.onPairSuccess(btPairInfo.btAddress);
        }
        bleStorage.saveBondInfo(bleStorage.userSession.getUserId(), btPairInfo.sn, btPairInfo.btAddress);
        this.owner.bleStorage.onBondStateChanged(BluetoothDevice.BOND_BONDED, btPairInfo.btAddress);
    }

    @Override
    public void onInitialPair(BtPairInfo btPairInfo) {
        Intrinsics.checkNotNullParameter(btPairInfo, "btPairInfo");
        BleStorage bleStorage = this.owner.bleStorage;
        Objects.requireNonNull(bleStorage);


        Intrinsics.checkNotNullParameter(btPairInfo, "btPairInfo");
        // Set before the permission check, so the pending info is recorded even when bonding
        // cannot be started.
        bleStorage.pendingPairInfo = btPairInfo;
        Logger.d(bleStorage.tag, Intrinsics.stringPlus("initialPair ", btPairInfo));
        Context context = bleStorage.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // Without BLUETOOTH_CONNECT on API 31 and later, no bonding is started and no check or
        // timeout is scheduled.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {

            BluetoothAdapter bluetoothAdapter = bleStorage.adapter;
            if (bluetoothAdapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // getRemoteDevice throws IllegalArgumentException for a malformed address. createBond
            // starts bonding asynchronously, and its outcome is confirmed by polling rather than
            // by its return value.
            BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(btPairInfo.btAddress);
            if (remoteDevice != null) {
                remoteDevice.createBond();
            }
            // Resetting to 0 gives this attempt the full count of polls in BondCheckHandler.
            bleStorage.retryCount = 0;
            Message message = new Message();
            message.what = 1000;
            message.obj = btPairInfo.btAddress;
            // The first bond check waits 10 s, and the timeout at 20 s clears any checks still
            // queued, so about five polls run 2 s apart.
            bleStorage.bondHandler.sendMessageDelayed(message, 10000L);
            bleStorage.bondHandler.sendEmptyMessageDelayed(1002, 20000L);
        }
    }
}
