/*
 * Click handler for the push dialog's cancel button. It reports a cancel interaction and then
 * dismisses the dialog it was built with.
 */
package app.main;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.quasavex.assistantphone.ui.dialog.PushDialog;

import app.analytics2.EventReporter;

public final class CancelClickListener implements View.OnClickListener {
    public final PushDialog dialog;

    public CancelClickListener(PushDialog pushDialog) {
        this.dialog = pushDialog;
    }

    @Override
    public final void onClick(View view) {
        AppCompatDialog appCompatDialog = this.dialog;
        EventReporter.reportInteraction("go_set_popup_interaction", "cancel");
        appCompatDialog.dismiss();
    }
}
