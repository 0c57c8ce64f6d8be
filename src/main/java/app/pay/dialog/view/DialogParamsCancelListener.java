/*
 * Cancel listener built from dialog params; its onCancel body is empty, so cancelling runs nothing
 * extra.
 */
package app.pay.dialog.view;

import android.content.DialogInterface;

public class DialogParamsCancelListener implements DialogInterface.OnCancelListener {
    public DialogParamsCancelListener(DialogParams dialogParams) {
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }
}
