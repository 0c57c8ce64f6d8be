/*
 * Handles the string response of a request made from SimpleDeviceFragment. Both paths hide loading
 * and end by passing a boolean to the optional ResultCallback. A network failure gives false. A
 * response gives true only when the JSON field ret_code equals "success", in which case a dialog
 * is shown on the live activity.
 */
package app.connect.fragment.actions;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.retrofit2.Call;
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment;

import app.ui.common.util.DialogUtils;
import app.network.callback.DefaultResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleRequestCallback extends DefaultResponseCallback {
    public final SimpleDeviceFragment fragment;
    public final SimpleDeviceFragment.ResultCallback callback;

    public SimpleRequestCallback(SimpleDeviceFragment fragment, SimpleDeviceFragment.ResultCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        super.onFailure(call, t);
        Logger.e(SimpleDeviceFragment.TAG, t.getMessage());
        fragment.dismissLoading();
        if (callback != null) {
            callback.onResult(false);
        }
    }

    @Override
    public void onResponse(Call<String> call, String data) {
        super.onResponse(call, data);
        fragment.dismissLoading();
        boolean result = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            String retCode = jsonObject.optString("ret_code");
            // Any other ret_code shows ret_msg as a toast; a missing ret_msg yields an empty
            // string from optString.
            if ("success".equals(retCode)) {
                result = true;
                if (fragment.getActivity() != null) {
                    DialogUtils.showDialog(fragment.getActivity());
                }
            } else {
                String retMsg = jsonObject.optString("ret_msg");
                GlobalUIManager.showToast(retMsg, null, null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (callback != null) {
            callback.onResult(result);
        }
    }
}
