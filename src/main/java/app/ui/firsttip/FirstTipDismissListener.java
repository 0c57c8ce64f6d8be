/*
 * On click, stores false under function_tip in the app_state_first cache and then dismisses the
 * first-tip dialog.
 */
package app.ui.firsttip;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.quasavex.mrc.business.ui.dialog.FirstTipDialog;

import com.quasavex.mrc.base.data.store.AppStateStore;

import kotlin.jvm.internal.Intrinsics;

public final class FirstTipDismissListener implements View.OnClickListener {
    public final FirstTipDialog dialog;

    public FirstTipDismissListener(FirstTipDialog firstTipDialog) {
        this.dialog = firstTipDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogFragment dialogFragment = this.dialog;
        int i = FirstTipDialog.defaultValue;
        Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
        AppStateStore.getCache("app_state_first").put("function_tip", Boolean.FALSE);
        // The flag is written before dismissing. dismissAllowingStateLoss avoids the exception a
        // plain dismiss throws after the host's state has been saved.
        dialogFragment.dismissAllowingStateLoss();
    }
}
