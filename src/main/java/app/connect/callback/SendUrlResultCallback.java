/*
 * Result handler for sending a URL. On success it reports the result and clears the URL field; on
 * failure it logs the message. In both cases it hides the loading indicator, shows a toast and
 * tracks the outcome.
 */
package app.connect.callback;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.activity.SendUrlActivity;

import app.sport.util.SportUtils;
import app.pico.device.DeviceHelper;
import app.assistant.phone.connect.features.album.stats.UpdateParamsRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SendUrlResultCallback implements Function2 {

    public final SendUrlActivity activity;

    public SendUrlResultCallback(SendUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object successArg, Object messageArg) {
        SendUrlActivity activity = this.activity;
        // Unboxing throws a NullPointerException if the success argument is null.
        boolean success = (Boolean) successArg;
        String message = (String) messageArg;
        GlobalUIManager.hideLoading();
        if (success) {
            // Only success sends a connect report here, with code 0.
            UpdateParamsRunnable.INSTANCE.reportConnectResult(activity.ipAddress, "success", 0);
            // The field is cleared only on success, so a failed URL stays for another try.
            activity.et_url.getText().clear();
        } else {
            Logger.e(SendUrlActivity.TAG5, "send.onFailure(): " + message);
        }
        // The toast and the tracking run for both outcomes, and message is passed along even on
        // success.
        SportUtils.showToastResource(activity.getApplicationContext(), success ? R.string.connect_sendlink_send_success : R.string.connect_sendlink_send_failed);
        DeviceHelper.trackSendLinkSubmitResult(activity.deviceName, !success ? "fail" : "success", message);
        return Unit.INSTANCE;
    }
}
