/*
 * Runs a stored no-argument callback when the login flow reports success. UserCenterLauncher
 * passes it an OpenUrlAction, so navigation continues after login.
 */
package app.download;

import com.bytedance.picovr.apilayer.login.LoginFlowListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LoginSuccessListener implements LoginFlowListener {
    public final Function0<Unit> onSuccess;

    public LoginSuccessListener(Function0<Unit> onSuccess) {
        this.onSuccess = onSuccess;
    }

    @Override
    public void onLoginSuccess() {
        onSuccess.invoke();
    }
}
