/*
 * Handles the response to a bound-device request for the screen-cast activity. It consumes two
 * one-shot refresh flags and passes the success flag to the activity's castState callback. When
 * the list is non-empty, it turns the list into cast items, puts them into the device adapter and
 * reports the refresh. If the activity is already destroyed, castState gets false and the list is
 * ignored.
 */
package app.connect.callback;

import com.bytedance.android.standard.tools.logging.Logger;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import java.util.List;
import java.util.Locale;

import app.connect.device.BooleanResultCallback;
import app.report.DeviceStatusReporter;
import app.connect.device.DeviceManager;
import app.rtc.room.RemoteUserState;

public final class DeviceBindCallback implements DeviceManager.ResultCallback {
    public final ScreenCastActivity activity;

    @Override
    public final void onResult(boolean success, List data) {
        ScreenCastActivity activity = this.activity;
        // Both flags are read and cleared before any branch runs, so each response uses them up
        // once, even when the activity is destroyed or data is null.
        boolean manualRefresh = activity.wasConnected;
        boolean autoRefresh = activity.showHint;
        activity.showHint = false;
        activity.wasConnected = false;
        // When the activity is alive but data is null, nothing below runs: castState is not
        // notified and isActive keeps its value.
        if (activity.isDestroyed()) {
            Logger.d(ScreenCastActivity.TAG4, "requestBindDevices.onResponse: detached");
            BooleanResultCallback callback = activity.castState;
            if (callback != null) {
                callback.onResult(false);
            }
        } else if (data != null) {
            Logger.d(ScreenCastActivity.TAG4,
                    String.format(Locale.getDefault(),
                    "requestBindDevices.onResponse: success(%b), first(%b), size(%d)", Boolean.valueOf(success),
                    Boolean.valueOf(activity.isActive), Integer.valueOf(data.size())));
            BooleanResultCallback callback = activity.castState;
            if (callback != null) {
                callback.onResult(success);
            }
            // isActive is logged as "first" above and is cleared once any response arrives with a
            // non-null list.
            activity.isActive = false;
            if (success && !data.isEmpty()) {
                List<RemoteUserState> devices = activity.toCastItems(data);
                // If toCastItems returns an empty list, the adapter keeps its old contents, but
                // the refresh report below still runs with that empty list.
                if (!devices.isEmpty()) {
                    BaseQuickAdapter adapter = activity.deviceAdapter;
                    if (adapter != null) {
                        adapter.replaceData(devices);
                    }
                    // The argument is always true here, because devices was just checked to be
                    // non-empty.
                    activity.updateEmptyState(!devices.isEmpty());
                }
                // report only refreshes triggered by the user or by the periodic timer
                if (manualRefresh) {
                    DeviceStatusReporter.INSTANCE.reportDeviceStatus("refresh", devices);
                } else if (autoRefresh) {
                    DeviceStatusReporter.INSTANCE.reportDeviceStatus("30s", devices);
                }
            }
        }
    }

    public DeviceBindCallback(ScreenCastActivity screenCastActivity) {
        this.activity = screenCastActivity;
    }
}
