/*
 * Bridges the login service's result listener to a dalnelio login status callback kept for the
 * adapter's whole lifetime.
 */
package app.dalnelio.depend;

import com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend;
import com.bytedance.picovr.apilayer.login.LoginFlowResultListener;

/**
 * Turns login flow events into calls on an dalnelio login callback.
 */
public final class LoginResultAdapter implements LoginFlowResultListener {
    public final IHostUserDepend.ILoginStatusCallback callback;

    public LoginResultAdapter(IHostUserDepend.ILoginStatusCallback callback) {
        this.callback = callback;
    }

    @Override // com.bytedance.picovr.apilayer.login.LoginFlowResultListener
    public void onResult(boolean result) {
        // A true result sends nothing here, because success is reported only through
        // onLoginSuccess. So the callback gets onFail or onSuccess depending on which event the
        // flow fires.
        if (!result) {
            this.callback.onFail();
        }
    }

    @Override // com.bytedance.picovr.apilayer.login.LoginFlowResultListener
    public void onLoginSuccess() {
        this.callback.onSuccess();
    }
}
