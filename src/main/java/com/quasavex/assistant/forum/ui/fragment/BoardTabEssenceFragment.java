/*
 * Shows a cursor-paged list of pool content items for one board category and reports what the user
 * sees of it. initViews reads the arguments, wires the adapter, the load-more and scroll listeners
 * and the empty-state view, then calls refreshList, which clears cursor so requestEssenceList
 * replaces the list rather than appending to it. The response callback shares cursor, isLoading,
 * sortType and contentItems with the EventBus handlers: a CountBean changes sortType, and a
 * response fetched with an older sort is dropped and fetched again. Exposure events from
 * trackVisibleItems and a stay-time event from onPause go to the inherited tracker.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistant.ui.widget.EmptyStateView;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.Category;
import com.quasavex.assistat.tracker.TrackData;

import app.util.AppUtils2;
import app.forum.style.AppUtilsKt;
import app.forum.bean.ArticleDeleteBean;
import app.forum.bean.CountBean;
import app.forum.bean.ItemPosition;
import app.core.assistant.forum.ui.listener.EmptyStateRetryListener;
import app.core.assistant.forum.ui.listener.EssenceLoadMoreListener;
import app.core.assistant.forum.ui.listener.EssenceScrollListener;
import app.core.assistant.forum.ui.listener.FirstLoadRunnable;
import app.network.callback.DefaultResponseCallback;
import app.util.media.MediaUtils;
import app.ui.widget.CustomLoadMoreView;
import app.network.util.NetworkUtils2;
import app.network.api.ApiServiceFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;

@SuppressLint("NonConstantResourceId")
public class BoardTabEssenceFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.rv_container)
    public RecyclerView rv_container;

    @BindView(R.id.state_container)
    public View mEmptyStateContainer;

    @BindView(R.id.state_view)
    public EmptyStateView mEmptyStateView;

    /**
     * The adapter is built on this same list, and the callback mutates it in place before passing
     * it back through setNewData.
     */
    public final List<BeanContentItem> contentItems = new ArrayList<>();
    public ForumContentListAdapter<BeanContentItem> adapter;
    public String categoryId = "";
    public String subcategoryName = "";
    public String totalPost = "0";
    public String totalTodayPost = "0";
    /**
     * Sent to the request as a string, and compared again in the callback to detect a sort change
     * made while a request was in flight.
     */
    public int sortType = 1;                // 1: by post, 2: by comment
    /**
     * Null means the next response is a first page, which replaces the list, scrolls to top and
     * may show the empty state; each successful response stores the server's next cursor here.
     */
    public String cursor = null;
    /**
     * True from the moment a request is enqueued until either callback runs; a CountBean triggers
     * a refresh only while this is false.
     */
    public boolean isLoading = false;
    /**
     * Set by an ArticleDeleteBean event together with pendingItemId; onResume removes that item
     * from the adapter and resets both.
     */
    public boolean hasPendingItem = false;
    public String pendingItemId;

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_board_detail_tab_layout;
    }

    /**
     * Sends exposure events for the fully visible items of the list.
     */
    public final void trackVisibleItems(RecyclerView recyclerView) {
        // Hidden tabs report no exposures.
        if (!getUserVisibleHint() || recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        Rect rect = new Rect();
        // The cast relies on the LinearLayoutManager installed in initViews.
        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
        int first = linearManager.findFirstVisibleItemPosition();
        int last = linearManager.findLastVisibleItemPosition();

        for (int position = first; position <= last; position++) {
            View view = layoutManager.findViewByPosition(position);
            // Positions are used directly as indexes into contentItems, so a position past the end
            // of the list, such as the load-more footer, is skipped.
            if (view == null || contentItems.isEmpty() || position > contentItems.size() - 1) {
                continue;
            }

            // Fills rect with the unclipped part of the view; an item counts only when fully
            // shown, so a 300px row with 120px off screen gives a height of 180 and is skipped.
            view.getLocalVisibleRect(rect);
            boolean visible = linearManager.getOrientation() == RecyclerView.VERTICAL
                ? rect.height() == view.getHeight()
                : rect.width() == view.getWidth();
            if (!visible) {
                continue;
            }

            Logger.i("KLB", "latest - fist all wisible: " + position + " " + view);
            BeanContentItem item = contentItems.get(position);
            if (item == null) {
                continue;
            }

            TrackData trackData = new TrackData();
            trackData.bundle.putString("category_name", "plate");
            trackData.bundle.putString("tab_name", "forum");
            // Rank is 1-based, so the item at position 0 is reported as rank 1.
            trackData.setRank(position + 1);
            trackData.setCardStyle(1);
            trackData.setFromFeed();
            trackData.setItemId(item.getContent().getItemId());
            trackData.setItemName(item.getContent().getName());
            trackData.setUserId(item.getUserId());
            trackData.setGoodPoolStatus(item.isGoodPoolStatus());
            trackData.setTopPoolStatus(item.isTopPoolStatus());
            trackData.setCommentCount(item.getCommentCount());
            trackData.setLikeCount(item.getLikeCount());
            trackData.setTopicName(item.getTopicName());
            trackData.setSubcategoryName(subcategoryName + "_top");
            // Only the first category's name is reported.
            if (item.getCategories() != null && !item.getCategories().isEmpty()) {
                trackData.setPostCategory(((Category) item.getCategories().get(0)).getName());
            }

            Bundle bundle = trackData.toBundle();
            if (tracker != null) {
                tracker.track("client_show", bundle);
            }
        }
    }

    @Override
    public void initViews() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryId = arguments.getString("id");
            subcategoryName = arguments.getString("subcategory_name");
            totalPost = arguments.getString("total_post");
            totalTodayPost = arguments.getString("total_today_post");
        }
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_container.setLayoutManager(layoutManager);

        adapter = new ForumContentListAdapter<>(contentItems);
        adapter.setCategoryAndSub("plate", subcategoryName + "_top");
        adapter.mode = 3;
        adapter.bindToRecyclerView(rv_container);
        adapter.activity = getActivity();

        adapter.setOnLoadMoreListener(new EssenceLoadMoreListener(this), rv_container);
        adapter.setLoadMoreView(new CustomLoadMoreView());

        EssenceScrollListener listener = new EssenceScrollListener(this);
        rv_container.addOnScrollListener(listener);

        // initial state
        if (mEmptyStateView != null) {
            // Type 1 is also what the failure path sets, while an empty response sets type 0.
            mEmptyStateView.style = 1;
            mEmptyStateView.type = 1;
            mEmptyStateView.updateViews();
        }
        // The cursor is still null here, so the empty container appears at once when there is no
        // network and stays hidden otherwise.
        updateEmptyState(NetworkUtils2.isNetworkAvailable());

        mEmptyStateView.setOnButtonClickListener(new EmptyStateRetryListener(this));

        int statusBarHeight = MediaUtils.getStatusBarHeight(context);
        int toolbar1Height = MediaUtils.dpToPx(context, 48.0f);
        int toolbar2Height = MediaUtils.dpToPx(context, 40.0f);
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) mEmptyStateView.getLayoutParams();
        // Pulls the empty state up by half the status bar plus two toolbars of 48dp and 40dp; at
        // density 3 with a 72px status bar that is (72 + 144 + 120) / 2 = 168px upward.
        flp.topMargin = -(statusBarHeight + toolbar1Height + toolbar2Height) / 2;
        mEmptyStateView.setLayoutParams(flp);

        // initial refresh
        refreshList(true);
        if (getUserVisibleHint()) {
            Bundle bundle = new Bundle();
            bundle.putString("tab_name", "forum");
            bundle.putString("category_name", "plate");
            bundle.putString("refresh_method", "refresh_auto");
            if (tracker != null) {
                tracker.track("category_refresh", bundle);
            }
        }
    }

    public void refreshList(boolean isDefault) {
        // Clearing the cursor makes the callback treat the response as the first page; the type
        // argument is always "1".
        this.cursor = null;
        setLoadingState(true);
        requestEssenceList(String.valueOf(categoryId), "1", String.valueOf(sortType), isDefault);
    }

    public final void setLoadingState(boolean isLoading) {
        // This tab shows no loading indicator.
    }

    public final void requestEssenceList(String id, String type, String sort, final boolean isDefault) {
        isLoading = true;

        // Requests pages of 20 items; a null cursor asks for the first page.
        Call<String> call = AppUtilsKt.getPoolContents(id, type, String.valueOf(20), sort, cursor);
        final String logTag = "ForumBoardDetailActivity.Ess";

        call.enqueue(new DefaultResponseCallback() {
            @Override
            public void onFailure(Call<String> call2, Throwable t) {
                super.onFailure(call2, t);
                Logger.e(logTag, AppUtils2.newBuilderWith("requestForumAreaDetail: failed, ").append(t.getMessage()).toString());
                isLoading = false;
                setLoadingState(false);
                // sort holds the value this request was sent with; if a CountBean changed sortType
                // meanwhile (for example 1 to 2 while isLoading blocked its refresh), the result
                // is discarded and a new refresh is issued with sort 2.
                if (!sort.equals(String.valueOf(sortType))) {
                    refreshList(false);
                    return;
                }
                adapter.loadMoreFail();

                if (mEmptyStateView != null) {
                    mEmptyStateView.style = 1;
                    mEmptyStateView.type = 1;
                    mEmptyStateView.updateViews();
                }
                // The empty container appears only if no page has loaded yet (cursor null); a
                // failed later page leaves the list shown.
                updateEmptyState(false);
            }

            @Override
            public void onResponse(Call<String> call2, SsResponse<String> response) {
                super.onResponse(call2, response);
                isLoading = false;
                setLoadingState(false);
                if (!sort.equals(String.valueOf(sortType))) {
                    refreshList(false);
                    return;
                }

                // The anonymous TypeToken subclass keeps the full generic type
                // BaseBean<List<BeanContentItem>> for parsing.
                Type beanType = new TypeToken<BaseBean<List<BeanContentItem>>>() {
                }.getType();
                BaseBean<List<BeanContentItem>> bean = (BaseBean<List<BeanContentItem>>) ApiServiceFactory.fromJson(response.body(), beanType);
                // A missing or unsuccessful body only fails the footer; the list, the cursor and
                // the empty state stay as they were.
                if (bean == null || !bean.isSuccess()) {
                    Logger.d(logTag, "getForumAreaDetailCall: null bean or failed");
                    adapter.loadMoreFail();
                    return;
                }

                List<BeanContentItem> data = bean.getData();
                if (data == null || data.isEmpty()) {
                    Logger.d(logTag, "getForumAreaDetailCall: data null or empty");
                    // An empty first page drops stale items from an earlier sort or refresh; an
                    // empty later page keeps what is already loaded.
                    if (cursor == null) {
                        contentItems.clear();
                        adapter.setNewData(contentItems);
                    }
                    adapter.loadMoreFail();

                    if (mEmptyStateView != null) {
                        mEmptyStateView.style = 1;
                        mEmptyStateView.type = 0;
                        mEmptyStateView.updateViews();
                    }
                    updateEmptyState(false);
                    return;
                }

                // First page replaces the list, later pages append to it.
                if (cursor == null) {
                    contentItems.clear();
                }

                contentItems.addAll(data);
                adapter.setNewData(contentItems);

                // When the server reports no more data, load-more stops; otherwise the footer is
                // reset for the next page.
                if (!bean.getHasMore()) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }

                // After a refresh the list jumps back to its first item.
                if (cursor == null && rv_container != null) {
                    rv_container.scrollToPosition(0);
                }

                ApiServiceFactory.logFormat(logTag,
                    "requestForumAreaDetail: id(%s), type(%s), sort(1post,2comment)=%d, size(%d), hasMore(%b), cursor(%s -> %s)",
                    id, type, sortType, contentItems.size(), bean.getHasMore(), cursor, bean.getCursor());

                // Must come after the cursor == null checks and the log line above; storing it
                // earlier would make a first page append to old items and would log the new cursor
                // as the old one.
                cursor = bean.getCursor();
                updateEmptyState(true);

                // Only the initial load from initViews schedules FirstLoadRunnable, and posting it
                // runs it after the pending layout pass.
                if (isDefault && rv_container != null) {
                    rv_container.post(new FirstLoadRunnable(BoardTabEssenceFragment.this));
                }
            }
        });
    }

    public final void updateEmptyState(boolean hasData) {
        if (mEmptyStateContainer != null) {
            // The container shows only when there is no data and no page has loaded yet; with a
            // cursor already set, a failure keeps the loaded list visible.
            boolean isEmpty = !hasData && cursor == null;
            mEmptyStateContainer.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ItemPosition event) {
        // event.count is a position that includes header views, so the header count is subtracted;
        // a count of 3 with one header gives data index 2.
        int indexInAdapter = event.count - adapter.getHeaderLayoutCount();
        BeanContentItem item = adapter.getItem(indexInAdapter);
        if (item != null) {
            // event.index is stored as the like count and event.enabled as the like flag.
            item.setLikeCount(event.index);
            item.setLike(event.enabled);
            adapter.setData(event.count - adapter.getHeaderLayoutCount(), item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Re-reads the arguments so the stay event carries the current totals and subcategory.
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryId = arguments.getString("id");
            subcategoryName = arguments.getString("subcategory_name");
            totalPost = arguments.getString("total_post");
            totalTodayPost = arguments.getString("total_today_post");
        }

        // track stay duration of this tab
        TrackData trackData = new TrackData();
        trackData.bundle.putString("tab_name", "forum");
        trackData.bundle.putString("category_name", "plate");
        trackData.setSubcategoryName(subcategoryName + "_top");
        trackData.bundle.putString("from_category", "plate");
        trackData.bundle.putString("total_posts", totalPost);
        trackData.bundle.putString("today_posts", totalTodayPost);
        // visibleStartTime is inherited; the difference is the time in milliseconds since it was
        // last set.
        long duration = System.currentTimeMillis() - visibleStartTime;
        trackData.setStayTime(duration);

        Bundle bundle = trackData.toBundle();
        if (tracker != null) {
            tracker.track("stay_category", bundle);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getUserVisibleHint() && rv_container != null) {
            trackVisibleItems(rv_container);
        }

        // A deletion reported while away is applied only on return, with removeItemById.
        if (hasPendingItem) {
            adapter.removeItemById(pendingItemId);
            pendingItemId = "";
            hasPendingItem = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArticleDeleteBean event) {
        Logger.d("ForumBoardDetailActivity.Ess", "onEvent:" + event.itemId + " ");
        // Only the id is recorded; a second deletion before the next resume replaces the first.
        hasPendingItem = true;
        pendingItemId = event.itemId;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountBean event) {
        if (event == null) {
            return;
        }

        // sortType is updated even while a request is running; that request's callback then sees
        // the mismatch and refreshes.
        sortType = event.value;
        Logger.e("ForumBoardDetailActivity.Ess",
            AppUtils2.newBuilderWith("onEvent: sortType(1post,2comment) = ").append(sortType).toString());

        // Only refresh when not loading
        if (!isLoading) {
            refreshList(false);

            if (getUserVisibleHint()) {
                Bundle bundle = new Bundle();
                bundle.putString("tab_name", "forum");
                bundle.putString("category_name", "plate");
                bundle.putString("refresh_method", "pull");
                if (tracker != null) {
                    tracker.track("category_refresh", bundle);
                }
            }
        }
    }
}
