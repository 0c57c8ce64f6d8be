/*
 * Dismisses the titled bottom dialog on click only while its cancelableOnTouchOutside flag is
 * true; the flag is read at each click, so later changes take effect.
 */
package app.ui.dialog.click;

import android.view.View;

import com.quasavex.assistant.ui.dialog.BottomTextTitleDialogFragment;

public final class BottomTitleToggleListener implements View.OnClickListener {
    public final BottomTextTitleDialogFragment dialog;


    public BottomTitleToggleListener(BottomTextTitleDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.cancelableOnTouchOutside) {
            dialog.dismiss();
        }
    }

}
