/*
 * Handles a room status answer during a cast request: a status of 1 or lower schedules another
 * check, and anything higher counts as a refusal.
 */
package app.connect.callback;

import android.view.View;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

public final class ScreenCastStatusListener implements ScreenCastActivity.ScreenCastCallback {

    public final ScreenCastActivity activity;

    public ScreenCastStatusListener(ScreenCastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStatusResult(int status) {
        ScreenCastActivity activity = this.activity;
        Logger.d(ScreenCastActivity.TAG4, "mCheckRoomInfoRunnable: status(1ing,2reject) = " + status);
        // Nothing runs once the activity is destroyed, which also stops the retry chain.
        if (!activity.isDestroyed()) {
            if (status <= 1) {
                View view = activity.contentView;
                if (view != null) {
                    // The retry task runs 2000 ms later; with no content view, no retry is
                    // scheduled.
                    view.postDelayed(activity.retryTask, 2000L);
                }
            } else {
                activity.showError(R.string.connect_cast_application_refuse);
                ClickDeviceRoomListener clickDeviceRoomListener = activity.sessionListener;
                // The failed result is reported only when a session listener exists, using its
                // device name and serial.
                if (clickDeviceRoomListener != null) {
                    activity
                        .reportDeviceResult(false, activity.selectedSn, clickDeviceRoomListener.deviceName, clickDeviceRoomListener.deviceSn);
                }
                activity.resetState();
            }
        }
    }
}
