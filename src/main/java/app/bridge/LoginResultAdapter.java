/*
 * Turns the end of a login flow into a JsonResultCallback answer that carries the current login
 * state.
 */
package app.bridge;

import com.bytedance.picovr.apilayer.login.LoginFlowResultListener;

import app.bootstrap.UserSession;
import app.media.helpers.JsonResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResultAdapter implements LoginFlowResultListener {
    public final JsonResultCallback callback;

    public LoginResultAdapter(JsonResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onLoginSuccess() {
    }

    /**
     * The success argument is ignored: the flag sent is always true, and isLogin is read from
     * UserSession when the result arrives.
     */
    @Override
    public void onResult(boolean success) {
        JSONObject result = new JSONObject();
        try {
            result.put("isLogin", UserSession.isUserLogin());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callback.onResult(true, result);
    }
}
