/*
 * On click, dismisses the owning countdown manager's dialog, then tells the manager's countdown
 * listener that the countdown finished. Each step is skipped when its target is null.
 */
package cashier.countdown;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final CountdownManager owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Dialog dialog = this.owner.getDialog();
        if (dialog != null) {
            dialog.dismiss();
        }
        CountdownManager.CountdownListener countdownListener = this.owner.getListener();
        if (countdownListener != null) {
            countdownListener.onFinish();
        }
    }

    public DismissClickListener(CountdownManager countdownManager) {
        this.owner = countdownManager;
    }
}
