/*
 * Drives one connect-by-serial-number attempt from the UI side and leaves the radio work to
 * BleService through EventBus RoomEvents. init must supply the Context first. connectBle registers
 * this object, posts a scan request, arms a 10 second timeout and shows a loading popup. onEvent
 * turns the first scan result with a matching sn into a single connect request. The connect-state
 * reply cancels the timeout and then runs the setOnConnected action or shows a failure toast. Both
 * the reply and the timeout end in stopScanBle, which hides the popup, posts a scan stop and
 * unregisters.
 */
package com.quasavex.assistantphone.connect;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.connect.ConnectBleProvider;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistant.ui.widget.LoadingPopup;

import app.sport.util.SportUtils;
import app.connect.event.RoomEvent;
import app.util.AppUtils2;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConnectBleProxy implements ConnectBleProvider {
    private static final String TAG = "BLE_BT_ConnectBleProxy";
    private Context mContext;
    private LoadingPopup mLoadingPopup;
    private Runnable mOnConnectedAction;
    private String sn;
    /**
     * Created with no Looper argument, so it posts to the thread that built this proxy, and the
     * timeout task runs there.
     */
    private final Handler mHandler = new Handler();
    /**
     * True from the moment a connect request is posted until a connect-state event or teardown, so
     * repeated scan results cannot post a second request.
     */
    private boolean connecting = false;
    /**
     * Timeout path: it fires 10 s after connectBle unless a connect-state event removed it first,
     * and it ends the attempt the same way a failure does.
     */
    private final Runnable task = new Runnable() {
        @Override
        public final void run() {
            SportUtils.showToastResource(mContext, R.string.connect_ble_failed);
            Logger.e(TAG, "Ble connect failed, reason: 10s timeout");
            ConnectBleProxy.this.stopScanBle();
        }
    };

    @Override
    public void init(Context context) {
        this.mContext = context;
    }

    public void hideLoading() {
        LoadingPopup loadingPopup = this.mLoadingPopup;
        if (loadingPopup == null) {
            return;
        }
        loadingPopup.dismiss();
    }

    public void showLoading() {
        // Any popup still showing is dismissed first, so a repeated connectBle leaves only one on
        // screen.
        BasePopup basePopup = this.mLoadingPopup;
        if (basePopup != null) {
            basePopup.dismiss();
        }
        LoadingPopup loadingPopup = new LoadingPopup(this.mContext);
        this.mLoadingPopup = loadingPopup;
        loadingPopup.showPopupWindow();
    }

    /**
     * Ends the attempt. It resets connecting, cancels the timeout, posts a stop-scan event and
     * undoes the register call from connectBle, so later events are ignored until the next connectBle.
     */
    private void stopScanBle() {
        hideLoading();
        this.connecting = false;
        this.mHandler.removeCallbacks(this.task);
        RoomEvent roomEvent = new RoomEvent(10);
        EventBus.getDefault().post(roomEvent);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void connectBle(String sn) {
        // The isRegistered check keeps a repeated connectBle from registering again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        this.sn = sn;
        RoomEvent roomEvent = new RoomEvent(4);
        EventBus.getDefault().post(roomEvent);
        Logger.d(TAG, "connectBle(), post Delayed task.");
        // Each call posts another copy of the task; removeCallbacks in stopScanBle and onEvent
        // removes every pending copy.
        this.mHandler.postDelayed(this.task, 10000L);
        showLoading();
    }

    @Override
    public void startBleService() {
        Logger.d(TAG, "startBleService: " + this.mContext);
        this.mContext.startService(new Intent(this.mContext, BleService.class));
    }

    @Override
    public void setOnConnected(Runnable runnable) {
        this.mOnConnectedAction = runnable;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomEvent roomEvent) {
        StringBuilder builder = AppUtils2.newBuilderWith("onEvent(), request is: ");
        String s;
        // The names are used only in the debug log; type 3 and any unlisted type log as UNKNOWN.
        switch (roomEvent.type) {
            case 0:
                s = "NONE";
                break;
            case 1:
                s = "CONNECT_DEVICE";
                break;
            case 2:
                s = "DISCONNECT";
                break;
            case 3:
            default:
                s = "UNKNOWN";
                break;
            case 4:
                s = "SCAN";
                break;
            case 5:
                s = "SEND";
                break;
            case 6:
                s = "SCANNED";
                break;
            case 7:
                s = "RECEIVE";
                break;
            case 8:
                s = "CONNECT_STATE";
                break;
            case 9:
                s = "LIST_SCANNED";
                break;
            case 10:
                s = "SCAN_STOP";
                break;
            case 11:
                s = "PING_SERVER";
                break;
        }
        AppUtils2.logBuilderDebug(builder, s, TAG);
        // Events this proxy posts itself (4, 1 and 10) come back here while it is registered and
        // fall through both checks below.
        int eventType = roomEvent.type;
        if (eventType == 6) {
            // sn holds the value from the latest connectBle; scan results for other devices are
            // ignored.
            if (this.sn.equals(roomEvent.scanDevice.getSn())) {
                if (this.connecting) {
                    return;
                }
                this.connecting = true;
                // Forwards the scan result as a type 1 request, which BleService turns into a GATT
                // connect.
                RoomEvent roomEvent2 = new RoomEvent(1);
                roomEvent2.device = roomEvent.scanDevice.getBluetoothDevice();
                roomEvent2.scanDevice = roomEvent.scanDevice;
                EventBus.getDefault().post(roomEvent2);
                return;
            }
            return;
        }
        if (eventType != 8) {
            return;
        }
        // A type 8 event is the outcome of the connect. The timeout is cancelled before either
        // branch so the failure toast cannot show twice.
        this.connecting = false;
        boolean connect = roomEvent.connected;
        Logger.d(TAG, "onEvent: connect:" + connect);
        this.mHandler.removeCallbacks(this.task);
        if (connect) {
            Runnable runnable = this.mOnConnectedAction;
            if (runnable != null) {
                runnable.run();
            }
        } else {
            SportUtils.showToastResource(this.mContext, R.string.connect_ble_failed);
            Logger.e(TAG, "Ble connect failed, reason: BleService not connected");
        }
        // Success and failure both end the attempt here, so later scan results are ignored until
        // the next connectBle.
        stopScanBle();
    }
}
