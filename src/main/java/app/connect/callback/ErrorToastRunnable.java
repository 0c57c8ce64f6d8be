/*
 * Runnable that resets the screencast code input after an error and shows the error text as a
 * toast.
 */
package app.connect.callback;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import com.quasavex.assistantphone.connect.databinding.ConnectActivityScreencastBinding;

import app.ui.common.util.DialogUtils;

public final class ErrorToastRunnable implements Runnable {
    public final ScreenCastActivity activity;
    public final String message;

    public ErrorToastRunnable(ScreenCastActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        ScreenCastActivity activity = this.activity;
        String message = this.message;
        ConnectActivityScreencastBinding binding = activity.binding;
        // The binding may be null, in which case the input is left alone but the toast can still
        // show.
        if (binding != null) {
            binding.codeInput.clearAll();
            // After clearing, the keyboard is raised again on the same input so typing can restart
            // at once.
            DialogUtils.showKeyboard(activity.binding.codeInput);
        }
        if (message != null) {
            GlobalUIManager.INSTANCE.showErrorToast(message);
        }
    }
}
