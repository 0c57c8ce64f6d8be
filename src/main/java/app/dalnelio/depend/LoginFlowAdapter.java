/*
 * Forwards the login service's success event to a dalnelio login status callback; this adapter has
 * no failure path, so the callback only ever hears onSuccess.
 */
package app.dalnelio.depend;

import com.bytedance.ies.xbridge.base.runtime.depend.IHostUserDepend;
import com.bytedance.picovr.apilayer.login.LoginFlowListener;

public final class LoginFlowAdapter implements LoginFlowListener {
    public final IHostUserDepend.ILoginStatusCallback callback;

    public LoginFlowAdapter(IHostUserDepend.ILoginStatusCallback callback) {
        this.callback = callback;
    }

    @Override // com.bytedance.picovr.apilayer.login.LoginFlowListener
    public void onLoginSuccess() {
        this.callback.onSuccess();
    }
}
