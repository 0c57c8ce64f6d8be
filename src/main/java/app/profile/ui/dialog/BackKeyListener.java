/*
 * Consumes the back key on its dialog for both key-down and key-up events, so back cannot close
 * the dialog; every other key returns false and gets default handling.
 */
package app.profile.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.quasavex.assistantphone.ui.dialog.NotificationDialog;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public static final BackKeyListener INSTANCE = new BackKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Consume the back key
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
