/*
 * A shared click listener that dismisses the dialog it was clicked in, whichever button was
 * pressed.
 */
package app.connect.fragment.actions;

import android.content.DialogInterface;

import com.quasavex.assistantphone.connect.fragment.DeviceFragment;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    /**
     * Holds no state, so one instance is reused for every dialog.
     */
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        String tag = DeviceFragment.TAG;
        dialogInterface.dismiss();
    }
}
