package cashier.countdown;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final CountdownManager owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Dismisses before notifying onFinish. A null dialog or listener skips only its own step.
        Dialog dialog = this.owner.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        CountdownManager.CountdownListener countdownListener = this.owner.listener;
        if (countdownListener != null) {
            countdownListener.onFinish();
        }
    }

    public DismissClickListener(CountdownManager countdownManager) {
        this.owner = countdownManager;
    }
}
