package app.pay.dialog.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Key-up events have a repeat count of 0, so the release is swallowed too and back never cancels.
 */
public class CommonDialogKeyListener implements DialogInterface.OnKeyListener {
    public CommonDialogKeyListener(CommonDialog commonDialog) {
    }

    // Consumes the first back key press so it does not dismiss the dialog
    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        return keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0;
    }
}
