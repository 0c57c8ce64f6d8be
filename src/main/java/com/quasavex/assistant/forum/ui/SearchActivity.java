/*
 * Runs a two-tab forum search screen with posts on page 0 and users on page 1. Each page has its
 * own refresh layout, adapter, item list, placeholder, paging cursor and last-searched keyword. A
 * text watcher keeps currentKeyword up to date, and clearing the field wipes both tabs' cursors,
 * keywords and lists. startSearch sends a request only for the current tab and only when the
 * keyword differs from the one that tab last searched. requestPosts and requestUsers post a JSON
 * body, replace or extend the list depending on whether the cursor was null, store the next
 * cursor, and let showContentViews pick between the placeholder and the list. Lifecycle hooks and
 * scroll-driven exposure checks send tracking events.
 */
package com.quasavex.assistant.forum.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.mpaas.share.R;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.picovr.design.view.tabs.TabLayout;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.adapter.CustomPagerAdapter;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistant.forum.adapter.UserListAdapter;
import com.quasavex.assistant.forum.widget.EditTextClear;
import com.quasavex.assistant.forum.widget.SearchView;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.BeanUserItem;
import com.quasavex.assistantphone.bean.forum.Category;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.style.AppUtilsKt;
import app.forum.callbacks.SearchBackClickListener;
import app.forum.callbacks.SearchEditorActionListener;
import app.forum.callbacks.SearchFooterLoadListener;
import app.forum.callbacks.SearchHeaderLoadListener;
import app.forum.callbacks.SearchPageChangeListener;
import app.forum.callbacks.SearchRefreshListener;
import app.forum.callbacks.SearchRefreshRetryListener;
import app.forum.callbacks.SearchRefreshTask;
import app.forum.callbacks.SearchResultTask;
import app.forum.callbacks.SearchScrollListener;
import app.forum.callbacks.SearchScrollListener2;
import app.network.callback.DefaultResponseCallback;
import app.util.media.MediaUtils;
import app.bootstrap.AppUtils2;
import app.tracking.CategoryTracker;
import app.network.api.ApiServiceFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;

/**
 * 搜素界面
 */
@SuppressLint("NonConstantResourceId")
public class SearchActivity extends BaseActivity {
    /**
     * Pager index of the post page; the user-request code compares currentTab against the literal
     * 1 for the other page.
     */
    public static final int TAB_POST = 0;

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView backButton;
    /**
     * Last input that was not blank, written by the text watcher and read by startSearch to choose
     * the query.
     */
    public String currentKeyword = "";
    /**
     * Keyword the user tab last requested; startSearch skips a request when it equals
     * currentKeyword, and clearing the field resets it so the same word is sent again.
     */
    public String lastUserKeyword = "";
    /**
     * Same role as lastUserKeyword, but for the post tab.
     */
    public String lastPostKeyword = "";

    /**
     * Tab titles in pager order, matching the order of pageViews.
     */
    public List<String> tabTitles = new ArrayList<>();
    /**
     * The two inflated pages, post first then user, handed to the pager adapter in that order.
     */
    public final List<View> pageViews = new ArrayList<>();

    /**
     * Page index the code treats as visible: startSearch chooses which request to send by it, and
     * result tracking and post-load tasks run only when it matches the reply's tab.
     */
    public int currentTab = 0;
    public SwipeRefreshLayout postRefreshLayout;

    /**
     * Post paging cursor. A null value makes the next reply replace postItems instead of
     * appending. After each accepted page it takes the server's cursor. showContentViews treats
     * null, empty or "0" as having no further content.
     */
    public String postCursor = null;
    /**
     * Cleared by finishPostRefresh together with the refresh indicator.
     */
    public boolean postRefreshing = false;
    public ForumContentListAdapter contentListAdapter;
    /**
     * Backing list shared with contentListAdapter; it is cleared or extended in place and the same
     * instance is handed back to setNewData.
     */
    public final List<BeanContentItem> postItems = new ArrayList<>();
    public PlaceHolder postPlaceHolder;

    public SwipeRefreshLayout userRefreshLayout;
    /**
     * User paging cursor with the same null-means-replace rule as postCursor; requestUsers sends
     * it as an empty string while it is null.
     */
    public String userCursor = null;
    public boolean userRefreshing = false;
    public UserListAdapter userListAdapter;
    /**
     * Backing list shared with userListAdapter, updated in place like postItems.
     */
    public final List<BeanUserItem> userItems = new ArrayList<>();
    public PlaceHolder userPlaceHolder;

    public SearchView searchView;
    public EditTextClear inputEditText;
    /**
     * Starts true and is set false by the first showContentViews call.
     */
    public boolean firstLoad = true;

    public String tabName = "";
    public String categoryName = "";
    public String subcategoryName = "";

    public TrackData trackData = new TrackData();
    /**
     * Wall-clock time of onCreate in milliseconds; onDestroy subtracts it to get the stay time.
     */
    public long enterTime = 0L;

    public RecyclerView postRecyclerView = null;
    /**
     * Scratch rectangle reused by both exposure-tracking methods, so no new Rect is made for each
     * visible row.
     */
    public final Rect visibleRect = new Rect();

    public RecyclerView userRecyclerView = null;

    @Override
    public int getLayoutId() {
        return com.bytedance.picovr.toplayer.R.layout.activity_layout_search;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The true/false onTrace pair brackets the body of the method for the tracing agent.
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.SearchActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        // getStringExtra returns null for a missing extra, so these fields can become null despite
        // their "" defaults.
        tabName = getIntent().getStringExtra("key_tab_name");
        categoryName = getIntent().getStringExtra("key_category_name");
        subcategoryName = getIntent().getStringExtra("key_subcategory_name");
        enterTime = System.currentTimeMillis();

        trackData.setTabName(tabName);
        trackData.setCategoryName(categoryName);
        trackData.setSubcategoryName(subcategoryName);
        // Both events are sent with bundles built from the same trackData, once the tab and
        // category names are set.
        trackEvent("search_tab_enter", trackData.toBundle());
        trackEvent("enter_category", trackData.toBundle());

        // Passes the same category and tab names to CategoryTracker.
        CategoryTracker.setCategoryName(categoryName);
        CategoryTracker.setTabName(tabName);
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.SearchActivity", "onCreate", false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; for example, entering at 1000 ms and leaving at 6500 ms
        // gives a stay_time of 5500.
        long stayTime = System.currentTimeMillis() - enterTime;
        // The value is written straight into trackData's bundle field, and the event is then sent
        // with trackData.toBundle().
        trackData.bundle.putLong("stay_time", stayTime);
        trackEvent("stay_category", trackData.toBundle());
    }

    @Override
    public boolean isLightStatusBar() {
        return true;
    }

    @Override
    public void initViews() {
        // Looks up the views first, because every step below dereferences these fields.
        tabLayout = findViewById(com.bytedance.picovr.toplayer.R.id.tab_search);
        viewPager = findViewById(com.bytedance.picovr.toplayer.R.id.view_pager);
        searchView = findViewById(com.bytedance.picovr.toplayer.R.id.sv_search);
        backButton = findViewById(com.bytedance.picovr.toplayer.R.id.search_back);

        //tab 动态赋值
        tabTitles.add(getString(com.bytedance.picovr.toplayer.R.string.forum_search_sort_title_post));
        // Titles are added post first, then user, to match the order in which the pages are added
        // to pageViews.
        tabTitles.add(getString(com.bytedance.picovr.toplayer.R.string.forum_search_sort_title_user));

        setStatusBarStyle(true);
        getWindow().setStatusBarColor(Color.WHITE);
        // Pads the content by the status-bar height so it starts below the white status bar set
        // just above.
        contentView.setPadding(0, MediaUtils.getStatusBarHeight(this), 0, 0);

        tabLayout.setupWithViewPager(viewPager);
        //帖子tab
        View pagePost = LayoutInflater.from(this).inflate(com.bytedance.picovr.toplayer.R.layout.layout_search_page, null);
        postRefreshLayout = pagePost.findViewById(com.bytedance.picovr.toplayer.R.id.srl_container);
        // Refresh and load-more start disabled; showContentViews turns both on only when it
        // decides the list should be shown.
        postRefreshLayout.setEnableRefresh(false);
        postRefreshLayout.setEnableLoadMore(false);
        // Pull and load-more gestures on the post page go to these listeners.
        postRefreshLayout.setOnRefreshListener(new SearchRefreshRetryListener(this));
        postRefreshLayout.setOnLoadMoreListener(new SearchFooterLoadListener(this));

        postRecyclerView = pagePost.findViewById(com.bytedance.picovr.toplayer.R.id.rv_container);
        postRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        postRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter wraps postItems directly, so later clear and addAll calls on that list
        // change what it shows.
        contentListAdapter = new ForumContentListAdapter(postItems);
        contentListAdapter.setEnableLoadMore(false);
        // currentTab is still 0 at this point, so the adapter is tagged with "search" and "post".
        contentListAdapter.setCategoryAndSub("search", currentTab == 0 ? "post" : "user");
        contentListAdapter.mode = 6;
        // Binding after the mode and flags are set means the adapter already holds them when it
        // attaches to the list.
        contentListAdapter.bindToRecyclerView(postRecyclerView);
        contentListAdapter.activity = SearchActivity.this;
        //加载占位
        postPlaceHolder = pagePost.findViewById(com.bytedance.picovr.toplayer.R.id.empty_view_container);

        // Scroll events on the post list are handled by SearchScrollListener.
        postRecyclerView.addOnScrollListener(new SearchScrollListener(this));
        pageViews.add(pagePost);

        //用户 tab
        View pageUser = LayoutInflater.from(this).inflate(com.bytedance.picovr.toplayer.R.layout.layout_search_page, null);
        // The user page inflates the same layout as the post page and is wired the same way, with
        // its own listener classes.
        userRefreshLayout = pageUser.findViewById(com.bytedance.picovr.toplayer.R.id.srl_container);
        userRefreshLayout.setEnableRefresh(false);
        userRefreshLayout.setEnableLoadMore(false);
        userRefreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        userRefreshLayout.setOnLoadMoreListener(new SearchHeaderLoadListener(this));

        userRecyclerView = pageUser.findViewById(com.bytedance.picovr.toplayer.R.id.rv_container);
        userRecyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the user list gets the extra 8 dp of top padding.
        userRecyclerView.setPadding(0, MediaUtils.dpToPx(this, 8.0F), 0, 0);
        final LinearLayoutManager userLayoutManager = new LinearLayoutManager(this);
        userRecyclerView.setLayoutManager(userLayoutManager);

        // Wraps userItems directly, like the post adapter wraps postItems.
        userListAdapter = new UserListAdapter(userItems);
        userListAdapter.setEnableLoadMore(false);
        userListAdapter.bindToRecyclerView(userRecyclerView);
        //加载占位
        userPlaceHolder = pageUser.findViewById(com.bytedance.picovr.toplayer.R.id.empty_view_container);
        userRecyclerView.addOnScrollListener(new SearchScrollListener2(this));
        pageViews.add(pageUser);

        // Pages and titles share index order, so tab i shows pageViews entry i.
        viewPager.setAdapter(new CustomPagerAdapter(pageViews, tabTitles));
        viewPager.addOnPageChangeListener(new SearchPageChangeListener(this));
        // currentTab is 0 here, so the screen opens on the post page.
        viewPager.setCurrentItem(currentTab);
        // With only two pages, a limit of 2 keeps both pages attached while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);

        backButton.setOnClickListener(new SearchBackClickListener(this));

        // Makes the search block and its field focusable, then focuses the field and asks the
        // input method to show the keyboard as soon as the screen opens.
        searchView.searchBlockLayout.setFocusable(true);
        searchView.searchBlockLayout.setFocusableInTouchMode(true);
        EditText searchEditText = searchView.editText;
        searchEditText.setFocusable(true);
        searchEditText.setFocusableInTouchMode(true);
        searchEditText.requestFocus();
        ((InputMethodManager) searchEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
            .showSoftInput(searchEditText, 0);
        // Styling, filters and listeners from here on apply to the instance returned by
        // getEditTextInstance.
        inputEditText = searchView.getEditTextInstance();
        inputEditText.setTextAppearance(this, R.style.typography_main_P2);
        inputEditText.setTextColor(getColor(R.color.color_pico_text_2));
        //输入输入字数设置
        InputFilter[] characterFilter = new InputFilter[1];
        // The filter keeps the total text at 100 characters or fewer.
        characterFilter[0] = new MaxLengthInputFilter(100);
        // setFilters replaces any filters already on the field, so this one becomes the only
        // filter.
        inputEditText.setFilters(characterFilter);
        // Only afterTextChanged changes state; the other two callbacks just log the text.
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.d("SearchActivity", "beforeTextChanged: " + s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.d("SearchActivity", "onTextChanged: " + s);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                Logger.d("SearchActivity", "afterTextChanged: " + content);
                // An empty field resets both tabs at once: the cursors go to null so the next
                // reply replaces the list, and the keywords go to "" so even a repeat of the
                // previous word is requested again.
                if (TextUtils.isEmpty(content)) {
                    postCursor = null;
                    userCursor = null;
                    lastPostKeyword = "";
                    lastUserKeyword = "";

                    // Stops any refresh indicator that is still running for either tab.
                    finishPostRefresh();
                    finishUserRefresh();

                    if (userItems != null) {
                        userItems.clear();
                    }
                    if (userListAdapter != null) {
                        // The raw List cast hands userItems to setNewData without a generic type
                        // check.
                        userListAdapter.setNewData((List) userItems);
                    }

                    if (postItems != null) {
                        postItems.clear();
                    }
                    if (contentListAdapter != null) {
                        contentListAdapter.setNewData(postItems);
                    }

                    // Returning here skips the style and keyword updates below, so currentKeyword
                    // keeps its previous value.
                    return;
                }
                // Only non-empty text reaches this line.
                inputEditText.setTextAppearance(SearchActivity.this, TextUtils.isEmpty(content) ? R.style.typography_main_P2 : R.style.typography_title_H5);
                // Blank input such as "   " leaves currentKeyword unchanged, while "vr " replaces
                // it with the trailing space kept.
                if (!TextUtils.isEmpty(content.trim())) {
                    currentKeyword = content;
                }
            }
        });
        // Keyboard editor actions on the field are handled by SearchEditorActionListener.
        inputEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.SearchActivity", "onResume", true);
        super.onResume();
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.SearchActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.SearchActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.SearchActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.assistant.forum.ui.SearchActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }

    public final void startSearch() {
        // An empty keyword never triggers a request. The requested tab's cursor is reset so the
        // response replaces that tab's list instead of appending to it.
        if (!currentKeyword.isEmpty()) {
            // Only the current tab is searched. Example: after searching "vr" on posts and
            // switching to users, a search for "vr" still sends a user request, but repeating it
            // on posts does nothing until the text changes or is cleared.
            if (currentTab == TAB_POST) {
                if (!lastPostKeyword.equals(currentKeyword)) {
                    lastPostKeyword = currentKeyword;
                    postCursor = null;
                    // showLoading is matched by hideLoading in both the response and the failure
                    // callbacks of the request.
                    showLoading();
                    // Both flags are false, so a result here is reported as search_success.
                    requestPosts(currentKeyword, false, false);
                }
            } else {
                if (!lastUserKeyword.equals(currentKeyword)) {
                    lastUserKeyword = currentKeyword;
                    userCursor = null;
                    showLoading();
                    requestUsers(currentKeyword, false, false);
                }
            }

        }
    }

    /**
     * Clears the flag and stops the indicator; the null check covers a call made before initViews
     * has set the layout.
     */
    public final void finishPostRefresh() {
        postRefreshing = false;
        if (postRefreshLayout != null) {
            postRefreshLayout.finishRefresh();
        }
    }

    /**
     * Static helper that passes success and noMoreData to the layout; the post request passes
     * !hasMore as noMoreData, which tells the footer that no further pages exist.
     */
    public static void finishPostLoadMore(SearchActivity activity, boolean success, boolean noMoreData) {
        if (activity.postRefreshLayout != null) {
            activity.postRefreshLayout.finishLoadMore(success, noMoreData);
        }
    }

    /**
     * User counterpart of finishPostRefresh.
     */
    public final void finishUserRefresh() {
        userRefreshing = false;
        if (userRefreshLayout != null) {
            userRefreshLayout.finishRefresh();
        }
    }

    /**
     * User counterpart of finishPostLoadMore, called with the same arguments from requestUsers.
     */
    public static void finishUserLoadMore(SearchActivity activity, boolean success, boolean noMoreData) {
        if (activity.userRefreshLayout != null) {
            activity.userRefreshLayout.finishLoadMore(success, noMoreData);
        }
    }

    /**
     * Sends one client_show event for each visible row that is wholly on screen. Rows that are
     * partly clipped are skipped until a later call finds them fully visible.
     */
    public void trackPostItemsShown(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        // This cast relies on initViews having installed a LinearLayoutManager.
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        // Visible positions can be -1 when no rows are shown; the i >= 0 check in the loop skips
        // them.
        int firstPos = llm.findFirstVisibleItemPosition();
        int lastPos = llm.findLastVisibleItemPosition();

        for (int i = firstPos; i <= lastPos; i++) {
            if (postItems != null && !postItems.isEmpty() && i >= 0 && i < postItems.size()) {
                //完全曝光
                View itemView = lm.findViewByPosition(i);
                if (itemView != null) {
                    //判断itemView是否滚动完全到了界面内,只有滚动完全到了才算
                    itemView.getLocalVisibleRect(visibleRect);
                    // Example: a row at position 0 that is fully visible is reported with cell
                    // order 1.
                    if (isViewFullyVisible(llm, visibleRect, itemView)) {
                        BeanContentItem item = postItems.get(i);
                        TrackData td = new TrackData();
                        td.setCategoryName(categoryName);
                        td.setTabName(tabName);
                        td.setCellOrder(i + 1);
                        td.setGroupRank(1);
                        td.setGroupTypePost();
                        // The group id and title come from the nested content object, and the
                        // author from the item itself.
                        td.setGroupId(item.getContent()
                                          .getItemId());
                        td.setGroupTitle(item.getContent()
                                             .getName());
                        td.setAuthorUid(item.getUserId());
                        td.setSelected(item.isGoodPoolStatus());
                        td.setStickedTop(item.isTopPoolStatus());
                        td.setCommentNum(item.getCommentCount());
                        td.setLikeNum(item.getLikeCount());
                        td.setGroupTopic(item.getTopicName());
                        // Only the first category's name becomes the group label.
                        if (item.getCategories() != null && !item.getCategories()
                                                                 .isEmpty()) {
                            td.setGroupLabel(((Category) item.getCategories()
                                                 .get(0))
                                                 .getName());
                        }
                        trackEvent("client_show", td.toBundle());
                    }
                }
            }
        }
    }

    /**
     * Compares the unclipped extent along the scroll axis with the view's full size. For example,
     * a 300 px tall row with 120 px off screen has a visible height of 180, so it is not counted.
     */
    public boolean isViewFullyVisible(LinearLayoutManager layoutManager,
        Rect localVisibleRect, View itemView) {
        // A null rectangle counts as not visible.
        if (localVisibleRect == null) {
            return false;
        }
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            return localVisibleRect.height() == itemView.getHeight();
        } else {
            return localVisibleRect.width() == itemView.getWidth();
        }
    }

    /**
     * Static twin of trackPostItemsShown that reads all its state through activity. For users it
     * sends only the user id as group id, the rank and the 1-based cell order.
     */
    public static void trackUserItemsShown(SearchActivity activity, RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) {
            return;
        }
        // As in the post version, the cast relies on the LinearLayoutManager set in initViews.
        LinearLayoutManager llm = (LinearLayoutManager) lm;
        int firstPos = llm.findFirstVisibleItemPosition();
        int lastPos = llm.findLastVisibleItemPosition();

        for (int i = firstPos; i <= lastPos; i++) {
            // Bounds are checked against userItems, so visible positions past the end of the list
            // are ignored.
            if (activity.userItems != null && !activity.userItems.isEmpty() && i >= 0 && i < activity.userItems.size()) {
                //完全曝光
                View itemView = lm.findViewByPosition(i);
                if (itemView != null) {
                    //判断itemView是否滚动完全到了界面内,只有滚动完全到了才算
                    itemView.getLocalVisibleRect(activity.visibleRect);
                    if (activity.isViewFullyVisible(llm, activity.visibleRect, itemView)) {
                        BeanUserItem item = activity.userItems.get(i);
                        TrackData td = new TrackData();
                        td.setCategoryName(activity.categoryName);
                        td.setTabName(activity.tabName);
                        td.setGroupRank(1);
                        // The user id serves as the group id for user rows.
                        td.setGroupId(item.getUserId());
                        td.setCellOrder(i + 1);
                        activity.trackEvent("client_show", td.toBundle());
                    }
                }
            }
        }
    }

    /**
     * is_return_result 当且仅当有搜到有数据时为1，否则统一上报为0
     *
     * @param tabNumber 0为post,非0为user
     * @param isItemsNotEmpty 帖子/用户数据不为空时才为true，否则为false
     */
    public static void trackSearchResult(SearchActivity activity, int tabNumber, boolean isRefresh, boolean isCategoryRefresh, String keyword, boolean isItemsNotEmpty) {
        // A reply is tracked only if its tab is still current; for example, a post reply that
        // arrives after the user has switched to the user tab sends no event.
        if (activity.currentTab == tabNumber) {
            String eventName;
            Bundle bundle;
            // Replies with isRefresh set are reported as category_refresh, and all others as
            // search_success.
            if (isRefresh) {
                eventName = "category_refresh";
                bundle = new Bundle();

                bundle.putString("tab_name", "activity");
                bundle.putString("tab_name", "forum");

                bundle.putString("category_name", "plate");
                // The isCategoryRefresh flag only matters on this branch, where it picks
                // "loadmore" over "pull".
                if (isCategoryRefresh) {
                    bundle.putString("refresh_method", "loadmore");
                } else {
                    bundle.putString("refresh_method", "pull");
                }
            } else {
                eventName = "search_success";
                final TrackData td = new TrackData();
                td.setCategoryName(activity.categoryName);
                td.setTabName(activity.tabName);

                // The query and search type go into td's bundle before toBundle builds the event
                // bundle.
                td.bundle.putString("query", keyword);
                td.bundle.putString("search_type", "input");
                td.bundle.putString("is_return_result", isItemsNotEmpty ? "1" : "0");
                bundle = td.toBundle();
            }
            activity.trackEvent(eventName, bundle);
        }
    }

    /**
     * Shows either the placeholder or the list for one page. A type of 2 selects the post page,
     * and any other value selects the user page; the requests pass 1 for users.
     */
    public static void showContentViews(SearchActivity activity, int type, boolean noContent) {
        // Network callbacks can arrive after the screen has closed, so no views are touched then.
        if (activity.isFinishing() || activity.isDestroyed()) {
            Logger.d("SearchActivity", "showContentViews: activity finishing or destroyed, type：" + type + ", show:" + noContent);
            return;
        }
        if (activity.firstLoad) {
            activity.firstLoad = false;
        }
        if (2 == type) {
            boolean isNotContentShow = false;
            // A true flag shows the list. A false flag shows it only when the tab holds a cursor
            // that is not empty and not "0". Example: a failed load-more after a page that set the
            // cursor to "40" keeps the list, while a failed first search with a null cursor shows
            // the placeholder.
            if (noContent) {
                isNotContentShow = true;
            } else {
                if (activity.postCursor == null || activity.postCursor.isEmpty()) {
                    isNotContentShow = false;
                } else {
                    if ("0".equals(activity.postCursor)) {
                        isNotContentShow = false;
                    } else {
                        isNotContentShow = true;
                    }
                }
            }

            // The placeholder and the list are mutually exclusive, and the refresh and load-more
            // gestures are enabled only while the list is shown.
            activity.postPlaceHolder.setVisibility(isNotContentShow ? View.GONE : View.VISIBLE);
            // The empty tips are set every time, even when the placeholder ends up hidden.
            activity.postPlaceHolder.showEmpty(activity.getString(R.string.forum_search_not_content_tip1), activity.getString(R.string.forum_search_not_content_tip2));
            activity.postRefreshLayout.setVisibility(isNotContentShow ? View.VISIBLE : View.GONE);
            activity.postRefreshLayout.setEnableRefresh(isNotContentShow);
            activity.postRefreshLayout.setEnableLoadMore(isNotContentShow);
        } else {
            boolean isNotContentShow = false;
            if (noContent) {
                isNotContentShow = true;
            } else {
                if (activity.userCursor == null || activity.userCursor.isEmpty()) {
                    isNotContentShow = false;
                } else {
                    if ("0".equals(activity.userCursor)) {
                        isNotContentShow = false;
                    } else {
                        isNotContentShow = true;
                    }
                }
            }

            // Same switch as above, applied to the user page's placeholder and refresh layout.
            activity.userPlaceHolder.setVisibility(isNotContentShow ? View.GONE : View.VISIBLE);
            activity.userPlaceHolder.showEmpty(activity.getString(R.string.forum_search_not_content_tip1), activity.getString(R.string.forum_search_not_content_tip2));
            activity.userRefreshLayout.setVisibility(isNotContentShow ? View.VISIBLE : View.GONE);
            activity.userRefreshLayout.setEnableRefresh(isNotContentShow);
            activity.userRefreshLayout.setEnableLoadMore(isNotContentShow);
        }
    }

    /**
     * Reads the field's current text instead of currentKeyword, so blank text is sent too. It
     * leaves postCursor unchanged, so while a cursor is held the reply is appended to the list.
     */
    public final void triggerPostSearch() {
        String kw = "";
        if (inputEditText != null && inputEditText.getText() != null) {
            kw = inputEditText.getText().toString();
        }
        // isRefresh false with isCategoryRefresh true still reports the result as search_success.
        requestPosts(kw, false, true);
    }

    /**
     * User counterpart of triggerPostSearch, which keeps userCursor unchanged.
     */
    public final void triggerUserSearch() {
        String kw = "";
        if (inputEditText != null && inputEditText.getText() != null) {
            kw = inputEditText.getText().toString();
        }
        requestUsers(kw, false, true);
    }

    /**
     * Builds a JSON body from the keyword and the current cursor and enqueues the post search. The
     * callbacks then merge the reply into postItems, update the cursor, the footer, the
     * placeholder and tracking, in that order.
     */
    public final void requestPosts(String keyWord, boolean isRefresh, boolean isCategoryRefresh) {
        // The body uses the cursor as it is now, while the callbacks read the postCursor field as
        // it is when the reply arrives.
        String cursor = postCursor;
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("page_size", 20);
        requestBodyMap.put("item_types", new int[]{2});
        requestBodyMap.put("query", keyWord);
        // By default Gson leaves out null fields, so a first-page request with a null cursor sends
        // no cursor key.
        requestBodyMap.put("cursor", cursor);
        Map<String, String> commonParams = AppUtilsKt.commonParams();
        // Serializes the map into a UTF-8 JSON request body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new GsonBuilder().create()
            .toJson(requestBodyMap));
        // The call is enqueued asynchronously, so this method returns before any callback runs.
        AppUtils2.createBbsService()
            .searchList(commonParams, requestBody)
            .enqueue(new DefaultResponseCallback() {
                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    super.onResponse(call, response);
                    // Only refresh-driven requests stop the pull indicator.
                    if (isRefresh) {
                        finishPostRefresh();
                    }
                    hideLoading();

                    // The TypeToken keeps the full generic type, so the reply is parsed as
                    // BaseBean<List<BeanContentItem>>.
                    Type type = new TypeToken<BaseBean<List<BeanContentItem>>>() {
                    }.getType();
                    BaseBean<List<BeanContentItem>> baseBean = ApiServiceFactory.fromJson(response.body(),
                        type);
                    // A null or unsuccessful bean ends load-more as failed, shows views based on
                    // the existing cursor and reports no results.
                    if (baseBean == null || !baseBean.isSuccess()) {
                        Logger.d("SearchActivity", "requestSearchList: null bean or failed, " + keyWord);
                        finishPostLoadMore(SearchActivity.this, false, false);
                        showContentViews(SearchActivity.this, 2, false);
                        trackSearchResult(SearchActivity.this, TAB_POST, isRefresh, isCategoryRefresh, keyWord, false);
                        return;
                    }
                    List<BeanContentItem> data = baseBean.getData();
                    // Finishes load-more with noMoreData set to !hasMore, before the data itself
                    // is checked.
                    finishPostLoadMore(SearchActivity.this, baseBean.isSuccess(), !baseBean.getHasMore());
                    // Null data, or an empty page while more is available, counts as no result. An
                    // empty page with hasMore false continues below and updates the cursor.
                    if (data == null || (data.isEmpty() && baseBean.getHasMore())) {
                        Logger.d("SearchActivity", "requestSearchList: data null or empty, " + keyWord);
                        showContentViews(SearchActivity.this, 2, false);
                        trackSearchResult(SearchActivity.this, TAB_POST, isRefresh, isCategoryRefresh, keyWord, false);
                        return;
                    }

                    // A null cursor marks a first page, so earlier results are dropped before the
                    // new page is added.
                    if (postCursor == null) {
                        postItems.clear();
                    }
                    postItems.addAll(data);
                    // Passes the same list instance that the adapter was built with.
                    contentListAdapter.setNewData(postItems);
                    Logger.d("SearchActivity", "requestSearchList.keyWord:" + keyWord
                        + ", mCursor" + postCursor + ", baseBean.getCursor():" + baseBean.getCursor());
                    // The cursor is updated only after the null check above, so that check still
                    // sees the value the request was sent with.
                    postCursor = baseBean.getCursor();
                    // Tracking and view switching here use the newly stored cursor.
                    trackSearchResult(SearchActivity.this, TAB_POST, isRefresh, isCategoryRefresh, keyWord, !data.isEmpty());
                    showContentViews(SearchActivity.this, 2, !data.isEmpty());
                    // Queues SearchRefreshTask on the post list's message queue so that it runs
                    // after this callback, once the new data is set; this happens only if the post
                    // tab is visible.
                    if (currentTab == TAB_POST) {
                        if (postRecyclerView != null) {
                            postRecyclerView.post(new SearchRefreshTask(SearchActivity.this));
                        }
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // The failure path sends no search-result event.
                    super.onFailure(call, t);
                    Logger.d("SearchActivity",
                        "requestSearchList: " + keyWord + "," +
                            "failed:" + t.getMessage());
                    hideLoading();
                    if (isRefresh) {
                        finishPostRefresh();
                    }
                    // Ends load-more as failed; showContentViews then decides what to show from
                    // the cursor that is still held.
                    finishPostLoadMore(SearchActivity.this, false, false);
                    showContentViews(SearchActivity.this, 2, false);
                }
            });
    }

    /**
     * User search; like requestPosts but with no item_types field, and with a null cursor sent as
     * "".
     */
    public final void requestUsers(String keyWord, boolean isRefresh, boolean isCategoryRefresh) {
        String cursor = userCursor;
        // An empty string keeps the cursor key in the JSON body, while userCursor itself stays
        // null, so the reply still replaces the list.
        cursor = TextUtils.isEmpty(cursor) ? "" : cursor;
        Map<String, Object> requestBodyMap = new HashMap<>();
        requestBodyMap.put("page_size", 20);
        requestBodyMap.put("query", keyWord);
        requestBodyMap.put("cursor", cursor);
        Map<String, String> commonParams = AppUtilsKt.commonParams();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new GsonBuilder().create()
            .toJson(requestBodyMap));
        AppUtils2.createBbsService()
            .searchUserList(commonParams, requestBody)
            .enqueue(new DefaultResponseCallback() {
                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    super.onResponse(call, response);
                    // Unlike the post callback, this one hides the loading view before it stops
                    // the refresh.
                    hideLoading();
                    if (isRefresh) {
                        finishUserRefresh();
                    }
                    Type type = new TypeToken<BaseBean<List<BeanUserItem>>>() {
                    }.getType();
                    BaseBean<List<BeanUserItem>> baseBean = ApiServiceFactory.fromJson(response.body(), type);
                    // A null or unsuccessful bean gets the same handling as for posts, with page
                    // type 1.
                    if (baseBean == null || !baseBean.isSuccess()) {
                        Logger.d("SearchActivity", "requestSearchUsers: null bean or failed, " + keyWord);
                        finishUserLoadMore(SearchActivity.this, false, false);
                        showContentViews(SearchActivity.this, 1, false);

                        trackSearchResult(SearchActivity.this, 1, isRefresh, isCategoryRefresh, keyWord, false);
                        return;
                    }

                    List<BeanUserItem> data = baseBean.getData();
                    // Finishes load-more with noMoreData set to !hasMore.
                    finishUserLoadMore(SearchActivity.this, baseBean.isSuccess(), !baseBean.getHasMore());
                    // Null data, or an empty page while more is available, is treated as no
                    // result.
                    if (data == null || (data.isEmpty() && baseBean.getHasMore())) {
                        Logger.d("SearchActivity", "requestSearchUsers: data null or empty, " + keyWord);
                        showContentViews(SearchActivity.this, 1, false);

                        trackSearchResult(SearchActivity.this, 1, isRefresh, isCategoryRefresh, keyWord, false);
                        return;
                    }

                    // A null cursor means a first page, so earlier users are dropped.
                    if (userCursor == null) {
                        userItems.clear();
                    }
                    userItems.addAll(data);
                    // Raw cast, as in the text watcher's reset path.
                    userListAdapter.setNewData((List) userItems);
                    // This runs before userCursor takes the new cursor, so for an empty page the
                    // placeholder decision uses the cursor that was sent with this request.
                    showContentViews(SearchActivity.this, 1, !data.isEmpty());
                    trackSearchResult(SearchActivity.this, 1, isRefresh, isCategoryRefresh, keyWord, !data.isEmpty());
                    Logger.d("SearchActivity", "requestSearchUsers: " + keyWord + ",mUserCursor:" + userCursor + ",baseBean.getCursor():" + baseBean.getCursor());
                    // Stores the server cursor for the next page; a null value makes the next
                    // reply replace the list again.
                    userCursor = baseBean.getCursor();
                    // The literal 1 is the user page index, so the follow-up task is queued only
                    // while that tab is shown.
                    if (currentTab == 1) {
                        if (userRecyclerView != null) {
                            userRecyclerView.post(new SearchResultTask(SearchActivity.this));
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    super.onFailure(call, t);
                    Logger.d("SearchActivity",
                        "requestSearchList: " + keyWord + "," +
                            "failed:" + t.getMessage());
                    hideLoading();
                    if (isRefresh) {
                        finishUserRefresh();
                    }
                    // Ends load-more as failed; the view choice then falls back to the cursor that
                    // is still held.
                    finishUserLoadMore(SearchActivity.this, false, false);
                    showContentViews(SearchActivity.this, 1, false);
                }
            });
    }

    /**
     * Input filter that keeps the total length of the field at 100 characters by trimming or
     * rejecting inserted text.
     */
    public static class MaxLengthInputFilter implements InputFilter {
        public MaxLengthInputFilter(int maxLength) {
        }

        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dest, int dstart, int dend) {
            // 剩余可输入的字符数
            int iStart = 0, iLength = 0;
            // Length of the existing text once the span being replaced is removed. For example,
            // selecting 3 characters of a 100-character text gives 97.
            int destCount = dest.length() - (dend - dstart);
            // Room left for this edit; for example, 100 minus 98 gives 2.
            iLength = 100 - destCount;

            //达到了上限,直接过滤,不改变内容
            if (iLength <= 0) {
                // Returning "" discards the inserted text and leaves the field unchanged.
                return "";
            }
            // Number of characters being inserted.
            iStart = end - start;
            //剩余字符可以接受此次输入的整体字符，返回null，表示允许此次输入。
            if (iLength >= iStart) {
                // Returning null accepts the inserted text as it is.
                return null;
            } else {
                // Keeps only as many characters as fit. For example, pasting 5 characters with
                // room for 2 inserts the first 2.
                return src.subSequence(start, start + iLength);
            }
        }
    }
}
