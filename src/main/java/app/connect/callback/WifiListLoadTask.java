/*
 * Reads the activity's listReceived value on a ThreadUtils background thread. Back on the main
 * thread, it hides the loading indicator and shows a Wi-Fi list error toast when the value is
 * false.
 */
package app.connect.callback;

import androidx.annotation.Nullable;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.activity.BindStepFiveActivity;

import app.sport.util.SportUtils;

public class WifiListLoadTask extends com.blankj.utilcode.util.ThreadUtils.SimpleTask<Object> {

    public final BindStepFiveActivity activity;
    public WifiListLoadTask(BindStepFiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doInBackground() throws Throwable {
        return activity.listReceived;
    }

    @Override
    public void onSuccess(@Nullable Object o) {
        Boolean status = (Boolean) o;
        // The loading indicator is hidden in every outcome, before the result is checked.
        GlobalUIManager.hideLoading();
        // A null result shows no toast; only Boolean false does.
        if (status != null && !status.booleanValue()) {
            SportUtils.showToastResource(this.activity.getApplicationContext(), R.string.connect_setwifi_wifi_list_err);
        }
    }
}
