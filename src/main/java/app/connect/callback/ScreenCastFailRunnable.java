/*
 * Runnable that reports a failed cast application and resets the screencast state.
 */
package app.connect.callback;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

public final class ScreenCastFailRunnable implements Runnable {
    public final ScreenCastActivity activity;

    public ScreenCastFailRunnable(ScreenCastActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ScreenCastActivity activity = this.activity;
        // With a null content view it does nothing, so the error and the reset are both skipped.
        if (activity.contentView != null) {
            activity.showError(R.string.connect_cast_application_fail);
            activity.resetState();
        }
    }
}
