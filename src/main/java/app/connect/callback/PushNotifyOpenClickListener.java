/*
 * Click handler that opens the help page of the notification settings activity it holds. The
 * activity is called through its NotifyOpenActivity type, which the assignment shows
 * PushNotifySettingsActivity extends or implements.
 */
package app.connect.callback;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.NotifyOpenActivity;
import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class PushNotifyOpenClickListener implements View.OnClickListener {
    public final PushNotifySettingsActivity activity;
    
    public PushNotifyOpenClickListener(PushNotifySettingsActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        NotifyOpenActivity activity = this.activity;
        PushNotifySettingsActivity.Companion companion = PushNotifySettingsActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.openHelpPage();
    }
}
