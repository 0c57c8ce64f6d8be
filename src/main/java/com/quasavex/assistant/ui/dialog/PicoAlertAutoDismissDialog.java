/*
 * A dialog that, each time it is shown, resets its countdown to five seconds and prepares a
 * Message carrying what 100 and that count as its payload.
 */
package com.quasavex.assistant.ui.dialog;

import android.content.Context;
import android.os.Message;

import androidx.appcompat.app.AppCompatDialog;

public class PicoAlertAutoDismissDialog extends AppCompatDialog {
    /**
     * Reset to COUNT_DOWN_SECONDS on every show.
     */
    public int countdownSeconds;
    private static final int COUNT_DOWN_SECONDS = 5;

    @Override
    public void setTitle(CharSequence title) {
        throw null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        throw null;
    }

    @Override
    public void show() {
        super.show();
        Message countdownMessage = new Message();
        countdownSeconds = COUNT_DOWN_SECONDS;
        countdownMessage.what = 100;
        countdownMessage.obj = countdownSeconds;
        throw null;
    }

    /**
     * Protected, so only subclasses or classes in this package construct it, with no explicit
     * theme.
     */
    protected PicoAlertAutoDismissDialog(Context context) {
        super(context);
    }

}
