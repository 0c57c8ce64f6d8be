/*
 * Alert dialog that ignores touches outside its window and installs CancelKeyListener as its key
 * listener each time it starts.
 */
package com.quasavex.assistantphone.ui.dialog;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.quasavex.assistant.ui.dialog.PicoAlertDialog;

import app.profile.ui.dialog.CancelKeyListener;

@StabilityInferred(parameters = 0)
public final class PushDialog extends PicoAlertDialog {
    public PushDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        setOnKeyListener(CancelKeyListener.INSTANCE);
    }
}
