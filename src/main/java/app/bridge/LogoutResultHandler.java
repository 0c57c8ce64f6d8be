/*
 * Completes a logout. On success it ends the session, posts a sign-out LoginEvent on the default
 * EventBus and resets the selected-device cache; on failure it shows the error message as a toast.
 */
package app.bridge;

import android.content.Context;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.apilayer.login.LogoutCallback;
import com.bytedance.quasavex.design.GlobalUIManager;

import org.greenrobot.eventbus.EventBus;

import app.bootstrap.UserSession;
import app.connect.device.SelectedDeviceCache;
import app.login.event.LoginEvent;

public final class LogoutResultHandler implements LogoutCallback {
    public final Context context;

    public LogoutResultHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void onCallback(boolean success, String errorMsg) {
        // The device caches are cleared only on success; after a failure this handler leaves them
        // and the session as they were.
        if (success) {
            UserSession.logout();
            EventBus.getDefault().post(new LoginEvent(1, "JSB(app.logout)"));
            Logger.d(JsBridgeApi.TAG, "logout: post LoginEvent sign_out");

            // Clear the stored device state
            SelectedDeviceCache.selectedSn = "";
            SelectedDeviceCache.secretMap.clear();
            SelectedDeviceCache.ipMap.clear();
        } else {
            context.getApplicationContext();
            GlobalUIManager.showToast(errorMsg, null, null);
        }
    }
}
