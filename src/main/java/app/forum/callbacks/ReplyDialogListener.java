/*
 * Listens to a dialog on a reply screen and resets the activity's shared dialogShowing flag to
 * false when that dialog is dismissed. The constructor also keeps the dialog type, request code,
 * title and message alongside the activity.
 */
package app.forum.callbacks;

import com.quasavex.assistant.forum.ui.ReplyBaseActivity;
import com.quasavex.assistant.ui.widget.BaseDialog;

public final class ReplyDialogListener implements BaseDialog.OnDialogActionListener {
    public final ReplyBaseActivity activity;
    public final int dialogType;
    public final int requestCode;
    public final String title;
    public final String message;

    public ReplyDialogListener(ReplyBaseActivity activity, int dialogType, int requestCode, String title, String message) {
        this.activity = activity;
        this.dialogType = dialogType;
        this.requestCode = requestCode;
        this.title = title;
        this.message = message;
    }

    @Override
    public void onDismiss() {
        // The activity opens the reply box again only once it knows this one is gone.
        activity.dialogShowing = false;
    }
}
