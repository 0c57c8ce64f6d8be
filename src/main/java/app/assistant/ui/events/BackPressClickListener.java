/*
 * Click listener that sends every click on its view to the account management activity's
 * back-press handling, so the view behaves like the system back key.
 */
package app.assistant.ui.events;

import android.view.View;

import com.quasavex.assistantphone.ui.AccountMgrActivity;

public final class BackPressClickListener implements View.OnClickListener {
    public final AccountMgrActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }

    public BackPressClickListener(AccountMgrActivity accountMgrActivity) {
        this.activity = accountMgrActivity;
    }
}
