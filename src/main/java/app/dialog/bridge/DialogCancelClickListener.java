/*
 * Click handler for a PicoAlertTitleDialog's cancel button. It closes the dialog and then reports
 * the cancel to the caller's listener.
 */
package app.dialog.bridge;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.bytedance.pipo.ocr.view.ECommerceDialog;
import com.quasavex.assistant.ui.dialog.PicoAlertTitleDialog;

import kotlin.jvm.internal.Intrinsics;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final PicoAlertTitleDialog dialog;
    public final ECommerceDialog.OnDialogClickListener clickListener;

    public DialogCancelClickListener(PicoAlertTitleDialog dialog, ECommerceDialog.OnDialogClickListener clickListener) {
        this.dialog = dialog;
        this.clickListener = clickListener;
    }

    @Override
    public final void onClick(View it) {
        AppCompatDialog appCompatDialog = this.dialog;
        ECommerceDialog.OnDialogClickListener listener = this.clickListener;
        // These checks throw before anything is dismissed if either captured object is null.
        Intrinsics.checkNotNullParameter(appCompatDialog, "$this_apply");
        Intrinsics.checkNotNullParameter(listener, "$clickListener");
        // The dialog is dismissed first, so the listener runs with it already closed and can open
        // another dialog or screen without this one still showing.
        appCompatDialog.dismiss();
        listener.onCancelClick();
    }
}
