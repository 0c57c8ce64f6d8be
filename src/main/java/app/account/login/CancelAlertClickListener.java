/*
 * Handles the alert's cancel button. It closes the alert, then ends the login flow as cancelled
 * through AccountFlow.completeFlow(false), which also finishes the current flow controller.
 */
package app.account.login;

import android.view.View;

import com.quasavex.assistantphone.usercenter.widget.PopupAlert;

public final class CancelAlertClickListener implements View.OnClickListener {

    public final AccountFlow flow;
    public final PopupAlert alert;

    public CancelAlertClickListener(final AccountFlow flow, final PopupAlert alert) {
        this.flow = flow;
        this.alert = alert;
    }

    @Override
    public final void onClick(final View view) {
        this.alert.dismiss();
        this.flow.completeFlow(false);
    }
}
