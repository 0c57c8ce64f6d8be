/*
 * Shows the "all" post list of one forum board in a paging RecyclerView. initViews reads the board
 * arguments, builds the adapter and requests the first page. refreshList resets the cursor and
 * calls requestContentList, whose callback replaces or appends items, sets the load-more state and
 * the empty view, and stores the next cursor. EventBus events change the sort order, queue a
 * deleted post for removal on the next resume, and update a post's like state. It also tracks
 * fully visible posts as client_show and reports the time on the page as stay_category in onPause.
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

import app.forum.bean.ArticleDeleteBean;
import app.forum.bean.ArticleSourceBean;
import app.forum.bean.ReportState;
import app.forum.bean.ViewState;
import app.forum.style.AppUtilsKt;
import app.forum.tabs.callbacks.BoardTabClickListener;
import app.forum.tabs.callbacks.BoardTabRefreshRunnable;
import app.forum.tabs.callbacks.ExposureScrollListener;
import app.forum.tabs.callbacks.LoadMoreListener;
import app.network.callback.DefaultResponseCallback;
import app.ui.widget.CustomLoadMoreView;
import app.util.media.MediaUtils;

import app.network.util.NetworkUtils2;
import app.network.api.ApiServiceFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressLint("NonConstantResourceId")
public class BoardTabAllFragment extends BaseFragment {

  /**
   * Used as the scroll position of the first item.
   */
  public static final int DEFAULT_INT = 0;
  /**
   * The same list is passed to the adapter's constructor and to setNewData, and trackVisibleItems
   * reads it by layout position.
   */
  public final List<BeanContentItem> contentItems = new ArrayList<>();
  public ForumContentListAdapter<BeanContentItem> adapter;
  public String boardId = "";
  public String subcategoryName = "";
  public String totalPost = "0";
  public String totalTodayPost = "0";
  /**
   * Set by an ArticleDeleteBean event together with hasPendingItemUpdate and consumed in onResume.
   */
  public String pendingItemId;
  /**
   * According to the request log, 1 sorts by post and 2 by comment.
   */
  public int sortType = 1;
  /**
   * Null means the next response is treated as the first page; after each page it is set to the
   * response's cursor.
   */
  public String cursor = null;
  /**
   * Set only from a ReportState event; while it is true, setLoadingState posts loading events.
   */
  public boolean needShowLoading = false;
  /**
   * True from the start of requestContentList until its callback runs; ReportState events do not
   * start a refresh while it is set.
   */
  public boolean isRequesting = false;
  public boolean hasPendingItemUpdate = false;
  @BindView(R.id.rv_container)
  public RecyclerView rv_container;

  @BindView(R.id.state_container)
  public View mEmptyStateContainer;

  @BindView(R.id.state_view)
  public EmptyStateView mEmptyStateView;

  public final void trackVisibleItems(RecyclerView recyclerView) {
    // Only a visible tab reports exposure.
    if (!getUserVisibleHint()) {
      return;
    }
    if (recyclerView == null) {
      return;
    }
    RecyclerView.LayoutManager layoutManager =
        recyclerView.getLayoutManager();
    if (layoutManager == null) {
      return;
    }

    Rect rect = new Rect();

    // The cast relies on initViews having set a LinearLayoutManager.
    LinearLayoutManager linearLayoutManager =
        (LinearLayoutManager) layoutManager;
    int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();

    int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

    for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
      View childView = layoutManager.findViewByPosition(i);
      if (childView != null) {
        // Positions past the data list, such as the load-more footer, end the loop; with 10 posts,
        // position 10 stops it.
        if (contentItems.isEmpty() || i > (contentItems.size() - 1)) {
          break;
        }
        // getLocalVisibleRect gives the visible part of the child; a 300px tall item counts as
        // fully visible only when all 300px are shown.
        childView.getLocalVisibleRect(rect);
        boolean isFullyVisible;
        if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
          isFullyVisible = rect.height() == childView.getHeight();
        } else {
          isFullyVisible = rect.width() == childView.getWidth();
        }
        if (isFullyVisible) {
          Logger.i("ItemExposure", "latest - fist all visible: " + i + " " + childView);

          BeanContentItem beanContentItem = contentItems.get(i);
          if (beanContentItem == null) {
            continue;
          }

          TrackData trackData = new TrackData();
          trackData.params.putString("category_name", "plate");
          trackData.params.putString("tab_name", "forum");
          // Cell order is 1-based, so position 0 is reported as 1.
          trackData.setCellOrder(i + 1);
          trackData.setGroupRank(1);
          trackData.setGroupTypePost();
          trackData.setGroupId(beanContentItem.getContent().getItemId());
          trackData.setGroupTitle(beanContentItem.getContent().getName());
          trackData.setAuthorUid(beanContentItem.getUserId());
          trackData.setSelected(beanContentItem.isGoodPoolStatus());
          trackData.setStickedTop(beanContentItem.isTopPoolStatus());
          trackData.setCommentNum(beanContentItem.getCommentCount());
          trackData.setLikeNum(beanContentItem.getLikeCount());
          trackData.setGroupTopic(beanContentItem.getTopicName());
          trackData.setSubcategoryName(
              (this.subcategoryName )+ "_all");
          // Only the first category becomes the group label.
          if (beanContentItem.getCategories() != null && !beanContentItem.getCategories().isEmpty()) {
            trackData.setGroupLabel(((Category) beanContentItem.getCategories().get(0)).getName());
          }

          Bundle b = trackData.toBundle();
          if (tracker != null) {
            tracker.track("client_show", b);
          }
        }
      }
    }

  }

  @Override
  public void initViews() {
    // Bundle.getString returns null for a missing key, which replaces the field's initial value.
    if (getArguments() != null) {
      boardId = getArguments().getString("id");
      subcategoryName = getArguments().getString("subcategory_name");
      totalPost = getArguments().getString("total_post");
      totalTodayPost = getArguments().getString("total_today_post");
    }
    rv_container.setLayoutManager(new LinearLayoutManager(getContext()));
    rv_container.addOnScrollListener(new ExposureScrollListener(this));

    adapter = new ForumContentListAdapter<>(contentItems);
    // The subcategory gets the "_all" suffix, the same value the exposure and stay events use.
    adapter.setCategoryAndSub("plate", subcategoryName + "_all");

    adapter.mode = 2;
    adapter.bindToRecyclerView(rv_container);
    adapter.activity = getActivity();
    adapter.setOnLoadMoreListener(new LoadMoreListener(this), rv_container);
    adapter.setLoadMoreView(new CustomLoadMoreView());

    // Same style and type values as after a failed request; a successful response with no data
    // uses type 0.
    if (mEmptyStateView != null) {
      mEmptyStateView.style = 1;
      mEmptyStateView.type = 1;
      mEmptyStateView.updateViews();
    }
    // With a network the container starts hidden; without one it is shown, because cursor is still
    // null here.
    updateEmptyState(NetworkUtils2.isNetworkAvailable());
    mEmptyStateView.setOnButtonClickListener(new BoardTabClickListener(this));

    int statusBarHeight = MediaUtils.getStatusBarHeight(context);
    int subHeadHeight = MediaUtils.dpToPx(context, 48.0F);
    int smartHeight = MediaUtils.dpToPx(context, 40.0F);
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mEmptyStateView.getLayoutParams();
    // Moves the empty view up by half of status bar + 48dp + 40dp; for example, 72 + 144 + 120 =
    // 336 px gives a top margin of -168.
    lp.topMargin = -(statusBarHeight + subHeadHeight + smartHeight) / 2;
    mEmptyStateView.setLayoutParams(lp);

    // The first page is requested during view setup and scrolls to the top when it arrives.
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

  public final void requestContentList(String boardId, String boardType, String sortType,
      boolean toScrollTop) {
    isRequesting = true;
    // Requests pages of 20 posts, starting from the current cursor; a null cursor asks for the
    // first page.
    AppUtilsKt.getPoolContents(boardId,
        boardType,
        String.valueOf(20),
        sortType,
        cursor).enqueue(new DefaultResponseCallback() {
      @Override
      public void onFailure(Call<String> call, Throwable throwable) {
        super.onFailure(call, throwable);
        Logger.e("AreaDetailAllFragment fail", throwable.getMessage());
        isRequesting = false;
        setLoadingState(false);
        // The sortType parameter is the value captured when the request was sent. If a ReportState
        // event changed the field meanwhile (for example "1" was sent but the field is now 2), the
        // result is dropped and the list is fetched again with the new order.
        if (!sortType.equals(String.valueOf(BoardTabAllFragment.this.sortType))) {
          refreshList(false);
          return;
        }
        // After a failure, the empty view is shown only if no page has loaded yet, because cursor
        // is still null.
        adapter.loadMoreFail();

        if (mEmptyStateView != null) {
          mEmptyStateView.style = 1;
          mEmptyStateView.type = 1;
          mEmptyStateView.updateViews();
        }

        updateEmptyState(false);
      }

      @Override
      public void onResponse(Call<String> call, SsResponse<String> response) {
        super.onResponse(call, response);
        isRequesting = false;
        setLoadingState(false);
        if (!sortType.equals(String.valueOf(BoardTabAllFragment.this.sortType))) {
          refreshList(false);
          return;
        }
        // The anonymous TypeToken keeps the generic type, so Gson can parse the nested list of
        // items.
        TypeToken<BaseBean<List<BeanContentItem>>> typeToken =
            new TypeToken<BaseBean<List<BeanContentItem>>>() {
            };
        BaseBean<List<BeanContentItem>> resultBean =
            (BaseBean<List<BeanContentItem>>) ApiServiceFactory.fromJson(response.body(), typeToken.getType());
        if (resultBean != null && resultBean.isSuccess()) {
          List<BeanContentItem> contents = resultBean.getData();
          if (contents == null || contents.isEmpty()) {
            Logger.d("ForumBoardDetailActivity.ALL",
                "getForumAreaDetailCall: data null or empty");
            // An empty first page clears the list; an empty later page leaves the loaded posts in
            // place.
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

          // A first page replaces the list and later pages are appended; cursor is still the value
          // this request was sent with.
          if (cursor == null) {
            contentItems.clear();
          }
          contentItems.addAll(contents);
          adapter.setNewData(contentItems);

          // When hasMore is false, loadMoreEnd stops further load-more calls; otherwise the next
          // page can be requested.
          if (!resultBean.getHasMore()) {
            adapter.loadMoreEnd();
          } else {
            adapter.loadMoreComplete();
          }

          if (cursor == null) {
            if (rv_container != null) {
              rv_container.scrollToPosition(DEFAULT_INT);
            }
          }
          Logger.d(
              "ForumBoardDetailActivity.ALL", String.format(java.util.Locale.US,
              "requestForumAreaDetail: id(%s), type(%s), "
                  + "sort(1post,2comment)=%d, size(%d), hasMore(%b), "
                  + "cursor(%s -> %s)",
              boardId, boardType, BoardTabAllFragment.this.sortType, contentItems.size(),
              resultBean.getHasMore(), cursor, resultBean.getCursor()));
          // The cursor is updated only after the first-page checks and the log, because both rely
          // on the value the request was sent with.
          cursor = resultBean.getCursor();
          updateEmptyState(true);
          if (toScrollTop && rv_container != null) {
            // Posting the runnable delays it until the list has processed the new data.
            rv_container.post(new BoardTabRefreshRunnable(BoardTabAllFragment.this));
          }
          return;
        }
        Logger.d("ForumBoardDetailActivity.ALL", "getForumAreaDetailCall: null bean or failed");
        // A failed or unparsed response only marks load-more as failed; the list and the empty
        // view stay as they were.
        adapter.loadMoreFail();
      }
    });
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ArticleDeleteBean deleteBean) {
    Logger.d("ForumBoardDetailActivity.ALL", "onEvent:" + deleteBean.itemId + " ");

    hasPendingItemUpdate = true;
    pendingItemId = deleteBean.itemId;
  }

  @Override
  public void onPause() {
    super.onPause();

    // The arguments are read again, as in initViews, so the stay event uses their current values.
    if (getArguments() != null) {
      boardId = getArguments().getString("id");
      subcategoryName = getArguments().getString("subcategory_name");
      totalPost = getArguments().getString("total_post");
      totalTodayPost = getArguments().getString("total_today_post");
    }


    TrackData trackData = new TrackData();
    trackData.params.putString("tab_name", "forum");
    trackData.params.putString("category_name", "plate");
    trackData.setSubcategoryName(subcategoryName + "_all");
    trackData.params.putString("from_category", "plate");
    trackData.params.putString("total_posts", this.totalPost);
    trackData.params.putString("today_posts", this.totalTodayPost);
    // Time since the fragment was last marked visible, in milliseconds.
    trackData.setStayTime(System.currentTimeMillis() - visibleStartTime);
    Bundle b = trackData.toBundle();
    if (tracker != null) {
      tracker.track("stay_category", b);
    }
  }

  @Override
  public void onResume() {
    super.onResume();

    if (getUserVisibleHint()) {
      if (rv_container != null) {
        trackVisibleItems(rv_container);
      }
    }

    if (hasPendingItemUpdate) {
      // The item is removed through the adapter, and the id and flag are cleared so it is removed
      // only once.
      adapter.removeItemById(pendingItemId);
      pendingItemId = "";
      hasPendingItemUpdate = false;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ReportState event) {
    if (event == null) {
      return;
    }

    // sortType is stored even while a request is in flight, and that request refreshes with it
    // when it ends; this event does not trigger one then.
    sortType = event.level;
    Logger.d("ForumBoardDetailActivity.ALL", "onEvent: sortType：" + sortType
        + ",isNeedShowLoading:" + event.enabled);
    if (isRequesting) {
      return;
    }

    // Loading events are posted for this refresh only when the event asks for them.
    needShowLoading = event.enabled;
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

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(ViewState event) {
    // event.count is an adapter position that includes headers: with 1 header, count 3 maps to
    // data index 2. event.index carries the new like count and event.enabled the like state.
    BeanContentItem item = adapter.getItem(event.count - adapter.getHeaderLayoutCount());
    if (item != null) {
      item.setLikeCount(event.index);
      item.setLike(event.enabled);
      adapter.setData(event.count - adapter.getHeaderLayoutCount(), item);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_board_detail_tab_layout;
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    // Only calls super, so BaseFragment still records visibleStartTime.
    super.setUserVisibleHint(isVisibleToUser);
  }

  public void refreshList(boolean toScrollTop) {
    // Clearing the cursor makes the response replace the list instead of appending to it; the
    // board type is always "0".
    cursor = null;
    setLoadingState(true);
    requestContentList(
        String.valueOf(boardId),
        "0", String.valueOf(sortType), toScrollTop);
  }

  public final void setLoadingState(boolean isLoading) {
    // Nothing is posted unless a ReportState event enabled it. After the closing false event the
    // flag is cleared, so later page loads post nothing.
    if (needShowLoading) {
      EventBus.getDefault().post(
          new ArticleSourceBean("ForumBoardDetailActivity.ALL",
              isLoading));
      if (!isLoading) {
        needShowLoading = false;
      }
    }
  }

  // The empty state is shown only while nothing has been loaded yet.
  public final void updateEmptyState(boolean hasNetwork) {
    // Visible only when hasNetwork is false and cursor is null: a failed first request shows it,
    // and a failed later page does not.
    if (mEmptyStateContainer != null) {
      mEmptyStateContainer.setVisibility(
          hasNetwork || cursor != null ? View.GONE : View.VISIBLE);
    }
  }

}
