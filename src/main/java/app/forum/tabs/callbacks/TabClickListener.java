package app.forum.tabs.callbacks;

import android.view.View;

/**
 * Moves the forum's pager to the tab index captured when the title view was built.
 */
public final class TabClickListener implements View.OnClickListener {
    public final TabNavigatorAdapter navigatorAdapter;
    public final int index;

    public TabClickListener(TabNavigatorAdapter navigatorAdapter, int index) {
        this.navigatorAdapter = navigatorAdapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        navigatorAdapter.forumFragment.viewPager.setCurrentItem(index);
    }
}
