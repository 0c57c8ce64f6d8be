package app.base.client.forum.ui.report;

import android.view.View;

import com.quasavex.assistant.forum.ui.fragment.RepostDialogFragment;

/**
 * Marks the tapped reason as the only one chosen, redraws the list and hands the reason to the
 * dialog's listener.
 */
public final class ReportClickListener implements View.OnClickListener {
    public final RepostDialogFragment.ReportAdapter adapter;
    public final RepostDialogFragment.ReportItem item;

    public ReportClickListener(RepostDialogFragment.ReportAdapter adapter, RepostDialogFragment.ReportItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        RepostDialogFragment fragment = adapter.owner();
        for (RepostDialogFragment.ReportItem each : fragment.displayedItems) {
            each.selected = each == item;
        }
        adapter.notifyDataSetChanged();
        if (fragment.listener != null) {
            fragment.listener.onItemSelected(item);
        }
    }
}
