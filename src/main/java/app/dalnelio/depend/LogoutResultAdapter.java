package app.dalnelio.depend;

import com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend;
import com.bytedance.picovr.apilayer.login.LogoutCallback;

/**
 * Maps the logout service result to the dalnelio callback; the message is not passed on.
 */
public final class LogoutResultAdapter implements LogoutCallback {
    public final IHostUserDepend.ILogoutStatusCallback callback;

    public LogoutResultAdapter(IHostUserDepend.ILogoutStatusCallback callback) {
        this.callback = callback;
    }

    @Override // com.bytedance.picovr.apilayer.login.LogoutCallback
    public void onCallback(boolean logout, String message) {
        if (logout) {
            this.callback.onSuccess();
        } else {
            this.callback.onFail();
        }
    }
}
