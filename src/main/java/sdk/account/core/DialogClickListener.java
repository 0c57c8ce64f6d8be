/*
 * Whichever button is pressed (which is ignored), the dialog is dismissed before its activity is
 * finished.
 */
package sdk.account.core;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the dialog and the activity that shows it.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
    private final Activity activity;

    public DialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
