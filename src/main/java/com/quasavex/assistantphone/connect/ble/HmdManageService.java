/*
 * Keeps track of the selected headset for the rest of the app and tries to restore its Bluetooth
 * link. Device data comes from DeviceManager's stored selection. getSelectedDevice turns it into
 * VRDevice snapshots, and notifyDeviceChanged pushes those to the registered listeners.
 * Reconnection runs on a main-looper Handler: scheduleReconnectTask posts a delayed message, the
 * handler calls tryReconnect, and onGattConnected clears the backoff so the next schedule starts
 * at the minimum delay again. tryReconnect acts only for a logged-in user whose selected device
 * has a bonded serial, and it skips the connect when GATT already reports connected.
 * checkPhoneNotification runs the same reconnect check and, when notification access is granted,
 * also re-toggles the notification listener component.
 */
package com.quasavex.assistantphone.connect.ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.hmd.IHmdManageService;
import com.bytedance.picovr.apilayer.hmd.OnDeviceChangeListener;
import com.bytedance.picovr.apilayer.hmd.VRDevice;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.notification.NotificationListener;

import app.connect.device.DeviceManager;
import app.ble.pairing.BleConnectionManager;
import app.ble.pairing.BleHelper;
import app.ble.pairing.NoOpErrorHandler2;

import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;

public final class HmdManageService implements IHmdManageService {
    public static final Companion Companion = new Companion(null);
    public static final String TAG = "HmdManageService";
    /**
     * The message code for a reconnect check. handleMessage compares against the literal 10001,
     * not this constant, so a change to one needs the same change to the other.
     */
    public static final int WHAT_CHECK_RECONNECT = 10001;
    /**
     * Backoff bounds in milliseconds. The first delay is the minimum, and a computed delay equal
     * to or above the maximum ends the sequence instead of being posted.
     */
    private static final int RECONNECT_CHECK_INTERVAL_MIN = 1000;
    private static final int RECONNECT_CHECK_INTERVAL_MAX = 64000;
    /**
     * Delay of the last posted check, in milliseconds. 0 means no backoff is running; it is set
     * back to 0 by onGattConnected and on timeout.
     */
    private int currentCheckInterval;
    private final Handler handler;
    private final LinkedList<OnDeviceChangeListener> onDeviceChangeListeners;

    public HmdManageService() {
        Looper mainLooper = Looper.getMainLooper();
        this.onDeviceChangeListeners = new LinkedList<>();
        // Bound to the main looper, so tryReconnect runs on the main thread whatever thread called
        // scheduleReconnectTask.
        this.handler = new Handler(mainLooper) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 10001) {
                    tryReconnect();
                }
            }
        };
    }

    private final Context getContext() {
        Object service = ServiceManager.getService(AppCommonContext.class);
        return ((AppCommonContext) service).getContext();
    }

    private final Device getCurrentSelectDevice() {
        return DeviceManager.loadSelectedDevice();
    }

    private final boolean isLogin() {
        Object service = ServiceManager.getService(IServiceLogin.class);
        return ((IServiceLogin) service).isUserLogin();
    }

    /**
     * The guards run in order, and each one returns quietly: no login, no selected device, a blank
     * serial, a serial that is not bonded, or no bonded BluetoothDevice for it. Nothing here posts
     * a new message, so a further attempt happens only if scheduleReconnectTask is called again.
     */
    private final void tryReconnect() {
        if (!isLogin()) {
            return;
        }
        Device selectDevice = getCurrentSelectDevice();
        if (selectDevice == null) {
            return;
        }
        String sn = selectDevice.getSn();
        boolean snMissing = false;
        // A serial made only of whitespace counts as missing, the same as null.
        if (sn == null || StringsKt.isBlank(sn)) {
            snMissing = true;
        }
        if (snMissing) {
            return;
        }
        BleHelper bleHelper = (BleHelper) BleHelper.Companion.get(getContext());
        String sn2 = selectDevice.getSn();
        boolean isBonded = bleHelper.isBonded(sn2);
        Logger.i(TAG, " " + selectDevice.getSn() + " isBonded " + isBonded);
        if (!isBonded) {
            return;
        }

        String sn3 = selectDevice.getSn();
        BluetoothDevice bluetoothDevice = bleHelper.findBondedDevice(sn3);
        if (bluetoothDevice == null) {
            return;
        }

        // The GATT connection state can only be read when BLUETOOTH_CONNECT is granted on Android 12+
        boolean alreadyConnect = false;
        Context helperContext = bleHelper.context;
        // Without the permission on Android 12 and later, alreadyConnect stays false. A connect is
        // then started without the current state being known.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                || ContextCompat.checkSelfPermission(helperContext, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
            Object systemService = helperContext.getSystemService("bluetooth");
            BluetoothManager manager = null;
            // If the service is not a BluetoothManager, connectionState stays null and the device
            // is treated as not connected.
            if (systemService instanceof BluetoothManager) {
                manager = (BluetoothManager) systemService;
            }
            Integer connectionState = null;
            if (manager != null) {
                connectionState = manager.getConnectionState(bluetoothDevice, BluetoothProfile.GATT);
            }
            Logger.i("BLE_BT_BleHelper", "isConnectGatt connectionState = " + connectionState);
            if (connectionState != null && connectionState.intValue() == BluetoothProfile.STATE_CONNECTED) {
                alreadyConnect = true;
            }
        }
        Logger.i(TAG, "tryReconnect device is alreadyConnect? " + alreadyConnect);
        if (!alreadyConnect) {
            String sn4 = selectDevice.getSn();
            BleConnectionManager connectionManager = bleHelper.connectionManager;
            Function1 onEvent = bleHelper.onEvent;
            Function1 onError = bleHelper.onError;
            // When BleHelper has no error callback, a no-op handler is used in its place. onEvent
            // is passed on as it is, even when null.
            if (onError == null) {
                onError = NoOpErrorHandler2.INSTANCE;
            }
            connectionManager.connect(sn4, true, bluetoothDevice, onEvent, onError);
        }
    }

    @Override
    public void addOnDeviceChangeListener(OnDeviceChangeListener listener) {
        // Duplicates are not filtered. A listener added twice is notified twice and needs two
        // removals, because LinkedList.remove drops only the first match.
        this.onDeviceChangeListeners.add(listener);
    }

    /**
     * Returns null when nothing is selected. A null id, serial or product name becomes an empty
     * string, while battery and online are copied as the Device reports them.
     */
    @Override
    public VRDevice getSelectedDevice() {
        Device currentSelectDevice = getCurrentSelectDevice();
        if (currentSelectDevice == null) {
            return null;
        }
        String deviceId = currentSelectDevice.getDeviceId();
        if (deviceId == null) {
            deviceId = "";
        }
        String sn = currentSelectDevice.getSn();
        if (sn == null) {
            sn = "";
        }
        int battery = currentSelectDevice.getBattery();
        boolean online = currentSelectDevice.online();
        String productName = currentSelectDevice.getProductName();
        if (productName == null) {
            productName = "";
        }
        return new VRDevice(deviceId, sn, battery, online, productName);
    }

    @Override
    public void notifyDeviceChanged() {
        // The snapshot is built once, and the same VRDevice goes to each listener in the order
        // they were added. With no selected device, no listener is called.
        VRDevice selectedDevice = getSelectedDevice();
        if (selectedDevice == null) {
            return;
        }
        Iterator<OnDeviceChangeListener> it = this.onDeviceChangeListeners.iterator();
        while (it.hasNext()) {
            it.next().onDeviceChange(selectedDevice);
        }
    }

    @Override
    public void onGattConnected() {
        Logger.d(TAG, "onGattConnected() called");
        // Only the backoff state is reset here, so the next scheduleReconnectTask starts again at
        // 1000 ms. A message that is already posted is not cancelled.
        this.currentCheckInterval = 0;
    }

    @Override
    public void removeOnDeviceChangeListener(OnDeviceChangeListener listener) {
        this.onDeviceChangeListeners.remove(listener);
    }

    // Doubles the retry delay from 1s on each call and gives up once it reaches 64s
    @Override
    public void scheduleReconnectTask() {
        // While a check is pending, further calls neither restart nor extend its delay.
        if (this.handler.hasMessages(WHAT_CHECK_RECONNECT)) {
            Logger.i(TAG, "scheduleReconnectTask has msg skip");
            return;
        }
        this.handler.removeMessages(WHAT_CHECK_RECONNECT);
        // Example: after the 32000 ms step, 32000 * 2 = 64000 reaches the maximum. Nothing is then
        // posted and the interval returns to 0, so the next call starts over at 1000.
        int interval = this.currentCheckInterval * 2;
        if (this.currentCheckInterval == 0) {
            interval = RECONNECT_CHECK_INTERVAL_MIN;
        }
        if (interval >= RECONNECT_CHECK_INTERVAL_MAX) {
            Logger.i(TAG, "timeout for reconnect");
            this.currentCheckInterval = 0;
            return;
        }
        Logger.i(TAG, "scheduleReconnectTask after " + Integer.valueOf(interval));
        this.handler.sendEmptyMessageDelayed(WHAT_CHECK_RECONNECT, interval);
        // Stored only after posting, so the next call doubles this value.
        this.currentCheckInterval = interval;
    }

    @Override
    public void checkPhoneNotification() {
        Logger.d(TAG, "checkBleConnection() called");
        // The reconnect check runs first, whether or not notification access is granted.
        tryReconnect();

        // Toggling the listener component off and on makes the system rebind it
        Context context = getContext();
        Set<String> enabledListenerPackages = NotificationManagerCompat.getEnabledListenerPackages(context);
        boolean isEnabled = enabledListenerPackages.contains(context.getPackageName());
        Logger.d("BLE_BT_NotifyUtils", "isNotificationListenerServiceEnabled(), is enabled:" + Boolean.valueOf(isEnabled));
        // The component is toggled only when this package holds notification listener access;
        // otherwise the method ends here.
        if (isEnabled) {
            int listenerState = NotificationListener.state;
            Logger.d("BLE_BT_NotifyUtils", "toggleNotificationListenerService()");
            PackageManager pm = context.getPackageManager();
            // Order matters: the off call comes before the on call, so the component ends switched
            // on.
            pm.setComponentEnabledSetting(new ComponentName(context, NotificationListener.class), 2, 1);
            pm.setComponentEnabledSetting(new ComponentName(context, NotificationListener.class), 1, 1);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

}
