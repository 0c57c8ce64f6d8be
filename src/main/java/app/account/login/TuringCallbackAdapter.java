/*
 * Adapts the verification library's callback to the app's VerifyCallback, forwarding only success
 * or failure; the code, the response and the session argument are all dropped.
 */
package app.account.login;

import androidx.annotation.Nullable;

import com.bytedance.bdturing.BdTuringCallback;

import org.json.JSONObject;

/**
 * 包装一个图形判定回调
 */
public class TuringCallbackAdapter implements BdTuringCallback {
    public final lib.core.account.setup.turing.VerifyCallback callback;

    public TuringCallbackAdapter(TuringSession turingSession, lib.core.account.setup.turing.VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFail(int code, @Nullable JSONObject response) {
        callback.onFail();
    }

    @Override
    public void onSuccess(int code, @Nullable JSONObject response) {
        callback.onSuccess();
    }
}
