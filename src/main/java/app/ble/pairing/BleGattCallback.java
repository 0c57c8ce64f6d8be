/*
 * Drives one BLE GATT link for pairing. A STATE_CONNECTED event stores the gatt and starts service
 * discovery. Discovery builds a BleDataSender for the pair characteristic and a
 * GattCharacteristicPair for the wifi characteristic. Notifications from those two characteristics
 * reach the subclass as parsed JSON or as raw bytes. The field gatt is the one connection this
 * object owns, and callbacks that carry any other BluetoothGatt are closed or ignored.
 * startRequestAddress needs discovery to have finished first, since it writes through dataSender;
 * clear releases the link and resets the shared fields and callbacks.
 */
package app.ble.pairing;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import app.ble.uuid.BleUuids;
import app.util.AppUtils2;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.hmd.IHmdManageService;
import com.bytedance.picovr.apilayer.login.IServiceLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BleGattCallback extends BluetoothGattCallback {

    /**
     * Bound to the main looper; the only post in this class is the 200 ms DelayedCallTask after
     * discovery, made when isRetryNeeded returns true.
     */
    public final Handler handler;

    public final Context context;

    /**
     * Set to an empty string by the constructor and by clear; nothing in this class assigns it
     * otherwise.
     */
    public String btAddress;

    /**
     * The connection this callback owns: set on STATE_CONNECTED, nulled by clear. The GATT
     * callbacks compare their argument against it with equals to drop events from stale
     * connections.
     */
    public BluetoothGatt gatt;

    /**
     * Null until onServicesDiscovered finds both the pair service and its characteristic;
     * startRequestAddress reports an error while it is null.
     */
    public BleDataSender dataSender;

    /**
     * Set only when the wifi service and its characteristic are both found; it is looked up
     * separately from dataSender, so either can exist without the other.
     */
    public GattCharacteristicPair wifiCharacteristicPair;

    public boolean enabled = true;

    /**
     * Told PairStep.RequestBtAddress at the start of startRequestAddress; clear swaps it for
     * NoOpEventCallback.
     */
    public kotlin.jvm.functions.Function1<? super PairStep, kotlin.Unit> onRequestAddress = NoOpEventHandler.INSTANCE;

    /**
     * Called when startRequestAddress finds no sender. clear does not reset it, so it is kept
     * across connections.
     */
    public kotlin.jvm.functions.Function1<? super BleError, kotlin.Unit> onError = NoOpErrorHandler.INSTANCE;

    /**
     * Invoked right after dataSender is created in onServicesDiscovered, before any delayed retry
     * runs; clear swaps it for NoOpDoneAction.
     */
    public kotlin.jvm.functions.Function0<kotlin.Unit> onDone = NoOpAction.INSTANCE;

    /**
     * Disconnects and then closes the stored gatt, but only below Android 12 or when
     * BLUETOOTH_CONNECT is granted. The fields below are reset whether or not that check passes,
     * so BleHelper.isReady turns false afterwards.
     */
    public final void clear() {
        Logger.e("BLE_BT_PicoBluetoothGattCallback", kotlin.jvm.internal.Intrinsics.stringPlus("disconnectAndReleaseGatt: ", this.gatt));
        Context context = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
            BluetoothGatt gattToDisconnect = this.gatt;
            if (gattToDisconnect != null) {
                gattToDisconnect.disconnect();
            }
            BluetoothGatt gattToClose = this.gatt;
            if (gattToClose != null) {
                gattToClose.close();
            }
        }
        this.gatt = null;
        this.dataSender = null;
        this.wifiCharacteristicPair = null;
        this.onRequestAddress = NoOpEventCallback.INSTANCE;
        this.onDone = NoOpDoneAction.INSTANCE;
        this.btAddress = "";
    }

    /**
     * Starts the address request over the pair characteristic. It tells onRequestAddress about the
     * step and builds a JSON payload from the logged-in user id. It then turns on notifications,
     * stores the UTF-8 bytes as the characteristic value and hands the write to the sender's
     * executor, so the method returns before the write happens. With no sender it logs and calls
     * onError instead.
     */
    public final void startRequestAddress() {
        BleDataSender bleDataSender = this.dataSender;
        if (bleDataSender != null) {
            kotlin.jvm.functions.Function1<? super PairStep, kotlin.Unit> stepCallback = this.onRequestAddress;
            PairStep pairStep = PairStep.RequestBtAddress;
            stepCallback.invoke(pairStep);
            IServiceLogin loginService = ServiceManager.getService(IServiceLogin.class);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loginService, "getService(T::class.java)");
            String userId = loginService.getUserId();
            // A blank user id ends the call here with no write and no onError call, although
            // onRequestAddress has already been told the step.
            if (!kotlin.text.StringsKt.isBlank(userId)) {
                TokenBuilder tokenBuilder = new TokenBuilder(userId);
                Logger.d("BLE_BT_BleDataSender", AppUtils2.newBuilderWith("writeCharacteristic() called with: device is bond {").append(bleDataSender.gatt.getDevice().getBondState() == BluetoothDevice.BOND_BONDED).append('}').toString());
                JSONObject jsonObject = new JSONObject();
                tokenBuilder.invoke(jsonObject);
                // Enables local notifications for the pair characteristic so values it pushes
                // arrive in onCharacteristicChanged and then onJsonReceived.
                bleDataSender.gatt.setCharacteristicNotification(bleDataSender.characteristic, true);
                BluetoothGattCharacteristic characteristic = bleDataSender.characteristic;
                String json = jsonObject.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(json, "jsonObject.toString()");
                byte[] bytes = json.getBytes(kotlin.text.Charsets.UTF_8);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                // The value is set here on the calling thread; CharacteristicWriteTask gets the
                // sender and the same jsonObject and runs later on the executor.
                characteristic.setValue(bytes);
                bleDataSender.executor.submit(new CharacteristicWriteTask(bleDataSender, jsonObject));
                return;
            }
            return;
        }
        Logger.i("BLE_BT_PicoBluetoothGattCallback", "startRequestAddress: sender is null");
        this.onError.invoke(new BleError("RequestBtAddress failed,cause sender is null"));
    }

    /**
     * Acts only when the gatt is non-null and, on Android 12+, BLUETOOTH_CONNECT is granted;
     * otherwise it just logs. A disconnect of the owned link may schedule a reconnect and always
     * ends in clear. A connect stores the gatt and starts discovery, whose result arrives in
     * onServicesDiscovered.
     */
    @Override
    @SuppressLint({"MissingPermission"})
    public void onConnectionStateChange(BluetoothGatt bluetoothGatt, int status, int newState) {
        super.onConnectionStateChange(bluetoothGatt, status, newState);
        Logger.d("BLE_BT_PicoBluetoothGattCallback", "onConnectionStateChange() called with: gatt = " + bluetoothGatt + ", status = " + status + ", newState = " + newState);
        Context context = this.context;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        boolean bonded = false;
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.S || ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) && bluetoothGatt != null) {
            // On STATE_DISCONNECTED a reconnect is scheduled only if the device is still
            // bonded. State is cleared either way.
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect from a gatt other than the owned one closes that stale handle and
                // returns, leaving the current link and fields untouched. When no gatt is owned
                // yet, the event falls through and is handled like the owned link's.
                if (this.gatt != null && !kotlin.jvm.internal.Intrinsics.areEqual(bluetoothGatt, this.gatt)) {
                    bluetoothGatt.close();
                    return;
                }
                BluetoothDevice device = bluetoothGatt.getDevice();
                if (device != null && device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    bonded = true;
                }
                // Example: a bonded headset that drops out triggers scheduleReconnectTask and then
                // clear; an unbonded one is only cleared.
                if (bonded) {
                    IHmdManageService hmdService = ServiceManager.getService(IHmdManageService.class);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(hmdService, "getService(T::class.java)");
                    hmdService.scheduleReconnectTask();
                }
                clear();
            } else if (newState == BluetoothProfile.STATE_CONNECTED) {
                Logger.d("BLE_BT_PicoBluetoothGattCallback", "onConnectionStateChange(), STATE_CONNECTED, start discoverServices, set connectState to BleConnect.Connected");
                // Stored before discoverServices so that onServicesDiscovered, which compares its
                // argument with this field, accepts the result.
                this.gatt = bluetoothGatt;
                bluetoothGatt.discoverServices();
                IHmdManageService hmdService = ServiceManager.getService(IHmdManageService.class);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(hmdService, "getService(T::class.java)");
                hmdService.onGattConnected();
            }
        } else {
            Logger.i("BLE_BT_PicoBluetoothGattCallback", "onConnectionStateChange no permission or gatt == null");
        }
    }

    /**
     * Runs after discoverServices. A result for a gatt other than the owned one disconnects and
     * closes that handle, and a non-zero status does nothing beyond logging. On success it
     * requests an MTU and then looks up the pair service and the wifi service separately, so one
     * lookup can succeed while the other fails.
     */
    @Override
    @SuppressLint({"MissingPermission"})
    public void onServicesDiscovered(BluetoothGatt bluetoothGatt, int status) {
        BluetoothGattCharacteristic bluetoothGattCharacteristic = null;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bluetoothGatt, "gatt");
        super.onServicesDiscovered(bluetoothGatt, status);
        List<BluetoothGattService> services = bluetoothGatt.getServices();
        ArrayList serviceUuids = null;
        if (services != null) {
            // collectionSizeOrDefault only presizes the list; the UUIDs are gathered just for the
            // log line.
            ArrayList uuids = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(services, 10));
            for (BluetoothGattService bluetoothGattService : services) {
                uuids.add(bluetoothGattService.getUuid());
            }
            serviceUuids = uuids;
        }
        Logger.d("BLE_BT_PicoBluetoothGattCallback", kotlin.jvm.internal.Intrinsics.stringPlus("onServicesDiscovered: ", serviceUuids));
        if (!kotlin.jvm.internal.Intrinsics.areEqual(bluetoothGatt, this.gatt)) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
        } else if (status == 0) {
            Logger.d("BLE_BT_PicoBluetoothGattCallback", "onServicesDiscovered(), start requestMtu(517), start getService");
            // requestMtu is asynchronous: onMtuChanged only logs the outcome, and the lookups
            // below do not wait for it.
            bluetoothGatt.requestMtu(517);
            BluetoothGattService service = bluetoothGatt.getService(BleUuids.PAIR_SERVICE_UUID);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bluetoothGatt, "gatt");
            // notifyError ends as null only when both the service and its characteristic exist.
            // For example, a service that is present but lacks the characteristic gives the
            // "characteristic is not found" message and no sender.
            String notifyError = "onNotifyServiceDiscovered: service is not found";
            if (service != null) {
                bluetoothGattCharacteristic = service.getCharacteristic(BleUuids.PAIR_CHARACTERISTIC_UUID);
                if (bluetoothGattCharacteristic != null) {
                    notifyError = null;
                } else {
                    notifyError = "onNotifyServiceDiscovered: characteristic is not found";
                }
            }
            if (notifyError != null) {
                Logger.e("BLE_BT_PicoBluetoothGattCallback", notifyError);
            } else {
                this.dataSender = new BleDataSender(bluetoothGatt, bluetoothGattCharacteristic);
                // When the subclass asks for a retry, DelayedCallTask runs 200 ms later on the
                // main looper; onDone below still fires at once.
                if (isRetryNeeded()) {
                    this.handler.postDelayed(new DelayedCallTask(this), 200L);
                }
                this.onDone.invoke();
            }
            // The same local variable is reused for the wifi characteristic, after the pair
            // characteristic has already been captured in dataSender.
            BluetoothGattService wifiService = bluetoothGatt.getService(BleUuids.WIFI_SERVICE_UUID);
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bluetoothGatt, "gatt");
            String wifiError = "onWifiServiceDiscovered: service is not found";
            if (wifiService != null) {
                bluetoothGattCharacteristic = wifiService.getCharacteristic(BleUuids.WIFI_CHARACTERISTIC_UUID);
                if (bluetoothGattCharacteristic != null) {
                    wifiError = null;
                } else {
                    wifiError = "onWifiServiceDiscovered: characteristic is not found";
                }
            }
            if (wifiError != null) {
                Logger.e("BLE_BT_PicoBluetoothGattCallback", wifiError);
            } else {
                // Skipped when the wifi lookup fails, which leaves the field as it was; after
                // clear that is null.
                this.wifiCharacteristicPair = new GattCharacteristicPair(bluetoothGatt, bluetoothGattCharacteristic);
            }
        }
    }

    /**
     * Asked once for each successful pair lookup in onServicesDiscovered; true posts
     * DelayedCallTask after 200 ms.
     */
    public abstract boolean isRetryNeeded();

    /**
     * Receives the raw value of the wifi characteristic, passed on by onCharacteristicChanged.
     */
    public abstract void onBytesReceived(BluetoothGatt bluetoothGatt, byte[] bytes);

    /**
     * Receives the pair characteristic's value decoded as UTF-8 and parsed into a JSONObject;
     * anything it throws is caught in onCharacteristicChanged.
     */
    public abstract void onJsonReceived(BluetoothGatt bluetoothGatt, JSONObject json) throws JSONException;

    /**
     * Logs only the value's length, then drops events from any gatt but the owned one. Values are
     * routed by characteristic UUID: the pair characteristic goes to onJsonReceived and the wifi
     * characteristic to onBytesReceived. Other UUIDs are ignored.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bluetoothGatt, "gatt");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bluetoothGattCharacteristic, "characteristic");
        super.onCharacteristicChanged(bluetoothGatt, bluetoothGattCharacteristic);
        byte[] loggedValue = bluetoothGattCharacteristic.getValue();
        Logger.d("BLE_BT_PicoBluetoothGattCallback", "onCharacteristicChanged() called with: gatt = " + bluetoothGatt + ", characteristic = " + (loggedValue == null ? null : Integer.valueOf(loggedValue.length)));
        if (!kotlin.jvm.internal.Intrinsics.areEqual(bluetoothGatt, this.gatt)) {
            Logger.e("BLE_BT_PicoBluetoothGattCallback", "onCharacteristicChanged() gatt is not same with target Gatt, return.");
            return;
        }
        // Any throwable is caught here and given to ResultKt.createFailure. This includes a JSONException
        // from a malformed payload and any failure in the subclass handlers.
        try {
            UUID uuid = bluetoothGattCharacteristic.getUuid();
            if (kotlin.jvm.internal.Intrinsics.areEqual(uuid, BleUuids.PAIR_CHARACTERISTIC_UUID)) {
                byte[] value = bluetoothGattCharacteristic.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "characteristic.value");
                onJsonReceived(bluetoothGatt, new JSONObject(new String(value, kotlin.text.Charsets.UTF_8)));
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(uuid, BleUuids.WIFI_CHARACTERISTIC_UUID)) {
                Logger.d("BLE_BT_PicoBluetoothGattCallback", "onCharacteristicChanged: receive bytes for set wifi.");
                byte[] wifiBytes = bluetoothGattCharacteristic.getValue();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(wifiBytes, "characteristic.value");
                onBytesReceived(bluetoothGatt, wifiBytes);
            }
        } catch (Throwable throwable) {
            kotlin.ResultKt.createFailure(throwable);
        }
    }

    /**
     * Only logs the written value as UTF-8 text, the status and the device, and only when the
     * characteristic and its value are non-null; a null gatt logs the device as null.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt bluetoothGatt, BluetoothGattCharacteristic bluetoothGattCharacteristic, int status) {
        BluetoothDevice noDevice = null;
        byte[] value = bluetoothGattCharacteristic == null ? null : bluetoothGattCharacteristic.getValue();
        BluetoothDevice device;
        if (value != null) {
            StringBuilder builder = AppUtils2.newBuilderWith("onCharacteristicWrite: ").append(new String(value, kotlin.text.Charsets.UTF_8)).append("  status ").append(status).append(" gatt ");
            if (bluetoothGatt != null) {
                device = bluetoothGatt.getDevice();
            } else {
                device = noDevice;
            }
            Logger.d("BLE_BT_PicoBluetoothGattCallback", builder.append(device).toString());
        }
    }

    /**
     * Only logs the MTU that comes back from the request made in onServicesDiscovered.
     */
    @Override
    public void onMtuChanged(BluetoothGatt bluetoothGatt, int mtu, int status) {
        super.onMtuChanged(bluetoothGatt, mtu, status);
        Logger.d("BLE_BT_PicoBluetoothGattCallback", "onMtuChanged() called with: gatt = " + bluetoothGatt + ", mtu = " + mtu + ", status = " + status);
    }

    /**
     * Only logs the new service UUIDs; it does not rediscover services or rebuild dataSender or
     * the wifi pair.
     */
    @Override
    public void onServiceChanged(BluetoothGatt bluetoothGatt) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bluetoothGatt, "gatt");
        super.onServiceChanged(bluetoothGatt);
        List<BluetoothGattService> services = bluetoothGatt.getServices();
        ArrayList serviceUuids = null;
        if (services != null) {
            serviceUuids = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(services, 10));
            for (BluetoothGattService bluetoothGattService : services) {
                serviceUuids.add(bluetoothGattService.getUuid());
            }
        }
        Logger.d("BLE_BT_PicoBluetoothGattCallback", kotlin.jvm.internal.Intrinsics.stringPlus("onServiceChanged: ", serviceUuids));
    }

    /**
     * The gatt, the sender and the wifi pair stay null until a connection is made and its services
     * are found.
     */
    public BleGattCallback(Context context) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.btAddress = "";
    }
}
