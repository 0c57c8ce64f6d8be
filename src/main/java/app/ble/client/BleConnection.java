/*
 * Scans for the chosen headset and shares one GATT link with subclasses. setScanning swaps the
 * single scan callback it holds. Each matching advertisement becomes RoomEvent(6), carrying the
 * device and its service-data string, on the default EventBus. Link state changes come back from
 * the shared BleConnectionManager through the listener set in the constructor and reach subclasses
 * as raw BluetoothGatt state ints.
 */
package app.ble.client;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.bean.ScanDevice;

import app.ble.pairing.BleConnectionManager;
import app.ble.pairing.BleScanCallback;
import app.ble.pairing.GattCharacteristicPair;
import app.ble.pairing.ServiceUuids;
import app.connect.event.RoomEvent;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

import kotlin.Unit;
import org.greenrobot.eventbus.EventBus;

/**
 * The BLE side of BleService: scans for the selected headset (RoomEvent 6 when found), holds the
 * GATT link through BleConnectionManager and reports its state changes.
 */
public abstract class BleConnection {
    private static final String TAG = "BLE_BT_BleConnection";
    public final Context context;
    /**
     * Companion.get hands out one manager for the whole process. gattStateListener is a single
     * field, so the most recently built BleConnection replaces any earlier listener and is the
     * only one told of state changes.
     */
    public final BleConnectionManager gattClient;
    /**
     * The callback of the scan that is running now, or null when none is. It is kept so that the
     * next setScanning call can stop that scan.
     */
    private BleScanCallback scanCallback;

    public BleConnection(Context context) {
        this.context = context;
        this.gattClient = BleConnectionManager.Companion.get(context);
        this.gattClient.setGattStateListener(state -> {
            onGattConnectionChange(state);
            return Unit.INSTANCE;
        });
    }

    /**
     * Receives newState exactly as BluetoothGatt reports it, for example STATE_CONNECTED or
     * STATE_DISCONNECTED, after the manager has updated its own listeners.
     */
    public abstract void onGattConnectionChange(int state);

    /** The Wi-Fi characteristic of the linked headset, or null before its services are found. */
    public GattCharacteristicPair getDataSender() {
        return gattClient.gattCallback.wifiCharacteristicPair;
    }

    /**
     * Returns null when there is no BluetoothManager or no adapter. It also returns null when the
     * adapter gives no LE scanner, as it does while Bluetooth is off.
     */
    private BluetoothLeScanner scanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null ? null : adapter.getBluetoothLeScanner();
    }

    public void setScanning(boolean scanning) {
        BluetoothLeScanner scanner = scanner();
        // With no scanner, nothing is stopped or started, and any earlier callback stays stored.
        if (scanner == null) {
            Logger.e(TAG, "no BLE scanner");
            return;
        }
        // The old scan is always stopped first, so calling setScanning(true) twice restarts with a
        // fresh callback rather than running two scans. setScanning(false) only stops.
        if (scanCallback != null) {
            scanner.stopScan(scanCallback);
            scanCallback = null;
        }
        if (!scanning) {
            return;
        }
        scanCallback = new BleScanCallback(context) {
            @Override
            public void onProtocolVersion(int protocolVersion, ScanResult result) {
                RoomEvent event = new RoomEvent(6);
                // the advertised string: a login flag, then the serial
                event.scanDevice = new ScanDevice(result.getDevice(),
                        new String(result.getScanRecord().getServiceData(ServiceUuids.serviceUuid), StandardCharsets.UTF_8));
                event.device = result.getDevice();
                EventBus.getDefault().post(event);
            }
        };
        // With empty data and an empty mask, the filter matches any advertisement that carries
        // service data under serviceUuid, whatever its content.
        ScanFilter filter = new ScanFilter.Builder().setServiceData(ServiceUuids.serviceUuid, new byte[0], new byte[0]).build();
        scanner.startScan(Collections.singletonList(filter), new ScanSettings.Builder().build(), scanCallback);
    }
}
