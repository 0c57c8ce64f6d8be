/*
 * Continues the phone-notification step once permissions are granted. With no Bluetooth adapter it
 * shows a not-supported toast, and with Bluetooth off it requests enabling and stops. Otherwise it
 * goes on to open the device detail, wait briefly for a connection, or share device info. In the
 * wait path, a BindDeviceTask posted 500 ms later and a DisconnectAction set as the helper's done
 * callback share one AtomicBoolean. A denied result shows a toast saying every permission must be
 * accepted.
 */
package app.connect.fragment.actions;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.sport.util.SportUtils;
import app.ble.pairing.BleHelper;
import app.core.assistant.connect.tracking.menu.device.BindStep;
import com.quasavex.assistantphone.connect.notification.NotificationListenerUtils;
import app.permission.PermissionHelper;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

import java.util.concurrent.atomic.AtomicBoolean;

public class PermissionGrantedHandler implements PermissionHelper.PermissionCallback {
    public final DeviceFragment fragment;
    public final Activity activity;

    public PermissionGrantedHandler(DeviceFragment deviceFragment, Activity activity) {
        this.fragment = deviceFragment;
        this.activity = activity;
    }

    @Override // app.permission.PermissionHelper.PermissionCallback
    public void onGranted() {
        String sn;
        DeviceFragment deviceFragment = this.fragment;
        String tag = DeviceFragment.TAG;
        Device device = deviceFragment.getSelectedDevice();
        // With nothing selected, sn stays empty and device stays null for the checks and calls
        // below.
        if (device == null) {
            sn = "";
        } else {
            sn = device.getSn();
        }
        if (device != null) {
            device.getIp();
        }
        if (device != null) {
            device.getProductName();
        }
        if (device != null) {
            device.getProductUrl();
        }
        Context context = deviceFragment.getContext();
        // Nothing happens at all when the fragment has no context or activity.
        if (context != null && deviceFragment.getActivity() != null) {
            BleHelper bleHelper = BleHelper.Companion.get(context);
            boolean hasAdapter = true;
            if (bleHelper.getBluetoothAdapter() == null) {
                hasAdapter = false;
            }
            if (!hasAdapter) {
                SportUtils.showToastResource(deviceFragment.getActivity(), R.string.connect_ble_not_support);
            } else if (!bleHelper.isBluetoothEnabled()) {
                // 2000 is the request code for the enable-Bluetooth request. The handler returns
                // here without tracking, so the flow does not continue from this call.
                bleHelper.requestEnableBluetooth(deviceFragment.getActivity(), 2000);
            } else {
                boolean listenerEnabled = NotificationListenerUtils.isListenerEnabled(context.getApplicationContext());
                // When the notification listener is enabled, its service is toggled before the
                // bond and connection checks run.
                if (listenerEnabled) {
                    NotificationListenerUtils.toggleListenerService(context);
                }
                boolean bonded = bleHelper.isBonded(sn);
                boolean connected = bleHelper.isReady();
                Logger.i(DeviceFragment.TAG, "isEnableNotify " + listenerEnabled);
                Logger.i(DeviceFragment.TAG, "isBondBt " + bonded);
                Logger.i(DeviceFragment.TAG, "isConnected " + connected);
                // All three checks true opens the detail at once. Listener and bond without a live
                // connection waits for one. Any other mix falls back to shareDeviceInfo.
                if (listenerEnabled && bonded && connected) {
                    deviceFragment.openDeviceDetail(device);
                } else if (listenerEnabled && bonded) {
                    AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                    deviceFragment.showLoading();
                    View view = deviceFragment.getView();
                    if (view != null) {
                        // The delayed task is posted only while the fragment has a view; the
                        // loading indicator and the done callback are set either way.
                        view.postDelayed(new BindDeviceTask(deviceFragment, atomicBoolean, bleHelper, device), 500L);
                    }
                    bleHelper.setDoneCallback(new DisconnectAction(deviceFragment, device, bleHelper, atomicBoolean));
                } else {
                    deviceFragment.shareDeviceInfo(device);
                }
                // Tracked for all three routes above, but not for the no-adapter or Bluetooth-off
                // cases.
                deviceFragment.trackMenuEnd(BindStep.PhoneNotification);
            }
        }
    }

    @Override // app.permission.PermissionHelper.PermissionCallback
    public void onDenied() {
        SportUtils.showToastResource(this.activity, com.bytedance.mpaas.share.R.string.permission_must_agree_all);
    }
}
