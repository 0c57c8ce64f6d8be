package app.assistant.ui.events;

import android.view.View;

import com.quasavex.assistantphone.ui.AccountMgrActivity;

/**
 * Dismisses the activity's popupAlert when clicked; throws NullPointerException if the popup
 * has not been created yet.
 */
public final class DismissPopupClickListener implements View.OnClickListener {
    public final AccountMgrActivity activity;

    @Override
    public final void onClick(View view) {
        this.activity.popupAlert.dismiss();
    }

    public DismissPopupClickListener(AccountMgrActivity accountMgrActivity) {
        this.activity = accountMgrActivity;
    }
}
