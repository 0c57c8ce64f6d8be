/*
 * Alert dialog that inflates a sport yes/no layout under a custom style and keeps its two button
 * views in public fields for callers to configure.
 */
package com.quasavex.assistant.sport.widgets;

import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.bytedance.mpaas.share.R;

public class PicoSportAlertDialog extends AppCompatDialog {

    public  TextView noButton;
    public  TextView yesButton;
    public PicoSportAlertDialog(Context context) {
        // The style and the view ids come from the share package's R, while the layout comes from
        // the toplayer R.
        super(context, R.style.PicoAlertDialog);
        setContentView(com.bytedance.picovr.toplayer.R.layout.pico_sport_alertdialog);

        AppCompatTextView messageText = findViewById(R.id.alert_dialog_message);


        noButton = findViewById(R.id.alert_dialog_no_button);
        yesButton = findViewById(R.id.alert_dialog_yes_button);

    }

}
