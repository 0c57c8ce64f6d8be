/*
 * Switches the board screen's view pager to the index captured when BoardTabAdapter built the
 * title, so tab i opens page i.
 */
package app.forum.callbacks;

import android.view.View;

public final class TabClickListener implements View.OnClickListener {
    public final BoardTabAdapter pagerAdapter;
    public final int position;

    public TabClickListener(BoardTabAdapter pagerAdapter, int position) {
        this.pagerAdapter = pagerAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.pagerAdapter.activity.mViewPager.setCurrentItem(position);
    }
}
