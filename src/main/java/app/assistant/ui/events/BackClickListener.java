/*
 * Routes a click on the view it is attached to into the activity's own back handling, so the
 * button behaves the same as the system back key.
 */
package app.assistant.ui.events;

import android.view.View;

import com.quasavex.assistantphone.ui.UserInfoActivity;

public final class BackClickListener implements View.OnClickListener {
    public final UserInfoActivity activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public BackClickListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }
}
