/*
 * Click handler that closes the cast guide dialog. It first runs the dialog's dismiss callback,
 * then dismisses with state loss allowed, so closing still works after the host has saved its
 * state.
 */
package app.screencast.guide;

import android.view.View;

import com.quasavex.assistantphone.pages.screencast.widget.CastGuideDirectionDialog;

import kotlin.jvm.internal.Intrinsics;

public final class CastGuideDialogClickListener implements View.OnClickListener {
    public final CastGuideDirectionDialog dialog;

    public CastGuideDialogClickListener(CastGuideDirectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View it) {
        CastGuideDirectionDialog guideDialog = this.dialog;
        Intrinsics.checkNotNullParameter(guideDialog, "this$0");
        guideDialog.onDismissCallback.invoke();
        guideDialog.dismissAllowingStateLoss();
    }
}
