/*
 * Shows the forum's latest-content feed as a paged list with a hot-topic header row,
 * pull-to-refresh, preloading of further pages and an error placeholder. Every load goes through
 * requestLatestList: reloadFromStart clears the cursor to ask for the first page, loadMore reuses
 * the saved cursor, and the response callback stores the next cursor, merges rows through
 * applyListData and switches between list and placeholder. The fields loading, cursor and
 * autoRefreshPending are shared by these calls and decide how finishRefresh ends the indicators.
 * Deletion and like events from EventBus change the shown rows in place.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistant.forum.adapter.ItemShowRecyclerView;
import com.quasavex.assistant.forum.databinding.FragmentForumTabTrendBinding;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BaseForumItem;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.BeanTopicItems;

import app.network.callback.DefaultResponseCallback;
import app.forum.style.AppUtilsKt;
import app.forum.bean.ArticleDeleteBean;
import app.forum.bean.ScrollState;
import app.core.common.forum.ui.listener.PreLoadMoreListener;
import app.forum.tabs.callbacks.TrendItemVisibilityTracker;
import app.forum.tabs.callbacks.TrendRetryClickListener;
import app.core.common.forum.ui.listener.HotTopicsCallback;
import app.bootstrap.AppUtils2;
import app.network.util.NetworkUtils2;
import app.network.api.ApiServiceFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class ForumTabTrendFragment
    extends BaseForumTabFragment {

  /**
   * Rows given to the adapter, with the topic header at index 0 and content items after it; the
   * adapter is built over this same list.
   */
  public final List<BaseForumItem> items = new ArrayList<>();
  /**
   * Content items received along the current cursor chain; cleared when a first page arrives and
   * checked in onResume to decide whether an automatic refresh is still needed.
   */
  public final List<BeanContentItem> contentItems = new ArrayList<>();
  /**
   * One shared header instance, put back at the top each time a first page is merged.
   */
  public final BeanTopicItems topicItems = new BeanTopicItems();

  /**
   * Paging cursor sent with each request; null asks for the first page, and each successful
   * response replaces it with the server's next cursor.
   */
  public String cursor = null;
  public ForumContentListAdapter<BaseForumItem> adapter;
  /**
   * True while a request is in flight; refresh starts no new load while it is set, and
   * finishRefresh leaves the pull indicator alone.
   */
  public boolean loading = false;
  /**
   * Marks a load started without a pull, so finishRefresh shows and hides the toast-style loading
   * view instead of the swipe indicator.
   */
  public boolean autoRefreshPending = false;
  public boolean firstLoad = true;
  /**
   * Set by a deletion event and consumed on the next resume together with pendingEventItemId.
   */
  public boolean hasPendingEvent = false;
  public String pendingEventItemId;

  public ForumTabTrendFragment() {
    super(R.layout.fragment_forum_tab_trend);
  }

  @Override
  public String getTabName() {
    return "trends";
  }

  @Override
  public String getCategoryName() {
    return "forum";
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs only on a resume before any content has arrived; clearing firstLoad keeps it from
    // repeating.
    if (firstLoad && contentItems.isEmpty()) {
      autoRefreshPending = true;
      reloadFromStart();
      Bundle bundle = new Bundle();
      bundle.putString("tab_name", "activity");
      bundle.putString("tab_name", "forum");
      bundle.putString("category_name", "trends");
      bundle.putString("refresh_method", "refresh_auto");
      reportEvent("category_refresh", bundle);
      firstLoad = false;
    }
    if (getUserVisibleHint()) {
      FragmentForumTabTrendBinding trendBinding = (FragmentForumTabTrendBinding) binding;
      if (trendBinding != null) {
        ItemShowRecyclerView list = trendBinding.list;
        // Posted so exposure is checked after the list has laid out its rows.
        list.post(list::checkExposure);
      }
    }
    // apply a deletion that arrived while the page was in the background
    if (hasPendingEvent) {
      adapter.removeItemById(pendingEventItemId);
      pendingEventItemId = "";
      hasPendingEvent = false;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ArticleDeleteBean event) {
    Logger.d("ForumTabTrendFragment", "onEvent:" + event.itemId + " ");
    hasPendingEvent = true;
    pendingEventItemId = event.itemId;
  }

  @Override
  public void onViewBindingCreated(@NonNull ViewBinding viewBinding) {
    FragmentForumTabTrendBinding trendBinding = (FragmentForumTabTrendBinding) viewBinding;
    ItemShowRecyclerView list = trendBinding.list;
    list.setLayoutManager(new LinearLayoutManager(getContext()));
    adapter = new ForumContentListAdapter<>(items);
    // The adapter's own load-more is turned off; the list gets a PreLoadMoreListener instead.
    adapter.setEnableLoadMore(false);
    adapter.setCategoryAndSub("trends", "");
    adapter.mode = 1;
    adapter.bindToRecyclerView(list);
    adapter.activity = getActivity();
    list.setPreLoadMoreListener(new PreLoadMoreListener(this));
    list.addPositionCallback(new TrendItemVisibilityTracker(this));
    FragmentForumTabTrendBinding currentBinding = (FragmentForumTabTrendBinding) binding;
    if (currentBinding != null) {
      currentBinding.placeHolder.showError();
    }
    // Shows the list when the network is available, otherwise the placeholder that was switched to
    // its error state just above.
    updateLoadingVisibility(NetworkUtils2.isNetworkAvailable());
    trendBinding.placeHolder.setOnButtonClick(new TrendRetryClickListener(this));
    // The first page is requested as soon as the view exists, along with the hot topics that feed
    // the header.
    requestLatestList();
    AppUtilsKt.getHotTopics(String.valueOf(3)).enqueue(new HotTopicsCallback(this));
  }

  public final void requestLatestList() {
    loading = true;
    // The cursor value is read here so the body carries the page this call asks for; null means
    // the first page.
    String currentCursor = cursor;

    Map<String, String> params = AppUtilsKt.commonParams();
    Map<String, Object> src = new HashMap<>();
    src.put("page_size", 10);
    src.put("cursor", currentCursor);

    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
    Gson gson = new GsonBuilder().create();
    String json = gson.toJson(src);
    RequestBody body = RequestBody.create(mediaType, json);

    AppUtils2.createBbsService().forumGetLatestList(params, body).enqueue(new DefaultResponseCallback() {
      @Override public void onResponse(Call<String> call, SsResponse<String> response) {
        super.onResponse(call, response);
        // loading is cleared before finishRefresh(false) so that call can end the pull indicator.
        loading = false;
        finishRefresh(false);
        BaseBean bean = (BaseBean) ApiServiceFactory.fromJson(response.body(),
            new TypeToken<BaseBean<List<BeanContentItem>>>() {}.getType());
        // Failed or unreadable responses end load-more as failed and leave rows and cursor
        // unchanged.
        if (bean == null || !bean.isSuccess()) {
          Logger.d("ForumTabTrendFragment", "requestLatestList: null bean or failed");
          finishLoadMore(false, false);
          return;
        }
        List<BeanContentItem> data = (List) bean.getData();
        if (data == null || data.isEmpty()) {
          Logger.d("ForumTabTrendFragment", "requestLatestList: data null or empty");
          finishLoadMore(false, false);
          return;
        }
        // A cursor still null means this response answers a reload, so old content is replaced
        // rather than extended.
        boolean first = cursor == null;
        if (first) {
          contentItems.clear();
        }
        contentItems.addAll(data);
        // The same flag both resets the rows and reinserts the header; for example a first page of
        // 10 gives 11 rows, and a following page of 10 is appended for 21.
        applyListData(ForumTabTrendFragment.this, first, first, data);
        // Load-more is marked finished for good when the server reports no further pages.
        finishLoadMore(bean.isSuccess(), !bean.getHasMore());
        ApiServiceFactory.logFormat(
            "ForumTabTrendFragment",
            "requestLatestList: size(%d), hasMore(%b), cursor(%s -> %s)",
            contentItems.size(),
            bean.getHasMore(),
            cursor,
            bean.getCursor()
        );
        // Stored after logging so the log shows the old cursor next to the new one.
        cursor = bean.getCursor();
        updateLoadingVisibility(true);
      }

      @Override public void onFailure(Call<String> call, Throwable e) {
        super.onFailure(call, e);
        Logger.e(
            "ForumTabTrendFragment",
            "requestLatestList: failed, " + e.getMessage()
        );
        loading = false;
        finishRefresh(false);
        finishLoadMore(false, false);
        // On a network failure the error placeholder replaces the list.
        FragmentForumTabTrendBinding trendBinding = (FragmentForumTabTrendBinding) binding;
        if (trendBinding != null) {
          trendBinding.placeHolder.showError();
        }
        updateLoadingVisibility(false);
      }
    });
  }

  public final void updateLoadingVisibility(boolean contentVisible) {
    FragmentForumTabTrendBinding trendBinding = (FragmentForumTabTrendBinding) binding;
    if (trendBinding != null) {
      trendBinding.refreshLayout.setVisibility(contentVisible ? View.VISIBLE : View.GONE);
      trendBinding.placeHolder.setVisibility(contentVisible ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Static merge used by the response callback: first clears the rows, list is appended when not
   * empty, and replaceTopic moves the header to the top before the adapter is handed the same
   * list.
   */
  public static void applyListData(ForumTabTrendFragment fragment, boolean first, boolean replaceTopic, List list) {
    if (first) {
      fragment.items.clear();
    }
    if (list != null && !list.isEmpty()) {
      fragment.items.addAll(list);
    }
    if (replaceTopic) {
      // drop the old topic header (item type 2) and put the current one on top
      for (BaseForumItem item : fragment.items) {
        // The loop stops right after the removal, so iteration never continues over the changed
        // list.
        if (item.getItemType() == 2) {
          fragment.items.remove(item);
          break;
        }
      }
      // The header is added only when there are content rows; requestLatestList never reaches this
      // with an empty page.
      if (!fragment.items.isEmpty()) {
        fragment.items.add(0, fragment.topicItems);
      }
    }
    fragment.adapter.setNewData(fragment.items);
  }

  @NonNull
  @Override
  public ViewBinding createViewBinding(@NonNull View view) {
    // id always holds the view being looked up, so the exception names the first one missing; the
    // root view must be a FrameLayout.
    int id;
    id = R.id.loading_forum_trend_tab;
    Loading loading = view.findViewById(id);
    if (loading != null) {
      id = R.id.placeholder_forum_trend_tab;
      PlaceHolder placeHolder = view.findViewById(id);
      if (placeHolder != null) {
        id = R.id.refresh_layout;
        SwipeRefreshLayout refreshLayout = view.findViewById(id);
        if (refreshLayout != null) {
          id = R.id.rv_container;
          ItemShowRecyclerView list = view.findViewById(id);
          if (list != null) {
            return new FragmentForumTabTrendBinding(
                (FrameLayout) view,
                loading,
                placeHolder,
                refreshLayout,
                list
            );
          }
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: "
            .concat(view.getResources().getResourceName(id))
    );
  }

  public final void reloadFromStart() {
    // Reset before the request so both the request and its response treat this load as the first
    // page.
    cursor = null;
    finishRefresh(true);
    requestLatestList();
  }

  /**
   * While an automatic load is pending, true shows the toast-style loading view and false hides it
   * and clears the flag; otherwise the base indicator is ended only when no request is running.
   */
  public final void finishRefresh(boolean show) {
    if (autoRefreshPending) {
      if (show) {
        showLoading(Loading.Style.Toast);
      } else {
        hideLoading();
        autoRefreshPending = false;
      }
    } else if (!loading) {
      finishRefresh();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  @SuppressLint("NotifyDataSetChanged")
  public void onEvent(ScrollState scrollState) {
    ForumContentListAdapter<BaseForumItem> forumContentListAdapter = adapter;
    // Events that arrive before the adapter exists are ignored.
    if (forumContentListAdapter == null) {
      return;
    }
    // count carries the adapter position, index the like count and enabled the liked flag; for
    // example count 3 with one header view updates data item 2.
    int position = scrollState.count;
    BeanContentItem item =
        (BeanContentItem) forumContentListAdapter.getItem(position - forumContentListAdapter.getHeaderLayoutCount());
    if (item != null) {
      item.setLikeCount(scrollState.index);
      item.setLike(scrollState.enabled);
      forumContentListAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void refresh() {
      // Pull-to-refresh: the event is reported first, then offline shows a toast and stops the
      // indicator, and a load already in flight is left to finish instead of starting another.
      Bundle bundle = new Bundle();
      bundle.putString("tab_name", "activity");
      bundle.putString("tab_name", "forum");
      bundle.putString("category_name", "trends");
      bundle.putString("refresh_method", "pull");
      this.reportEvent("category_refresh", bundle);
      if (!NetworkUtils2.isNetworkAvailable()) {
          GlobalUIManager.showToast(getString(com.quasavex.assistantphone.global.R.string.app_not_network_default_tip));
          finishRefresh(false);
      } else if (!loading) {
          reloadFromStart();
      }
  }

  @Nullable @Override public Loading getLoadingView() {
    FragmentForumTabTrendBinding trendBinding = (FragmentForumTabTrendBinding) binding;
    return trendBinding != null ? trendBinding.loading : null;
  }

  @Nullable @Override public SwipeRefreshLayout getRefreshLayout() {
    FragmentForumTabTrendBinding trendBinding = (FragmentForumTabTrendBinding) this.binding;
    return trendBinding != null ? trendBinding.refreshLayout : null;
  }

  @Override
  public void loadMore() {
      // Asks for the next page with the saved cursor; unlike refresh it does not check loading.
      requestLatestList();
      Bundle bundle = new Bundle();
      bundle.putString("tab_name", "activity");
      bundle.putString("tab_name", "forum");
      bundle.putString("category_name", "trends");
      bundle.putString("refresh_method", "loadmore");
      this.reportEvent("category_refresh", bundle);
  }
}
