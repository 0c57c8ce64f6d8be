/*
 * Reacts to the search screen switching result tabs. It records the new tab, runs the search
 * again, and points the content list adapter at the matching result type.
 */
package app.forum.callbacks;

import androidx.viewpager.widget.ViewPager;

import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistant.forum.ui.SearchActivity;

public class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SearchActivity activity;

    public SearchPageChangeListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentTab = position;
        activity.startSearch();
        ForumContentListAdapter contentListAdapter = activity.contentListAdapter;
        if (contentListAdapter != null) {
            // Tab 0 maps to post results and any other index maps to user results.
            contentListAdapter.setCategoryAndSub("search",
                    activity.currentTab == 0 ? "post" : "user");
        }
    }
}
