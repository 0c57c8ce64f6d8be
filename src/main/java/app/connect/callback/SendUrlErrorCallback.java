/*
 * Error handler for sending a URL: it hides the loading indicator, records the failure twice and
 * shows a hint toast.
 */
package app.connect.callback;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.activity.SendUrlActivity;

import app.network.error.ApiException;
import app.sport.util.SportUtils;
import app.pico.device.DeviceHelper;
import app.assistant.phone.connect.features.album.stats.UpdateParamsRunnable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SendUrlErrorCallback implements Function1 {

    public final SendUrlActivity activity;

    public SendUrlErrorCallback(SendUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object error) {
        SendUrlActivity activity = this.activity;
        // The argument must be an ApiException; any other type makes the cast throw.
        ApiException apiException = (ApiException) error;
        int errorCode = apiException.getErrorCode();
        GlobalUIManager.hideLoading();
        // This tracking call gets an empty message; the error code goes only to the connect report
        // below.
        DeviceHelper.trackSendLinkSubmitResult(activity.deviceName, "fail", "");
        UpdateParamsRunnable importReporter = UpdateParamsRunnable.INSTANCE;
        importReporter.reportConnectResult(activity.ipAddress, "fail", errorCode);
        SportUtils.showToastResource(activity.getApplicationContext(), R.string.connect_sendlink_hint_same_wifi);
        // Unit is returned because the callback is a Kotlin Function1.
        return Unit.INSTANCE;
    }
}
