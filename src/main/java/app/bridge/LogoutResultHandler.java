package app.bridge;

import android.content.Context;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.apilayer.login.LogoutCallback;
import com.bytedance.quasavex.design.GlobalUIManager;

import app.connect.device.AppInfo2;
import app.login.event.LoginEvent;
import app.userinfo.UserSessionHolder;

public final class LogoutResultHandler implements LogoutCallback {
    public final Context context;

    public LogoutResultHandler(Context context) {
        this.context = context;
    }

    @Override
    public final void onCallback(boolean success, String errorMsg) {
        if (success) {
            UserSessionHolder.instance.logout();
            y.b.a.c.b().g(new LoginEvent(1, "JSB(app.logout)"));
            Logger.d(JsBridgeApi.TAG, "logout: post LoginEvent sign_out");

            // Clear the stored device state
            AppInfo2.deviceId = "";
            AppInfo2.connectedDevices.clear();
            AppInfo2.pendingDevices.clear();
        } else {
            context.getApplicationContext();
            GlobalUIManager.showToast(errorMsg, null, null);
        }
    }
}
