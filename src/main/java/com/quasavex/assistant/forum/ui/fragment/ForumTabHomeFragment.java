/*
 * Runs the forum home tab: a banner header, a hot-topic block and a paged list of recommended
 * posts in one RecyclerView. onViewBindingCreated builds the list and banner and starts
 * requestData, which fires the banner, first-page list and hot-topic requests. The list response
 * fills contentItems and then forumItems, the list the adapter shows, and advances the cursor for
 * loadMore. The refreshing, recListLoading and requestingRecList flags are shared by the pull,
 * auto and load-more paths so that loading indicators close only when the list request ends.
 * EventBus events for deletes and like changes patch the adapter, and banner exposure is reported
 * whenever the tab is visible.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistant.forum.adapter.ItemShowRecyclerView;
import com.quasavex.assistant.forum.databinding.FragmentForumTabHomeBinding;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BaseForumItem;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.BeanResource;
import com.quasavex.assistantphone.bean.forum.BeanTopicItems;
import com.quasavex.assistat.tracker.TrackData;

import app.network.callback.DefaultResponseCallback;
import app.forum.style.AppUtilsKt;
import app.forum.bean.ArticleDeleteBean;
import app.forum.bean.PageState;
import app.forum.tabs.callbacks.ForumBannerCallback;
import app.forum.tabs.callbacks.BannerClickListener;
import app.forum.tabs.callbacks.BannerImageLoader;
import app.forum.tabs.callbacks.BannerPageChangeListener;
import app.forum.tabs.callbacks.ForumTabScrollListener;
import app.forum.tabs.callbacks.ForumTopicCallback;
import app.forum.tabs.callbacks.HomeItemVisibilityTracker;
import app.forum.tabs.callbacks.HomeVisibleListener;
import app.forum.tabs.callbacks.RetryClickListener;
import app.util.media.MediaUtils;
import app.bootstrap.AppUtils2;
import app.bootstrap.TestModeManager;
import app.network.util.NetworkUtils2;
import app.network.api.ApiServiceFactory;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class ForumTabHomeFragment extends BaseForumTabFragment {

    /**
     * Banner pages, read by adapter position through banner.getCurrentItem() when a banner
     * exposure is reported.
     */
    public final List<BeanResource> bannerResources = new ArrayList<>();

    /**
     * The list the adapter renders: fetched posts plus, at most positions, the topicItems block
     * spliced in by applyContentData.
     */
    public final List<BaseForumItem> forumItems = new ArrayList<>();

    /**
     * Only fetched posts, without the topic block; its size decides where topics go, and emptiness
     * gates the auto refresh and banner tracking.
     */
    public final List<BeanContentItem> contentItems = new ArrayList<>();

    public final BeanTopicItems topicItems = new BeanTopicItems();

    public ForumContentListAdapter<BaseForumItem> contentAdapter;

    public BGABanner banner;

    public View bannerHeaderView;

    /**
     * Paging cursor from the last list response; null means the next request is for the first page
     * and clears both lists.
     */
    public String cursor = null;

    /**
     * True from the start of loadRecList until its response or failure; while set, refresh is
     * ignored and updateLoadingState won't finish the refresh.
     */
    public boolean recListLoading = false;

    /**
     * Set only for the automatic first load in onResume, so the Toast-style loading shows; cleared
     * when that loading ends.
     */
    public boolean refreshing = false;
    public boolean firstResume = true;
    /**
     * A delete arriving while the tab is in the background is stored here and applied on the next
     * onResume.
     */
    public boolean pendingEventUpdate = false;
    public String pendingEventId = "";
    /**
     * Reused by trackBannerShow on every pass so no Rect is allocated per visible row.
     */
    public final Rect visibleRect = new Rect();

    /**
     * Guards against two overlapping list requests; unlike recListLoading, a skipped call leaves
     * this untouched.
     */
    public final AtomicBoolean requestingRecList = new AtomicBoolean(false);

    public ForumTabHomeFragment() {
        super(R.layout.fragment_forum_tab_home);
    }

    /**
     * The tab and category names are what BaseForumTabFragment receives for this tab.
     */
    @Override
    public String getTabName() {
        return "homepage";
    }

    @Override
    public String getCategoryName() {
        return "forum";
    }

    @NonNull
    @Override
    public ViewBinding createViewBinding(@NonNull View rootView) {
        // id tracks the view being looked up, so if a lookup fails the exception names that view's
        // resource; views are checked in order loading, placeholder, refresh layout, list.
        int id = R.id.loading_forum_home_tab;
        Loading loading = (Loading) rootView.findViewById(R.id.loading_forum_home_tab);
        if (loading != null) {
            id = R.id.placeholder_forum_home_tab;
            PlaceHolder placeHolder = (PlaceHolder) rootView.findViewById(R.id.placeholder_forum_home_tab);
            if (placeHolder != null) {
                id = R.id.refresh_layout;
                SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh_layout);
                if (refreshLayout != null) {
                    id = R.id.rv_container;
                    ItemShowRecyclerView rvContainer = (ItemShowRecyclerView) rootView.findViewById(R.id.rv_container);
                    if (rvContainer != null) {
                        return new FragmentForumTabHomeBinding((FrameLayout) rootView, loading, placeHolder, refreshLayout, rvContainer);
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void refreshData() {
        // Loading state is updated before the requests go out; requestData then resets the cursor
        // and reloads all three sections.
        updateLoadingState(true);
        requestData();
    }

    @Override
    public void refresh() {
        final Bundle bundle = new Bundle();
        bundle.putString("tab_name", "activity");
        bundle.putString("tab_name", "forum");
        bundle.putString("category_name", "homepage");
        bundle.putString("refresh_method", "pull");
        reportEvent("category_refresh", bundle);
        // Without a network, the pull indicator is closed and a toast is shown; no request is
        // made.
        if (!NetworkUtils2.isNetworkAvailable()) {
            updateLoadingState(false);
            GlobalUIManager.showToast(getString(com.quasavex.assistantphone.global.R.string.app_not_network_default_tip));
        } else {
            // A list request already under way would be skipped by loadRecList anyway; skipping
            // here also avoids re-sending the banner and topic requests.
            if (!recListLoading) {
                refreshData();
            }
        }
    }

    @Override
    public void loadMore() {
        // Fetches the next page using the current cursor; the event is reported only while the
        // fragment is resumed.
        loadRecList();

        final Bundle bundle = new Bundle();
        bundle.putString("tab_name", "activity");
        bundle.putString("tab_name", "forum");
        bundle.putString("category_name", "homepage");
        bundle.putString("refresh_method", "loadmore");
        if(getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            reportEvent("category_refresh", bundle);
        }
    }

    @Override
    public @Nullable SwipeRefreshLayout getRefreshLayout() {
        final FragmentForumTabHomeBinding binding = (FragmentForumTabHomeBinding) this.binding;
        return binding == null ? null : binding.refreshLayout;
    }

    @Override
    public @Nullable Loading getLoadingView() {
        final FragmentForumTabHomeBinding binding = (FragmentForumTabHomeBinding) this.binding;
        return binding != null ? binding.loading : null;
    }

    public final void updateLoadingState(boolean show) {
        // In the auto-refresh case, show opens Toast-style loading and hide closes it and clears
        // the flag. Otherwise show has no loading view of its own, and the refresh is finished
        // only when no list request is pending.
        if (refreshing) {
            if(show) {
                showLoading(Loading.Style.Toast);
            }else{
                finishRefresh();
                refreshing = false;
            }
        } else {
            if (!recListLoading) {
                finishRefresh();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleDeleteBean event) {
        Logger.d("ForumHomeFragment", "onEvent:" + event.itemId + " ");
        // Only the last deleted id is kept; a second delete before the next resume replaces the
        // first.
        pendingEventUpdate = true;
        pendingEventId = event.itemId;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Auto-loads once, on the first resume, and only if no posts have arrived yet.
        if(firstResume && contentItems.isEmpty()){
            refreshing = true;
            refreshData();
            final Bundle bundle = new Bundle();
            bundle.putString("tab_name", "forum");
            bundle.putString("category_name", "homepage");
            bundle.putString("refresh_method", "refresh_auto");
            reportEvent("category_refresh",bundle);
            firstResume = false;
        }
        // Exposure tracking runs only when the tab is the one the user sees, matching
        // setUserVisibleHint.
        if (getUserVisibleHint()) {
            final FragmentForumTabHomeBinding binding = (FragmentForumTabHomeBinding) this.binding;
            if (binding != null) {
                ItemShowRecyclerView rv = binding.list;
               trackBannerShow(rv);
                // 处理可见高度事件
                rv.checkExposure();
            }
        }
        if(pendingEventUpdate){
            // The stored id is removed from the adapter and the pending state is reset so it is
            // applied only once.
            contentAdapter.removeItemById(pendingEventId);
            pendingEventId = "";
            pendingEventUpdate = false;
        }
    }
    @Override
    public void onViewBindingCreated(@NonNull ViewBinding viewBinding) {
        FragmentForumTabHomeBinding binding = (FragmentForumTabHomeBinding) viewBinding;
        final ItemShowRecyclerView rv = binding.list;
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        // header view
        final Context context = getContext();
        final DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // The banner fills the screen width minus 16dp and keeps a 16:9 ratio; for a 1080 px
        // screen at density 3, width is 1080 - 48 = 1032 and height is 1032 * 9 / 16 = 580.
        final int bannerWidth = outMetrics.widthPixels - UIUtil.dip2px(context, 16.0);
        final int bannerHeight = bannerWidth * 9 / 16;
        bannerHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.forum_banner_header_layout, null);
        banner = bannerHeaderView.findViewById(R.id.banner);
        banner.getLayoutParams().height = bannerHeight;

        final View bannerIndicator = banner.findViewById(R.id.banner_indicatorId);
        if (bannerIndicator != null) {
            final int indicatorPadding = MediaUtils.dpToPx(context, 4f);
            bannerIndicator.setPadding(indicatorPadding, 0, indicatorPadding, 0);
            bannerIndicator.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.banner_point_bg_shape, null));
        }

        if (bannerHeaderView != null) {
            // The header stays hidden until setBannerVisible shows it.
            bannerHeaderView.setVisibility(View.GONE);
        }
        contentAdapter = new ForumContentListAdapter<>(forumItems);
        // Paging is driven by the RecyclerView's pre-load listener calling loadMore, not by the
        // adapter's own load-more.
        contentAdapter.setEnableLoadMore(false);
        contentAdapter.setCategoryAndSub("homepage", "");
        contentAdapter.mode = 0;
        contentAdapter.addHeaderView(bannerHeaderView);
        contentAdapter.bindToRecyclerView(rv);
        contentAdapter.activity = getActivity();

        // The listeners receive this fragment so they can reach its lists, adapter and paging
        // methods.
        rv.addPositionCallback(new HomeItemVisibilityTracker(this));
        rv.setPreLoadMoreListener(new HomeVisibleListener(this));
        rv.addOnScrollListener(new ForumTabScrollListener(this));
        banner.setAdapter(new BannerImageLoader(this));
        banner.setOnPageChangeListener(new BannerPageChangeListener(this));
        banner.setDelegate(new BannerClickListener(this));
        // show error
        final FragmentForumTabHomeBinding tabHomeBinding = (FragmentForumTabHomeBinding) this.binding;
        // Starts with the error placeholder showing; setContentVisible then swaps to the list when
        // a network is available, and a successful list response does the same later.
        if (tabHomeBinding != null) {
            tabHomeBinding.placeHolder.setVisibility(View.VISIBLE);
            tabHomeBinding.placeHolder.showError();
        }
        setContentVisible(NetworkUtils2.isNetworkAvailable());
        binding.placeHolder.setOnButtonClick(new RetryClickListener(this));
        requestData();
    }

    public final void setContentVisible(final boolean visible) {
        final FragmentForumTabHomeBinding binding = (FragmentForumTabHomeBinding) this.binding;
        if (binding != null) {
            binding.refreshLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            binding.placeHolder.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }

    public final void requestData() {
        // Resetting the cursor makes the list response treat itself as the first page, clearing
        // old posts.
        cursor = null; // null requests the first page
        final Map<String, String> commonParams = AppUtilsKt.commonParams();
        ((HashMap<String, String>)commonParams).put("resource_id", TestModeManager.isBoeMode() ? "89" : "232");
        AppUtils2.createBbsService().getContentListByResourceId(commonParams).enqueue(new ForumBannerCallback(this));
        loadRecList();
        // Requests the hot topics with the argument 3; its callback fills topicItems, which
        // applyContentData places in the list.
        AppUtilsKt.getHotTopics(String.valueOf(3))
                .enqueue(new ForumTopicCallback(this));
    }

    public final void loadRecList() {
        // recListLoading is set even when the call is skipped below; the pending request's
        // callback clears it.
        recListLoading = true;
        Logger.d("ForumHomeFragment", "requestRecListData doGet " + cursor);
        if (requestingRecList.get()) {
            Logger.d("ForumHomeFragment", "isRequestingRecListData skip request for " + cursor);
            return;
        }
        requestingRecList.set(true);

        final String pageSize = String.valueOf(20);
        final String itemType = "2";
        final String poolType = "2";
        final Map<String, String> commonParams = AppUtilsKt.commonParams();
        ((HashMap<String, String>)commonParams).put("page_size", pageSize);
        ((HashMap<String, String>)commonParams).put("pool_type", poolType);
        ((HashMap<String, String>)commonParams).put("item_type", itemType);
        ((HashMap<String, String>)commonParams).put("cursor", cursor);
        AppUtils2.createBbsService().getContentsByPool(commonParams).enqueue(new DefaultResponseCallback() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // On failure both flags are reset before the loading UI is closed, so
                // updateLoadingState can finish the refresh; then the error placeholder replaces
                // the list.
                super.onFailure(call, t);
                requestingRecList.set(false);
                Logger.e("ForumHomeFragment", "requestRecListData: failed, " + t.getMessage());
                recListLoading = false;

                updateLoadingState(false);
                finishLoadMore(false, false);

                final FragmentForumTabHomeBinding tabBinding = (FragmentForumTabHomeBinding) ForumTabHomeFragment.this.binding;
                if (tabBinding != null) {
                    tabBinding.placeHolder.setVisibility(View.VISIBLE);
                    tabBinding.placeHolder.showError();
                }
                setContentVisible(false);
            }

            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                super.onResponse(call, response);

                requestingRecList.set(false);
                recListLoading = false;

                updateLoadingState(false);
                BaseBean<List<BeanContentItem>> resp =
                        (BaseBean<List<BeanContentItem>>) ApiServiceFactory.fromJson(response.body(), new TypeToken<BaseBean<List<BeanContentItem>>>() {
                        }.getType());
                Logger.d("ForumHomeFragment", "resp =  " + resp);
                if (contentAdapter != null) {
                    // A null or unsuccessful body ends load-more as failed and leaves the lists
                    // and cursor unchanged, so the same page is asked for again.
                    if (resp == null || resp.isSuccess() == false) {
                        Logger.d("LoadMoreViewFix", "requestRecListData: null bean or failed");
                        finishLoadMore(false, false);
                        return;
                    }
                    if (resp.getData() == null || ((List<BeanContentItem>) resp.getData()).isEmpty()) {
                        Logger.d("LoadMoreViewFix", "requestRecListData: data null or empty");
                        // An empty page with no more data marks the end of the list; an empty page
                        // that claims more keeps load-more open without moving the cursor.
                        if(!resp.getHasMore()){
                            finishLoadMore(true, true);
                        }else{
                            finishLoadMore(false, false);

                        }
                        return;
                    }
                }
                final List<BeanContentItem> resData = resp.getData();
                final boolean hasMore = resp.getHasMore();
                // cursor still holds the value this request was sent with, since it is updated
                // only after the data is applied.
                final boolean isFirstPage = (cursor == null);
                if (isFirstPage) {
                    contentItems.clear();
                }
                // Measured after clearing and before adding; e.g. on page two with 4 posts so far,
                // topics are moved again, but with 20 posts they stay where they are.
                final boolean needInsertTopics = isFirstPage || contentItems.size() < 7;
                if (resData != null) {
                    for (int i = 0; i < resData.size(); i++) {
                        BeanContentItem beanContentItem = resData.get(i);
                        Logger.d("ForumHomeFragment", "index " + i + " " + beanContentItem.getMainTitle());
                    }
                    contentItems.addAll(resData);
                }
                // Must run before cursor changes, since applyContentData is given isFirstPage
                // rather than reading the cursor.
                applyContentData(ForumTabHomeFragment.this, isFirstPage, needInsertTopics, resData);
                finishLoadMore(resp.isSuccess(), !resp.getHasMore());
                ApiServiceFactory.logFormat("ForumHomeFragment", "requestRecListData: size(%d), hasMore(%b), cursor(%s -> %s)", contentItems.size(), hasMore, cursor, resp.getCursor());
                // The next loadMore continues from the cursor the server returned.
                cursor = resp.getCursor(); // <-- 更新游标，下次请求继续
                setContentVisible(true);
            }
        });
    }

    public static void applyContentData(final ForumTabHomeFragment fragment, final boolean isFirstPage, final boolean needInsertTopics, final List<BeanContentItem> resData) {
        // The first page replaces everything, including the topic block from the last load.
        if (isFirstPage) {
            fragment.forumItems.clear();
        }
        if (resData != null && !resData.isEmpty()) {
            fragment.forumItems.addAll(resData);
        }
        if (needInsertTopics) {
            // only one topic block is kept in the list
            for (BaseForumItem item : fragment.forumItems) {
                // The loop breaks straight after removing, so the for-each iterator is not
                // advanced over a changed list.
                if (item.getItemType() == 2) {
                    fragment.forumItems.remove(item);
                    break;
                }
            }
            // The topic block goes at index 6, the seventh row, or at the end when fewer than
            // seven items exist; e.g. 20 posts give 21 rows with topics at index 6, and 3 posts
            // give topics at index 3.
            if (fragment.forumItems.size() < 7) {
                fragment.forumItems.add(fragment.topicItems);
            } else {
                fragment.forumItems.add(6, fragment.topicItems);
            }
        }
        // The adapter is handed the same forumItems list each time.
        fragment.contentAdapter.setNewData(fragment.forumItems);
    }

    public static void setBannerVisible(final ForumTabHomeFragment fragment, final boolean visible) {
        if (fragment.bannerHeaderView != null) {
            fragment.bannerHeaderView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PageState state) {
        // state.count is an adapter position, so headers are subtracted to index the data;
        // state.index is used as the like count and state.enabled as the liked flag.
        BeanContentItem item = (BeanContentItem) contentAdapter.getItem(state.count - contentAdapter.getHeaderLayoutCount());
        if (item != null) {
            item.setLikeCount(state.index);
            item.setLike(state.enabled);
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Mirrors onResume so exposures are reported when the pager switches to this tab, not only
        // on resume.
        if (isVisibleToUser) {
            final FragmentForumTabHomeBinding binding = (FragmentForumTabHomeBinding) this.binding;
            if (binding != null) {
                ItemShowRecyclerView rv = binding.list;
                trackBannerShow(rv);
                // 处理可见高度事件
                rv.checkExposure();
            }
        }

    }

    public void trackBannerShow(RecyclerView rv) {
        // Returns early when the tab isn't visible, the list is null or has no layout manager; the
        // manager is assumed to be a LinearLayoutManager.
        if(!getUserVisibleHint()){
            return;
        }
        if (rv == null) {
            return;
        }
        RecyclerView.LayoutManager manager = rv.getLayoutManager();
        if (manager == null) {
            return;
        }
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
        final int first = linearLayoutManager.findFirstVisibleItemPosition();
        final int last = linearLayoutManager.findLastVisibleItemPosition();
        final int headerCount = contentAdapter.getHeaderLayoutCount();
        for (int i = first; i <= last; i++) {
            // banner
            View view = manager.findViewByPosition(i);
            if (view == null) {
                continue;
            }
            // Only header rows, positions below the header count, are treated as the banner, and
            // only once posts exist.
            if (!contentItems.isEmpty() && i >= 0 && i < headerCount) {
                view.getLocalVisibleRect(visibleRect);
                boolean isShow;
                if (visibleRect != null) {
                    if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                        // Counted as shown only when the whole header is visible along the scroll
                        // axis, i.e. its visible rect is as tall (or wide) as the view.
                        isShow = visibleRect.height() == view.getHeight();
                    } else {
                        isShow = visibleRect.width() == view.getWidth();
                    }
                } else {
                    isShow = false;
                }
                if (isShow) {
                    int currentPosition = banner.getCurrentItem();
                    // The resource reported is the banner's current page, so bannerResources must
                    // hold an entry at that index.
                    BeanResource resource = bannerResources.get(currentPosition);
                    TrackData trackData = new TrackData();
                    trackData.bundle.putString("category_name", "homepage");
                    trackData.bundle.putString("tab_name", "forum");
                    trackData.bundle.putString("cell_type", "banner");
                    trackData.setGroupId(resource.getId());
                    trackData.setGroupTitle(resource.getName());
                    trackData.setGroupTypePost();
                    // banner rank == 1
                    trackData.setCellOrder(1);
                    // Group rank is the 1-based adapter position of the header row.
                    trackData.setGroupRank((i + 1));
                    trackData.setPicUrl(resource.getUrl());
                    reportEvent("client_show",
                            trackData.toBundle());
                }
            }
        }
    }
}
