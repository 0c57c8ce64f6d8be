/*
 * Shows a modal dialog from the stargate layout that can be closed neither by touching outside it
 * nor with the back key.
 */
package com.bytedance.picovr.stargate.ui;

import android.content.Context;
import android.view.KeyEvent;

import com.bytedance.picovr.stargate.R;
import com.quasavex.assistant.ui.dialog.PicoAlertTitleDialog;

public final class StargateDialog extends PicoAlertTitleDialog {

    public StargateDialog(Context context) {
        super(context, R.layout.stargate_dialog_layout);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Consume the back key so the dialog cannot be dismissed with it
        setOnKeyListener((di, i, keyEvent) -> {
            // Returning false for every other key lets the dialog handle that key as usual.
            return i == KeyEvent.KEYCODE_BACK;
        });
    }

}
