/*
 * Click handler for a popup's first button: it closes the popup and reports TRUE with index 0 to
 * the two-argument callback.
 */
package app.media.helpers;

import android.view.View;

import com.quasavex.assistant.ui.widget.DialogAlertPopup;

import kotlin.jvm.functions.Function2;

public final class AlertFirstButtonListener implements View.OnClickListener {
    public final DialogAlertPopup alertDialog;
    public final Function2 callback;

    public AlertFirstButtonListener(DialogAlertPopup alertDialog, Function2 callback) {
        this.alertDialog = alertDialog;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        // The dismiss listener is cleared before dismiss() so the popup's dismiss callback does
        // not also fire and report this same click a second time.
        alertDialog.setOnDismissListener(null);
        alertDialog.dismiss();
        callback.invoke(Boolean.TRUE, 0);
    }
}
