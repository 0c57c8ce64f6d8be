/*
 * Click listener that forwards any click to the push-notification settings activity's onBackClick
 * and ignores which view was clicked.
 */
package app.connect.callback;

import android.view.View;

import com.quasavex.assistantphone.connect.activity.PushNotifySettingsActivity;

public final class PushNotifyBackClickListener implements View.OnClickListener {
    public final PushNotifySettingsActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackClick();
    }

    public PushNotifyBackClickListener(PushNotifySettingsActivity pushNotifySettingsActivity) {
        this.activity = pushNotifySettingsActivity;
    }
}
