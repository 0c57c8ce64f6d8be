/*
 * Runnable that clears the code input layout when the activity has an input presenter, then opens
 * an RTC room with source screencast_code and the stored code.
 */
package app.connect.callback;

import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import app.cast.code.CodeCastPresenter;

public class ScreenCastCodeRunnable implements Runnable {
    public final ScreenCastActivity activity;
    public final String code;

    @Override
    public void run() {
        CodeCastPresenter presenter = this.activity.inputController;
        if (presenter != null) {
            presenter.inputLayout.clearAll();
        }
        // The room opens even when there is no presenter.
        this.activity.openRtcRoom("screencast_code", this.code);
    }

    public ScreenCastCodeRunnable(ScreenCastActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }
}
