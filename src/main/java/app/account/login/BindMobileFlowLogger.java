/*
 * Listens to the bind-mobile flow and writes one debug line per stage: start, success, cancel,
 * failure with its code and message, and finish with its enterMainBeforeBack flag. Nothing changes
 * state, because the bundle and the AccountFlow argument are not used.
 */
package app.account.login;

import android.os.Bundle;

import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.android.standard.tools.logging.Logger;

public class BindMobileFlowLogger implements BindMobileFlowListener {

    public BindMobileFlowLogger(final AccountFlow flow) {
    }

    @Override
    public final void onFlowStart() {
        Logger.d("XAccountInit", "onBindMobileStart");
    }

    @Override
    public final void onFlowSuccess(Bundle bundle) {
        Logger.d("XAccountInit", "onBindMobileSuccess");
    }

    @Override
    public final void onFlowCancel() {
        Logger.d("XAccountInit", "onBindMobileCancel");
    }

    @Override
    public final void onFlowFail(int errorCode, String errorMsg) {
        Logger.d("XAccountInit", "onBindMobileFail, code: " + errorCode + ", msg: " + errorMsg);
    }

    @Override
    public final void onFlowFinish(boolean enterMainBeforeBack) {
        Logger.d("XAccountInit", "onBindMobileFinish: " + enterMainBeforeBack);
    }
}
