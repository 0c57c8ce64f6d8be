/*
 * A yes/no alert dialog that applies the PicoAlertDialog style and inflates its layout in the
 * constructor. It exposes the message view and both buttons as public fields for callers to fill
 * in.
 */
package com.quasavex.assistant.ui.dialog;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.mpaas.share.R;

public class PicoAlertDialog extends AppCompatDialog {

    public AppCompatTextView messageView;
    public TextView yesButton;
    public TextView noButton;

    public PicoAlertDialog(Context context) {
        super(context, R.style.PicoAlertDialog);
        // The content view must be set before the findViewById calls, or they would find nothing.
        this.setContentView(R.layout.pico_alertdialog);
        this.messageView = findViewById(R.id.alert_dialog_message);
        this.noButton = findViewById(R.id.alert_dialog_no_button);
        this.yesButton = findViewById(R.id.alert_dialog_yes_button);
    }

}
