/*
 * Runs the Bluetooth GATT link as an Android service and talks to the rest of the app only through
 * EventBus RoomEvent messages. onCreate registers the service and builds a BleConnection whose
 * state callback stamps lastConnectTime and posts a type 8 event carrying the connected flag.
 * onEvent runs on the main thread and acts on four event types: type 1 connects, types 4 and 10
 * start and stop scanning, and type 5 sends data on the IO pool after a delay. onDestroy stops
 * scanning, disconnects and unregisters, so it relies on onCreate having set bleClient.
 */
package com.quasavex.assistantphone.connect;

import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.IBinder;

import androidx.core.content.ContextCompat;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.bean.ScanDevice;

import app.connect.device.BleDataSendTask;
import app.connect.event.RoomEvent;
import app.ble.client.BleConnectCallback;
import app.ble.client.BleConnection;
import app.ble.client.BleStateCallback;
import app.util.AppUtils2;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BleService extends Service {
    public BleConnection bleClient;
    /**
     * Doubles as the connected flag. It is set to the wall-clock time on STATE_CONNECTED and reset
     * to 0 on disconnect or destroy, and sends are refused while it is 0.
     */
    public long lastConnectTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.bleClient = new BleConnection(this) {
            @Override
            public void onGattConnectionChange(int newState) {
                // The nested ternary maps states 0 to 3 to their names for the log; any other
                // value logs UNKNOWN.
                AppUtils2.logBuilderDebug(AppUtils2.newBuilderWith("onGattConnectionChange(): "), newState != 0 ? newState != 1 ? newState != 2 ? newState != 3 ? "UNKNOWN" : "STATE_DISCONNECTING" : "STATE_CONNECTED" : "STATE_CONNECTING" : "STATE_DISCONNECTED", "BLE_BT_BleService");
                RoomEvent roomEvent;
                if (newState == 2) {
                    BleService.this.lastConnectTime = System.currentTimeMillis();
                    setScanning(false);
                    Objects.requireNonNull(BleService.this.bleClient);
                    roomEvent = new RoomEvent(8);
                    roomEvent.connected = true;
                } else {
                    // Only the connected (2) and disconnected (0) states post an event;
                    // connecting, disconnecting and unknown states return here with nothing
                    // posted.
                    if (newState != 0) {
                        return;
                    }
                    BleService.this.lastConnectTime = 0L;
                    Objects.requireNonNull(BleService.this.bleClient);
                    roomEvent = new RoomEvent(8);
                    roomEvent.connected = false;
                }
                EventBus.getDefault().post(roomEvent);
            }
        };
        Logger.d("BLE_BT_BleService", "BleService init done");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Scanning is stopped before the link is closed, and lastConnectTime is cleared so no
        // later send passes the connected check.
        this.bleClient.setScanning(false);
        Objects.requireNonNull(this.bleClient);
        this.bleClient.gattClient.disconnect();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.lastConnectTime = 0L;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvent roomEvent) {
        BleConnection bleConnection = this.bleClient;
        // Guards against events delivered before onCreate finished building the connection.
        if (bleConnection == null) {
            Logger.d("BLE_BT_BleService", "蓝牙服务初始化未完成!");
            return;
        }
        int eventType = roomEvent.type;
        if (eventType == 1) {
            // Both fields must be set, although the connection itself uses the sn and
            // BluetoothDevice held by scanDevice.
            if (roomEvent.device == null || roomEvent.scanDevice == null) {
                return;
            }
            ScanDevice scanDevice = roomEvent.scanDevice;
            String sn = scanDevice.getSn();
            BluetoothDevice bluetoothDevice = scanDevice.getBluetoothDevice();
            Context context = bleConnection.context;
            // Android 12+ requires the BLUETOOTH_CONNECT runtime permission
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                    || ContextCompat.checkSelfPermission(context, "android.permission.BLUETOOTH_CONNECT") == PackageManager.PERMISSION_GRANTED) {
                // The current GATT link is disconnected first, then a connect is started with the
                // scanned sn and device.
                bleConnection.gattClient.disconnect();
                bleConnection.gattClient.connect(sn, false, bluetoothDevice, BleConnectCallback.INSTANCE, BleStateCallback.INSTANCE);
            }
        } else if (eventType != 2) {
            if (eventType == 4) {
                // An IllegalStateException from starting the scan is printed and swallowed so it
                // does not escape the main-thread subscriber.
                try {
                    bleConnection.setScanning(true);
                    return;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (eventType != 5) {
                if (eventType != 10) {
                    return;
                }
                bleConnection.setScanning(false);
                return;
            }
            if (roomEvent.getData() != null) {
                byte[] data = roomEvent.getData();
                // Data arriving while lastConnectTime is 0 is dropped, not queued.
                if (this.lastConnectTime == 0) {
                    Logger.d("BLE_BT_BleService", "Ble not connect");
                    return;
                }
                // Give a fresh connection 3s to settle before sending
                int delay = System.currentTimeMillis() - this.lastConnectTime > 3000 ? 0 : 3000;
                // The delay is all or nothing. With a connect at 10000 ms and a send at 11500 ms,
                // the gap is 1500, not over 3000, so the send waits the full 3000 ms; at 14000 ms
                // the gap is 4000 and it sends at once. new String(data) decodes with the platform
                // default charset and is used only in the log.
                Logger.d("BLE_BT_BleService", String.format("sendData: delay(%d), %s", delay, new String(data)));
                // BleDataSendTask receives this service and the payload and runs on the IO thread
                // pool once the delay has passed.
                ThreadUtils.executeByIoWithDelay(new BleDataSendTask(this, data), delay, TimeUnit.MILLISECONDS);
            }
        }
    }
}
