/*
 * Runs once Bluetooth permissions are granted and decides how SimpleDeviceFragment opens phone
 * notification sharing for the selected device. It checks Bluetooth support and asks to enable
 * Bluetooth if it is off. Otherwise it picks a path from three flags: notification listener
 * enabled, device bonded and BLE ready. When the device is bonded but not ready, it shows loading,
 * posts SimpleBindDeviceTask after 500 ms and registers SimpleBleResetAction as the helper's done
 * callback, giving both the same AtomicBoolean.
 */
package app.connect.fragment.actions;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.device.bean.Device;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import app.sport.util.SportUtils;
import app.permission.PermissionHelper;
import app.ble.pairing.BleHelper;
import com.quasavex.assistantphone.connect.notification.NotificationListenerUtils;
import app.core.assistant.connect.tracking.menu.device.BindStep;

import java.util.concurrent.atomic.AtomicBoolean;

public class BleGrantedCallback implements PermissionHelper.PermissionCallback {
    public final SimpleDeviceFragment fragment;
    public final Activity activity;

    public BleGrantedCallback(SimpleDeviceFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        SimpleDeviceFragment fragment = this.fragment;

        // With no selected device every field falls back to an empty string, so the bond check
        // below runs with an empty serial number.
        Device device = fragment.getSelectedDevice();
        String sn = device == null ? "" : device.getSn();
        String wifiIp = device == null ? "" : device.getIp();
        String deviceName = device == null ? "" : device.getProductName();
        String deviceId = device == null ? "" : device.getProductUrl();

        // Both the context and the activity are needed below; a detached fragment returns without
        // any feedback.
        Context context = fragment.getContext();
        if (context == null) {
            return;
        }
        if (fragment.getActivity() == null) {
            return;
        }
        BleHelper bleManager = BleHelper.Companion.get(context);
        // A null Bluetooth adapter means the phone has no Bluetooth hardware.
        boolean hasFeature = bleManager.getBluetoothAdapter() != null;
        if (!hasFeature) {
            SportUtils.showToastResource(fragment.getActivity(), R.string.connect_ble_not_support);
        } else if (!bleManager.isBluetoothEnabled()) {
            // 2000 is the request code handed to the enable-Bluetooth request; nothing else
            // happens in this callback on that path.
            bleManager.requestEnableBluetooth(fragment.getActivity(), 2000);
        } else {
            boolean isEnableNotify = NotificationListenerUtils.isListenerEnabled(context.getApplicationContext());
            if (isEnableNotify) {
                NotificationListenerUtils.toggleListenerService(context);
            }
            boolean isBondBt = bleManager.isBonded(sn);
            boolean isConnected = bleManager.isReady();
            Logger.i(SimpleDeviceFragment.TAG, "isEnableNotify " + isEnableNotify);
            Logger.i(SimpleDeviceFragment.TAG, "isBondBt " + isBondBt);
            Logger.i(SimpleDeviceFragment.TAG, "isConnected " + isConnected);
            // All three flags true: sharing opens straight away.
            if (isEnableNotify && isBondBt && isConnected) {
                fragment.openDeviceShare(device);
                fragment.trackFeatureUse(BindStep.PhoneNotification);
                return;
            }
            // Bonded but not ready: the delayed bind task is posted only if the fragment still has
            // a view, while the done callback is registered regardless.
            if (isEnableNotify && isBondBt) {
                AtomicBoolean done = new AtomicBoolean(false);
                fragment.showLoading();
                View container = fragment.getView();
                if (container != null) {
                    container.postDelayed(new SimpleBindDeviceTask(fragment, done, bleManager, device), 500);
                }
                bleManager.setDoneCallback(new SimpleBleResetAction(fragment, device, bleManager, done));
                fragment.trackFeatureUse(BindStep.PhoneNotification);
            } else {
                fragment.openDeviceInfo(device);
                fragment.trackFeatureUse(BindStep.PhoneNotification);
            }
        }
    }

    @Override
    public void onDenied() {
        // Uses the activity captured at construction rather than asking the fragment again.
        SportUtils.showToastResource(activity, com.bytedance.mpaas.share.R.string.permission_must_agree_all);
    }
}
