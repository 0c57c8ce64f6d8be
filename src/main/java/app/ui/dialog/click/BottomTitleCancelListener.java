/*
 * Closes the titled bottom dialog on any click, through dismissAllowingStateLoss, which tolerates
 * the host's state having already been saved.
 */
package app.ui.dialog.click;

import android.view.View;

import com.quasavex.assistant.ui.dialog.BottomTextTitleDialogFragment;

public final class BottomTitleCancelListener implements View.OnClickListener {
    public final BottomTextTitleDialogFragment dialog;

    public BottomTitleCancelListener(BottomTextTitleDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismissAllowingStateLoss();
    }
}
