/*
 * Click listener that finishes the push-notification settings activity directly, without going
 * through its onBackClick handling.
 */
package app.connect.callback;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

public final class PushNotifyCloseClickListener implements View.OnClickListener {
    public final PushNotifySettingsActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public PushNotifyCloseClickListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }
}
