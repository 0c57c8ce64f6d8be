/*
 * On click, dismisses the titled bottom dialog through dismissAllowingStateLoss; its behavior is
 * the same as the cancel listener's, and only the class differs.
 */
package app.ui.dialog.click;

import android.view.View;

import com.quasavex.assistant.ui.dialog.BottomTextTitleDialogFragment;

public final class BottomTitleDismissListener implements View.OnClickListener {
    public final BottomTextTitleDialogFragment dialog;

    public BottomTitleDismissListener(BottomTextTitleDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismissAllowingStateLoss();
    }
}
