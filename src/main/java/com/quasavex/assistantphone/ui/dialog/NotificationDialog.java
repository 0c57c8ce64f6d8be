/*
 * Alert dialog with a title that installs BackKeyListener as its key listener each time it starts,
 * built with null and 0 passed to the superclass.
 */
package com.quasavex.assistantphone.ui.dialog;

import androidx.compose.runtime.internal.StabilityInferred;

import com.quasavex.assistant.ui.dialog.PicoAlertTitleDialog;

import app.profile.ui.dialog.BackKeyListener;

@StabilityInferred(parameters = 0)
public final class NotificationDialog extends PicoAlertTitleDialog {
    @Override
    public void onStart() {
        super.onStart();
        setOnKeyListener(BackKeyListener.INSTANCE);
    }

    protected NotificationDialog() {
        super(null, 0);
    }
}
