/*
 * Tracks the change-password flow through debug logging only, one line per stage; the failure line
 * carries the error code and message. Nothing is stored and the AccountFlow argument is dropped,
 * so the flow itself is not affected.
 */
package app.account.login;

import android.os.Bundle;

import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.android.standard.tools.logging.Logger;

/**
 * 修改密码
 */
public class ChangePasswordFlowListener2 implements CommonFlowListener {

    public ChangePasswordFlowListener2(final AccountFlow flow) {
    }

    @Override
    public final void onFlowStart() {
        Logger.d("XAccountInit", "onChangePasswordStart");
    }

    @Override
    public final void onFlowSuccess(Bundle bundle) {
        Logger.d("XAccountInit", "onChangePasswordSuccess");
    }

    @Override
    public final void onFlowCancel() {
        Logger.d("XAccountInit", "onChangePasswordCancel");
    }

    @Override
    public final void onFlowFail(int errorCode, String errorMsg) {
        Logger.d("XAccountInit", "onChangePasswordFail, code: " + errorCode + ", msg: " + errorMsg);
    }

    @Override
    public final void onFlowFinish() {
        Logger.d("XAccountInit", "onChangePasswordFinish");
    }
}
