/*
 * Sends a click on the nickname screen's back control through the activity's normal back handling,
 * so it runs the same exit logic as the system back key.
 */
package app.assistant.ui.events;

import android.view.View;

import com.quasavex.assistantphone.ui.NicknameEditActivity;

public final class NicknameBackClickListener implements View.OnClickListener {

    public final NicknameEditActivity activity;

    public NicknameBackClickListener(NicknameEditActivity nicknameEditActivity) {
        this.activity = nicknameEditActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
