package app.pay.dialog.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Set last by buildDialog, so it replaces CommonDialogKeyListener and decides all key handling.
 */
public class DialogParamsKeyListener implements DialogInterface.OnKeyListener {
    public DialogParamsKeyListener(DialogParams dialogParams) {
    }

    // Consumes the first back key press so it does not dismiss the dialog
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0;
    }
}
