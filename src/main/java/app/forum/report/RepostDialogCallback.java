/*
 * Handles a pick in the report dialog: whichever item is chosen, it closes the dialog and shows
 * the report-success toast from the app's string resources.
 */
package app.forum.report;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.ui.fragment.RepostDialogFragment;

/**
 * 举报弹窗隐藏回调
 */
public final class RepostDialogCallback implements RepostDialogFragment.ItemSelectListener {
  public final RepostDialogFragment dialogFragment;

  public RepostDialogCallback(RepostDialogFragment dialogFragment) {
    this.dialogFragment = dialogFragment;
  }

  @Override
  public final void onItemSelected(RepostDialogFragment.ReportItem reportId) {
    // Dismissing with state loss allowed means closing does not throw if the host has already
    // saved its instance state.
    dialogFragment.dismissAllowingStateLoss();
    dialogFragment.getContext();
    GlobalUIManager.showToast(dialogFragment.getString(R.string.forum_report_toast_success));
  }
}
