/*
 * Reacts to any report reason being picked by closing the report dialog and showing a success
 * toast; the chosen item itself is not inspected.
 */
package app.profile.ui.dialog;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.ui.fragment.RepostDialogFragment;
import com.quasavex.assistantphone.ui.dialog.PersonProfileMoreMenuDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ReportSubmitListener implements RepostDialogFragment.ItemSelectListener {
    public final RepostDialogFragment fragment;

    @Override
    public final void onItemSelected(RepostDialogFragment.ReportItem item) {
        RepostDialogFragment dialogFragment = this.fragment;
        Intrinsics.checkNotNullParameter(dialogFragment, "$dialogFragment");
        // dismissAllowingStateLoss commits the removal instead of running it at once, so the
        // fragment is still attached when getString runs below.
        dialogFragment.dismissAllowingStateLoss();
        dialogFragment.getContext();
        GlobalUIManager.showToast(dialogFragment.getString(R.string.forum_report_toast_success));
    }

    public ReportSubmitListener(RepostDialogFragment repostDialogFragment) {
        this.fragment = repostDialogFragment;
    }
}
