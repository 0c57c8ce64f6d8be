/*
 * Shared dialog key listener that consumes the back key (keycode 4, KeyEvent.KEYCODE_BACK), so
 * back cannot dismiss the dialog. All other keys pass through.
 */
package forum.ui.dialog.actions;

import android.content.DialogInterface;
import android.view.KeyEvent;


public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public static final BackKeyListener INSTANCE = new BackKeyListener();
    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        return i == 4;
    }
}
