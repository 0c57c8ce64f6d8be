/*
 * Listens to the change-mobile flow and writes one debug line per stage: start, success, cancel,
 * failure with code and message, and finish. The success bundle and the AccountFlow constructor
 * argument are ignored.
 */
package app.account.login;

import android.os.Bundle;

import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.android.standard.tools.logging.Logger;

public class ChangeMobileFlowLogger implements CommonFlowListener {

    public ChangeMobileFlowLogger(final AccountFlow flow) {
    }

    @Override
    public final void onFlowStart() {
        Logger.d("XAccountInit", "onChangeMobileStart");
    }

    @Override
    public final void onFlowSuccess(Bundle bundle) {
        Logger.d("XAccountInit", "onChangeMobileSuccess");
    }

    @Override
    public final void onFlowCancel() {
        Logger.d("XAccountInit", "onChangeMobileCancel");
    }

    @Override
    public final void onFlowFail(int errorCode, String errorMsg) {
        Logger.d("XAccountInit", "onChangeMobileFail, code: " + errorCode + ", msg: " + errorMsg);
    }

    @Override
    public final void onFlowFinish() {
        Logger.d("XAccountInit", "onChangeMobileFinish");
    }
}
