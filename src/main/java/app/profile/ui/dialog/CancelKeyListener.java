/*
 * A stateless shared key listener that swallows every back-key event on its dialog and leaves all
 * other keys to the dialog's default handling.
 */
package app.profile.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class CancelKeyListener implements DialogInterface.OnKeyListener {
    public static final CancelKeyListener INSTANCE = new CancelKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Consume the back key
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
