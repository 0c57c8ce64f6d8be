/*
 * Tracks the app bar's vertical offset on the board screen to decide when pull-to-refresh is
 * allowed and when the compact header bar shows. Work is done only when the absolute offset
 * changes. The offset is stored on the activity, so repeated callbacks with the same value are
 * skipped.
 */
package app.forum.callbacks;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.appbar.AppBarLayout;
import com.quasavex.assistant.forum.ui.ForumBoardDetailActivity;

public final class ForumBoardOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final ForumBoardDetailActivity activity;
    public final int collapseThreshold;

    public ForumBoardOffsetListener(ForumBoardDetailActivity activity, int collapseThreshold) {
        this.activity = activity;
        this.collapseThreshold = collapseThreshold;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        ForumBoardDetailActivity activity = this.activity;
        // The app bar reports 0 when fully expanded and negative values as it collapses, so the
        // absolute value is how far it has scrolled.
        int offset = Math.abs(i);
        if (activity.scrollOffset != offset) {
            activity.scrollOffset = offset;
            View refreshContainer = activity.swipeRefreshLayout;
            if (refreshContainer != null) {
                // Only enabled while the app bar is fully expanded
                refreshContainer.setEnabled(offset <= 0);
            }
            // With a threshold of 100, an offset of 120 shows the bar and an offset of exactly 100
            // hides it.
            boolean collapsed = offset > collapseThreshold;
            activity.showHeaderBar = collapsed;
            View barHeader = activity.mBarHeader;
            if (barHeader != null) {
                barHeader.setVisibility(collapsed ? View.VISIBLE : View.GONE);
            }
        }
    }
}
