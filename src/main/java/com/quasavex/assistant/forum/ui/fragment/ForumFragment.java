/*
 * Hosts three forum tabs (home, trends, board) in a ViewPager with a MagicIndicator title bar and
 * buttons for posting, search and collections. initViews builds the tab list, pager adapter and
 * navigator. On each page change, MyOnPageChangeListener sends stay and enter tracking events and
 * moves the visible hint from the old tab to the new one. currentTabIndex and visibleStartTime are
 * shared by that listener, stayCategory and onPause; setUserVisibleHint hides every tab or shows
 * only the current one. onResume shrinks tab titles when they don't fit the width left beside the
 * buttons.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.router.SmartRouter;
import com.quasavex.assistant.forum.adapter.MyFragmentAdapter;
import com.quasavex.assistat.tracker.TrackData;

import app.util.AppUtils2;
import app.forum.bean.PlaceholderBean;
import app.forum.support.ForbiddenChecker;
import app.core.assistant.forum.ui.listener.CollectionClickListener;
import app.core.assistant.forum.ui.listener.PostClickListener;
import app.core.assistant.forum.ui.listener.SearchClickListener;
import app.forum.tabs.callbacks.TabNavigatorAdapter;
import app.util.media.MediaUtils;
import app.config.url.UrlConfig;
import app.ui.widget.ViewUtils;
import app.userinfo.UnreadMessageFetcher;
import app.tracking.CategoryTracker;
import app.network.api.ApiServiceFactory;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.ThreadMode;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("NonConstantResourceId")
public class ForumFragment extends BaseFragment {

    public ViewPager viewPager;
    public MagicIndicator magicIndicator;
    public View myCollectionButton;
    public View postButton;
    public View searchButton;
    public final List<String> titles = new ArrayList<>();
    public int screenWidth;
    public final ArrayList<Fragment> tabFragments = new ArrayList<>();
    /**
     * Index into tabFragments; changed only in onPageSelected and used to name the current
     * category and page in tracking.
     */
    public int currentTabIndex = 0;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Zero until the first onResume layout pass computes it; later resumes reuse that value.
     */
    public int indicatorWidth = 0;
    /**
     * Cleared in initViews and read in onResume to size each tab title.
     */
    public List<TextView> tabViews = new ArrayList<>();
    public static final int DEFAULT_VALUE = 0;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forum_layout;
    }

    @Override
    public void initViews() {

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        postButton = findViewById(R.id.post_button);
        searchButton = findViewById(com.appsflyer.R.id.search_button);
        myCollectionButton = findViewById(R.id.my_collection_button);

        titles.add(getString(R.string.forum_topbar_menu_title_homepage));
        titles.add(getString(R.string.forum_topbar_menu_title_trends));
        titles.add(getString(R.string.forum_topbar_menu_title_section));

        // Leave room for the status bar.
        int sbHeight = MediaUtils.getStatusBarHeight(context);
        // Pads the root by the status bar height so content starts below it.
        rootView.setPadding(0, sbHeight, 0, 0);
        Logger.i("ForumFragment", "initViews(): sbHeight = " + sbHeight);

        screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        /*
         *  new fragment to insert
         */
        ArrayList<Fragment> newFrags = new ArrayList<>();
        newFrags.add(new ForumTabHomeFragment());
        newFrags.add(new ForumTabTrendFragment());
        newFrags.add(new ForumTabBoardFragment());

        /*
         * Ensure fragment visibility flag inherits from its parent
         */
        if (!this.getUserVisibleHint()) {
            for (int i = 0; i < newFrags.size(); i++) {
                newFrags.get(i).setUserVisibleHint(false);
            }
        }

        /*
         *  set data
         */
        tabFragments.clear();
        tabFragments.addAll(newFrags);

        // set Adapter
        if (getActivity() != null) {
            // The pager gets its adapter only while the fragment is attached to an activity.
            viewPager.setAdapter(
                    new MyFragmentAdapter(getChildFragmentManager(), tabFragments));
        }

        // set event
        viewPager.addOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(currentTabIndex);
        // With three tabs, a limit of 2 keeps every tab alive whichever one is current.
        viewPager.setOffscreenPageLimit(2);

        // Each entry of tabFragments must be a BaseTabFragment for this cast and for
        // getTabFragment.
        BaseTabFragment tabFragment = (BaseTabFragment) tabFragments.get(viewPager.getCurrentItem());

        tabFragment.getTabName();

        tabViews.clear();
        magicIndicator.setBackgroundColor(getResources().getColor(com.bytedance.applog.R.color.white, null));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.2F);
        commonNavigator.setAdapter(new TabNavigatorAdapter(this));
        magicIndicator.setNavigator(commonNavigator);


        // set indicator
        ViewPagerHelper.bind(magicIndicator, viewPager);

        // bind button
        postButton.setOnClickListener((new PostClickListener(this)));
        searchButton.setOnClickListener((new SearchClickListener(this)));
        myCollectionButton.setOnClickListener((new CollectionClickListener(this)));
    }

    public final void openEditPost() {

        // A forbidden user only sees a snackbar; no tracking event is sent and no page opens.
        if (ForbiddenChecker.ForbiddenCheckerHolder.INSTANCE.isForbidden) {
            ViewUtils.showSnackbar(getContext().getApplicationContext(),
                    R.string.forum_network_request_toast_forbidden);
            return;
        }
        // track
        TrackData trackData = new TrackData();
        trackData.setPageName(getCurrentPageName());
        trackData.bundle.putString("is_newly_published","1" );

        Bundle bundle = trackData.toBundle();
        if (tracker != null) {
            tracker.track("click_edit_post_button", bundle);
        }

        // Opens the new-post page in a webview route with its navigation bar hidden, passing the
        // current page name into the URL.
        String url = UrlConfig.buildNewPostUrl(getCurrentPageName());
        SmartRouter.buildRoute(requireContext(), "//webview")
                .withParam("url", url)
                .withParam("hide_nav_bar", "1")
                .open();
    }

    @Override
    public void onResume() {
        super.onResume();
        UnreadMessageFetcher.fetchUnreadMessages();
        // Centers the title container's parent frame within the indicator on each resume.
        FrameLayout tempParent = ((FrameLayout) ((LinearLayout)magicIndicator.findViewById(R.id.title_container)).getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tempParent.getLayoutParams();
        params.gravity= Gravity.CENTER;
        tempParent.setLayoutParams(params);
        // Posting defers the work until after layout, so the button and tab widths read below are
        // measured values rather than 0.
        magicIndicator.post(() -> {
        if (indicatorWidth == 0) {
            // Space left for titles; on a 1080px screen with two 120px buttons at density 3 this
            // is 1080 - 120 - 120 - 72 = 768.
            indicatorWidth = screenWidth
                    - myCollectionButton.getWidth()
                    - searchButton.getWidth()
                    - UIUtil.dip2px(context, 24.0);
        }
        Logger.d("ForumFragment", AppUtils2.newBuilderWith("indicatorWidth:").append(indicatorWidth).toString());
        int paddingHorizontalPx = UIUtil.dip2px(context, 12.0);
        int taxtViewWidth = 0;
        // calculate text width
        for (TextView tab : tabViews) {
            // Each pass restores 12dp padding and the larger style before summing widths, so later
            // resumes start from the large layout.
            tab.setPadding(paddingHorizontalPx, 0, paddingHorizontalPx, 0);
            tab.setTextAppearance(com.bytedance.mpaas.share.R.style.typography_title_H3_5);
            taxtViewWidth +=tab.getWidth();
        }

        Logger.d("ForumFragment", AppUtils2.newBuilderWith("indicatorWidth: ").append(indicatorWidth).append(",totalWidth:").append(taxtViewWidth).toString());
        // adjust tab width if need
        if(taxtViewWidth > indicatorWidth){
            paddingHorizontalPx = UIUtil.dip2px(context, 6.0);
            for (TextView tab : tabViews) {
                tab.setPadding(paddingHorizontalPx, 0, paddingHorizontalPx, 0);
                tab.setTextAppearance(com.bytedance.mpaas.share.R.style.typography_title_H5);
            }

        }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaceholderBean event) {
        Logger.d("ForumFragment", "onEvent: " + event);
        if (event != null) {
            return;
        }
    }

    /**
     * Reports time since visibleStartTime for the tab at currentTabIndex, with pageSource as the
     * category it was entered from.
     */
    public void stayCategory() {
        TrackData trackData = new TrackData();
        trackData.setFromCategory(pageSource);
        trackData.setCategoryName(getCurrentCategoryName());
        trackData.setPageName(getCurrentPageName());
        trackData.setStayTime(System.currentTimeMillis() - visibleStartTime);
        Bundle bundle = trackData.toBundle();
        if (tracker != null) {
            tracker.track("stay_category", bundle);
        }
    }

    public String getCurrentCategoryName() {
        // Falls back to fixed names when no tabs exist yet.
        if (tabFragments.isEmpty()) return "homepage";
        BaseTabFragment tab = getTabFragment(currentTabIndex);
        return tab.getTabName();
    }

    public final BaseTabFragment getTabFragment(int position) {
        return (BaseTabFragment) tabFragments.get(position);
    }

    public String getCurrentPageName() {
        if (tabFragments.isEmpty()) return "forum";
        BaseTabFragment tab = getTabFragment(currentTabIndex);
        return tab.getCategoryName();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results are only logged.
        ApiServiceFactory.logFormat("ForumFragment","onActivityResult: code(request, result) = (%d, %d), %s", requestCode, resultCode, intent);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            if (tabFragments.isEmpty()) return;

            // Track
            int preIndex = currentTabIndex;
            Fragment preFragment = getTabFragment(preIndex);
            // Runs before currentTabIndex changes so the stay event reports the tab being left.
            stayCategory();
            preFragment.setUserVisibleHint(false);

            currentTabIndex = position;
            Fragment currentFragment = getTabFragment(position);

            CategoryTracker categoryTracker = CategoryTracker.INSTANCE;
            // Read before setCategoryName and setTabName below, so these hold the previous tab's
            // values as the source of the new one.
            String fromCategory = CategoryTracker.categoryName;
            String pageName = CategoryTracker.tabName;

            // Restarts the stay timer for the new tab.
            visibleStartTime = System.currentTimeMillis();
            pageSource = fromCategory;
            TrackData trackData = new TrackData();
            trackData.bundle.putString("from_category", fromCategory);
            trackData.setCategoryName(getCurrentCategoryName());
            trackData.setPageName(getCurrentPageName());
            Bundle bundle = trackData.toBundle();
            if (tracker != null) {
                tracker.track("enter_category", bundle);
            }

            CategoryTracker.setCategoryName(getCurrentCategoryName());
            CategoryTracker.setTabName(getCurrentPageName());
            currentFragment.setUserVisibleHint(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Repeating the current value does nothing, so child hints are not reset again.
        if (this.getUserVisibleHint() == isVisibleToUser) {
            return;
        }

        ArrayList<Fragment> fragments = this.tabFragments;
        if (!isVisibleToUser) {
            for (Fragment fragment : fragments) {
                fragment.setUserVisibleHint(false);
            }
        } else if (!fragments.isEmpty()) {
            Fragment tabFragment = this.tabFragments.get(currentTabIndex);
            if (tabFragment != null) {
                tabFragment.setUserVisibleHint(true);
            }
        }

        // The parent's flag is updated last, so the comparison above always sees the previous
        // value.
        super.setUserVisibleHint(isVisibleToUser);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the forum reports the stay time for the current tab.
        stayCategory();
    }
}
