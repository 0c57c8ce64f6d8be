/*
 * Coordinates reconnecting the selected headset over Bluetooth. BleHelper instances are reached
 * through Companion. The constructor registers listeners with BleConnectionManager, BleStorage and
 * DeviceManager, so their events come back to this object. tryConnectBt decides whether to connect
 * from the login state, the selected device's serial number, the address stored in BleStorage and
 * the adapter's bonded devices, then passes onEvent and onError to BleConnectionManager.connect.
 * stopScan cancels pending timeouts and bond polling, drops the callbacks and disconnects.
 * getBondedDevices, isBonded and requestEnableBluetooth check BLUETOOTH_CONNECT on Android 12+
 * before they touch the adapter or a device.
 */
package app.ble.pairing;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.connect.device.DeviceManager;
import app.connect.device.SynchronizedLazy;
import app.util.AppUtils2;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.quasavex.assistantphone.connect.device.bean.Device;

import java.util.Iterator;
import java.util.Set;

public final class BleHelper {
    public static final Companion Companion = new Companion(null);

    /**
     * Nullable: stopScan nulls it, and both TimeoutHandler and tryConnectBt check for null before
     * using it.
     */
    public kotlin.jvm.functions.Function1<? super BleError, kotlin.Unit> onError;

    public kotlin.jvm.functions.Function0<kotlin.Unit> onDone;

    public final Context context;

    /**
     * Main-looper handler whose message 1001 reports a scan timeout through onError; stopScan
     * removes all its pending messages.
     */
    public final TimeoutHandler handler;

    public final BleStorage bleStorage;

    /**
     * Its gattCallback is the source of the gatt and sender state read by isReady, isBonded and
     * tryConnectBt.
     */
    public final BleConnectionManager connectionManager;

    /**
     * get passes the context to SynchronizedLazy, which is given ControllerFactory.FACTORY as its
     * builder.
     */
    public static final class Companion extends SynchronizedLazy<BleHelper, Context> {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
            super(ControllerFactory.FACTORY);
        }
    }

    /**
     * Handed to BleConnectionManager.connect as the step callback; stopScan resets it to
     * NoOpEventHandler2.
     */
    public kotlin.jvm.functions.Function1<? super PairStep, kotlin.Unit> onEvent;

    /** The one helper, as Kotlin callers reach it. */
    public static BleHelper get(Context context) {
        return Companion.get(context);
    }

    /**
     * Besides storing its collaborators, it points pairInfoListener and pairCallback at this
     * instance and adds a ControllerListener to DeviceManager, so callbacks can arrive here once
     * the constructor returns.
     */
    public BleHelper(Context context, kotlin.jvm.internal.DefaultConstructorMarker defaultConstructorMarker) {
        this.context = context;
        this.handler = new TimeoutHandler(this, Looper.getMainLooper());
        this.bleStorage = BleStorage.Companion.get(context);
        this.connectionManager = BleConnectionManager.Companion.get(context);
        this.onEvent = NoOpEventHandler3.INSTANCE;
        this.connectionManager.pairInfoListener = new PairInfoCallback(this);
        this.bleStorage.pairCallback = new PairResultCallback(this);
        DeviceManager deviceManager = DeviceManager.Holder.INSTANCE;
        ControllerListener controllerListener = new ControllerListener(this);
        deviceManager.deviceChangeListeners.add(controllerListener);
    }

    /**
     * Returns null when the system service is missing or is not a BluetoothManager, so callers
     * must handle a null adapter.
     */
    public final BluetoothAdapter getBluetoothAdapter() {
        BluetoothAdapter bluetoothAdapter = null;
        // "bluetooth" is the value of Context.BLUETOOTH_SERVICE.
        Object systemService = this.context.getSystemService("bluetooth");
        BluetoothManager bluetoothManager = systemService instanceof BluetoothManager ? (BluetoothManager) systemService : null;
        if (bluetoothManager != null) {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }
        return bluetoothAdapter;
    }

    /**
     * Falls back to an empty set when there is no adapter, or when BLUETOOTH_CONNECT is missing on
     * Android 12+.
     */
    public final Set<BluetoothDevice> getBondedDevices() {
        Set<BluetoothDevice> bondedDevices;
        Context appContext = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "context");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(appContext, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
            BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
            bondedDevices = bluetoothAdapter == null ? null : bluetoothAdapter.getBondedDevices();
            if (bondedDevices != null) {
                return bondedDevices;
            }
        }
        return kotlin.collections.SetsKt.emptySet();
    }

    /**
     * After the selected headset changes, the link and bond polling of the previous one stop.
     */
    public final void refreshProperty() {
        stopScan();
    }

    /**
     * False when there is no adapter.
     */
    public final boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = getBluetoothAdapter();
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * True only after onServicesDiscovered has built a sender on the current gatt; clear makes it
     * false again.
     */
    public final boolean isReady() {
        BleGattCallback gattCallback = this.connectionManager.gattCallback;
        return gattCallback.gatt != null && gattCallback.dataSender != null;
    }

    /**
     * A null callback becomes NoOpAction, so this setter never leaves onDone null.
     */
    public final void setDoneCallback(kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        BleGattCallback bleGattCallback = this.connectionManager.gattCallback;
        kotlin.jvm.functions.Function0<kotlin.Unit> doneCallback = callback;
        if (callback == null) {
            doneCallback = NoOpAction.INSTANCE;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(doneCallback, "<set-?>");
        bleGattCallback.onDone = doneCallback;
    }

    /**
     * Removes every pending TimeoutHandler message first, so a queued scan timeout cannot reach
     * onError. It then drops the callbacks, disconnects through the manager and stops BleStorage's
     * bond-handler messages.
     */
    public final void stopScan() {
        this.handler.removeCallbacksAndMessages(null);
        Logger.d("BLE_BT_BleHelper", "stopScanBleDevice()");
        this.onError = null;
        this.onDone = null;
        this.onEvent = NoOpEventHandler2.INSTANCE;
        this.connectionManager.disconnect();
        this.bleStorage.bondHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Connects only when all of these hold: a logged-in user, a selected device with a non-empty
     * serial, isBonded true, no current gatt, a stored address, and a bonded device with exactly
     * that address. Example: with serial "A", a stored address that matches a bonded device and no
     * gatt, it calls connect("A", true, device, onEvent, onError). If the stored address is not
     * among the bonded devices, only the log line runs.
     */
    public final void tryConnectBt() {
        boolean hasAddress;
        IServiceLogin loginService = ServiceManager.getService(IServiceLogin.class);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loginService, "getService(T::class.java)");
        if (!loginService.isUserLogin()) {
            Logger.d("BLE_BT_BleHelper", "tryConnectBt(), serviceLog is null or user not login, return");
            return;
        }
        Device loadSelectedDevice = DeviceManager.loadSelectedDevice();
        if (loadSelectedDevice != null && !TextUtils.isEmpty(loadSelectedDevice.getSn())) {
            String sn = loadSelectedDevice.getSn();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sn, "device.sn");
            boolean isBonded = isBonded(sn);
            StringBuilder bondLog = AppUtils2.concatStringBoolString("isBondBt ", isBonded, " [").append(loadSelectedDevice.getSn());
            bondLog.append(']');
            Logger.i("BLE_BT_BleHelper", bondLog.toString());
            if (isBonded) {
                String selectedSn = loadSelectedDevice.getSn();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(selectedSn, "device.sn");
                // Connection is judged only by whether the gatt callback holds a gatt; when one
                // exists nothing more is done after the log.
                BluetoothGatt bluetoothGatt = this.connectionManager.gattCallback.gatt;
                boolean isConnected = bluetoothGatt != null;
                Logger.d("BLE_BT_BleHelper", kotlin.jvm.internal.Intrinsics.stringPlus("tryConnectBt(), isConnected:", Boolean.valueOf(isConnected)));
                if (!isConnected) {
                    // Because gatt is null here, isBonded above only checked that an address is
                    // stored; the bond itself is checked by the search below.
                    String btAddress = this.bleStorage.getBtAddress(selectedSn);
                    boolean hasBondedDevice = false;
                    if (btAddress.length() > 0) {
                        hasAddress = true;
                    } else {
                        hasAddress = false;
                    }
                    if (hasAddress) {
                        BluetoothDevice bondedDevice;
                        // Same search as findBondedDevice. getBondedDevices yields an empty set
                        // without the permission or an adapter, and that leaves bondedDevice null.
                        Iterator<BluetoothDevice> iterator = getBondedDevices().iterator();
                        while (true) {
                            if (iterator.hasNext()) {
                                BluetoothDevice next = iterator.next();
                                if (kotlin.jvm.internal.Intrinsics.areEqual(next.getAddress(), btAddress)) {
                                    bondedDevice = next;
                                    break;
                                }
                            } else {
                                bondedDevice = null;
                                break;
                            }
                        }
                        if (bondedDevice != null) {
                            hasBondedDevice = true;
                        }
                        if (hasBondedDevice) {
                            BleConnectionManager bleConnectionManager = this.connectionManager;
                            kotlin.jvm.functions.Function1<? super PairStep, kotlin.Unit> eventCallback = this.onEvent;
                            // onError is null after stopScan, so NoOpErrorHandler stands in.
                            kotlin.jvm.functions.Function1<? super BleError, kotlin.Unit> errorCallback = this.onError;
                            if (errorCallback == null) {
                                errorCallback = NoOpErrorHandler.INSTANCE;
                            }
                            bleConnectionManager.connect(selectedSn, true, bondedDevice, eventCallback, errorCallback);
                        }
                    }
                    Logger.d("BLE_BT_BleHelper", "tryConnectBt(), bt address:" + btAddress + ",  isHaveBonedDevice:" + hasBondedDevice);
                }
            }
        }
    }

    /**
     * Without a gatt, returns true whenever an address is stored for sn; the bond state is not
     * checked. With a gatt, requires BLUETOOTH_CONNECT on Android 12+ and either the connected device or the
     * stored-address device to be BOND_BONDED. For example, an unbonded connected device plus a
     * bonded stored-address device gives true.
     */
    public final boolean isBonded(String sn) {
        int connectedBonded;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sn, "sn");
        BluetoothGatt bluetoothGatt = this.connectionManager.gattCallback.gatt;
        BluetoothDevice bluetoothDevice = bluetoothGatt == null ? null : bluetoothGatt.getDevice();
        // Called even when gatt is null, so the bonded-device lookup and its log line run on every
        // call, though only the gatt branch uses the result.
        BluetoothDevice findBondedDevice = findBondedDevice(sn);
        boolean result = true;
        if (bluetoothDevice == null) {
            if (this.bleStorage.getBtAddress(sn).length() <= 0) {
                result = false;
            }
            return result;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(this.context, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                connectedBonded = 1;
            } else {
                connectedBonded = 0;
            }
            if (connectedBonded == 0 && (findBondedDevice == null || findBondedDevice.getBondState() != BluetoothDevice.BOND_BONDED)) {
                result = false;
            }
            if (result) {
                return true;
            }
            return false;
        }
    }

    /**
     * Looks up the address stored for sn and returns the first bonded device whose address equals
     * it, or null. An empty bonded set, caused by a missing permission or adapter, gives null.
     */
    public final BluetoothDevice findBondedDevice(String sn) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(sn, "sn");
        String btAddress = this.bleStorage.getBtAddress(sn);
        BluetoothDevice device;
        Iterator<BluetoothDevice> iterator = getBondedDevices().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                device = null;
                break;
            }
            BluetoothDevice next = iterator.next();
            if (kotlin.jvm.internal.Intrinsics.areEqual(next.getAddress(), btAddress)) {
                device = next;
                break;
            }
        }
        Logger.i("BLE_BT_BleHelper", kotlin.jvm.internal.Intrinsics.stringPlus("got bondedDevice ", device));
        return device;
    }

    /**
     * Does nothing if Bluetooth is already on or, on Android 12+, BLUETOOTH_CONNECT is missing.
     * Otherwise it starts the system enable prompt, whose outcome reaches the activity's
     * onActivityResult with requestCode.
     */
    public final void requestEnableBluetooth(Activity activity, int requestCode) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        if (!isBluetoothEnabled()) {
            Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
            Context appContext = this.context;
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "context");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(appContext, "android.permission.BLUETOOTH_CONNECT") != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
