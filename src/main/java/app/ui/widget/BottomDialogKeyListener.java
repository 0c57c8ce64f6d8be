/*
 * Returns true for back key events, so back cannot cancel the dialog; other keys get default
 * handling. The shared instance holds no state.
 */
package app.ui.widget;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BottomDialogKeyListener implements DialogInterface.OnKeyListener {
    public static final BottomDialogKeyListener instance = new BottomDialogKeyListener();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }
}
