/*
 * Shows a forum board tab with a list of category titles and a list of boards that are fetched
 * from the network, along with loading, refresh and placeholder states. When the view is created,
 * the fragment seeds a recommended pseudo-category, binds one adapter to each list and starts
 * requests. requestAllCategoryTabs asks for root categories while the cache has at most one key,
 * then requestCategoryTree fetches the tree for currentCategoryKey. Two in-flight flags keep each
 * request single, and the tree callbacks drive content, placeholder and loading through
 * showContent, updateLoadingState and hideLoading. Pull-to-refresh, the first resume and a Boolean
 * EventBus event all re-enter through reloadCategories, while visibility changes re-run exposure
 * checks.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.adapter.ForumBoardListAdapter;
import com.quasavex.assistant.forum.adapter.ForumBoardTitleAdapter;
import com.quasavex.assistant.forum.adapter.ItemShowRecyclerView;
import com.quasavex.assistant.forum.databinding.FragmentForumTabBoardBinding;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanCategory;
import com.quasavex.assistantphone.bean.forum.BeanCategoryTree;
import com.quasavex.assistantphone.bean.forum.Category;

import app.forum.style.AppUtilsKt;
import app.forum.bean.PlaceholderBean;
import app.forum.tabs.callbacks.CategoryResponseCallback;
import app.forum.tabs.callbacks.PlaceHolderClickListener;
import app.forum.tabs.callbacks.RecyclerItemShowListener;
import app.forum.tabs.callbacks.TitleClickListener;
import app.forum.tabs.callbacks.TitleItemShowListener;
import app.network.callback.DefaultResponseCallback;
import app.network.api.ApiServiceFactory;
import app.network.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
public class ForumTabBoardFragment extends BaseForumTabFragment {
    public static final int DEFAULT_POSITION = 0;
    public ForumBoardListAdapter boardListAdapter;
    /**
     * When true, updateLoadingState drives the toast-style Loading view instead of only finishing
     * the refresh layout; it is set only by the first auto load in onResume and cleared once that
     * loading ends.
     */
    public boolean showingLoading;
    public ForumBoardTitleAdapter titleAdapter;
    /**
     * Title entries handed to titleAdapter; onViewBindingCreated resets this list to just the
     * recommended pseudo-category.
     */
    public List<Category> categories = new ArrayList<>();
    /**
     * Board lists keyed by category code, seeded with an empty hot_category entry; a size of one
     * or less means only that key is present, which gates both the root-category request and the
     * first-resume reload.
     */
    public final Map<String, List<BeanCategory>> categoryTreeCache = new HashMap<>();
    public Category selectedCategory;
    /**
     * Category code whose tree requestAllCategoryTabs fetches; hot_category selects the hot
     * endpoint in requestCategoryTree.
     */
    public String currentCategoryKey = "hot_category";
    /**
     * Single-flight guard for the root-category request, set just before that request is enqueued.
     */
    public boolean allTabsRequesting = false;
    /**
     * Single-flight guard for requestCategoryTree; both response callbacks clear it, and refresh
     * and the Boolean event skip reloading while it is set.
     */
    public boolean categoryTreeRequesting = false;
    /**
     * Makes the auto reload in onResume run at most once per fragment instance.
     */
    public boolean firstResume = true;

    public ForumTabBoardFragment() {
        super(R.layout.fragment_forum_tab_board);
        this.showingLoading = false;
    }

    @Override
    @NonNull
    public ViewBinding createViewBinding(@NonNull View view) {
        // Each required view is looked up in turn and id always holds the one being checked, so if
        // any lookup fails the exception below names exactly that view.
        int id = R.id.category_title;
        TextView categoryTitle = (TextView) view.findViewById(R.id.category_title);
        if (categoryTitle != null) {
            id = R.id.content_container;
            LinearLayout contentContainer = (LinearLayout) view.findViewById(R.id.content_container);
            if (contentContainer != null) {
                id = R.id.left_container;
                LinearLayout leftContainer = (LinearLayout) view.findViewById(R.id.left_container);
                if (leftContainer != null) {
                    id = R.id.loading_forum_board_tab;
                    Loading loading = (Loading) view.findViewById(R.id.loading_forum_board_tab);
                    if (loading != null) {
                        id = R.id.placeholder_forum_board_tab;
                        PlaceHolder placeholder = (PlaceHolder) view.findViewById(R.id.placeholder_forum_board_tab);
                        if (placeholder != null) {
                            id = R.id.refresh_layout_board;
                            SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout_board);
                            if (refreshLayout != null) {
                                id = R.id.rv_container_categories;
                                ItemShowRecyclerView categoriesRecycler = (ItemShowRecyclerView) view.findViewById(R.id.rv_container_categories);
                                if (categoriesRecycler != null) {
                                    id = R.id.rv_container_title;
                                    ItemShowRecyclerView titleRecycler = (ItemShowRecyclerView) view.findViewById(R.id.rv_container_title);
                                    if (titleRecycler != null) {
                                        // Reached only when all eight child views were found; the
                                        // root view itself is cast to FrameLayout.
                                        return new FragmentForumTabBoardBinding((FrameLayout) view, categoryTitle, contentContainer,
                                                leftContainer, loading, placeholder, refreshLayout, categoriesRecycler, titleRecycler);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if rv_container_categories is missing, id was last set to it, so the message
        // ends with that resource name.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Left empty; load-more is switched off on the refresh layout in onViewBindingCreated.
     */
    @Override
    public void loadMore() {
    }

    @Override
    public void refresh() {
        // The second tab_name put replaces the first, so the reported tab_name is forum;
        // refresh_method pull marks a refresh started by the user's pull gesture.
        Bundle bundle = new Bundle();
        bundle.putString("tab_name", "activity");
        bundle.putString("tab_name", "forum");
        bundle.putString("category_name", "plate");
        bundle.putString("refresh_method", "pull");
        reportEvent("category_refresh", bundle);
        // Without network the refresh indicator is ended at once and a toast is shown; if a tree
        // request is already in flight nothing new starts, and that request's callback ends the
        // refresh through updateLoadingState(false).
        if (!NetworkUtils2.isNetworkAvailable()) {
            updateLoadingState(false);
            GlobalUIManager.showToast(getString(com.quasavex.assistantphone.global.R.string.app_not_network_default_tip));
        } else if (!this.categoryTreeRequesting) {
            reloadCategories();
        }
    }

    @Override
    public String getTabName() {
        return "plate";
    }

    @Override
    public String getCategoryName() {
        return "forum";
    }

    @Override
    @Nullable
    public SwipeRefreshLayout getRefreshLayout() {
        // Returns null before the binding exists, so callers must handle the layout not being
        // inflated yet.
        FragmentForumTabBoardBinding binding = (FragmentForumTabBoardBinding) this.binding;
        if (binding == null) {
            return null;
        }
        return binding.refreshLayout;
    }

    @Override
    @Nullable
    public Loading getLoadingView() {
        FragmentForumTabBoardBinding binding = (FragmentForumTabBoardBinding) this.binding;
        if (binding == null) {
            return null;
        }
        return binding.loading;
    }

    /**
     * EventBus delivers any posted Boolean here on the main thread; the value is only logged, and
     * a reload starts unless a tree request is already in flight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Boolean bool) {
        Logger.e("ForumTabBoardFragment", "ArticleUpdateSucceed change comes in bPostSuccess -> " + bool);
        if (this.categoryTreeRequesting) {
            return;
        }
        reloadCategories();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlaceholderBean placeholderBean) {
        Logger.e("ForumTabBoardFragment", "onEvent: " + placeholderBean);
        // After logging, a null event makes this throw NullPointerException.
        Objects.requireNonNull(placeholderBean);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.d("ForumTabBoardFragment", "onPause: showLoading:" + this.showingLoading);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-loads once, and only while the cache holds a single key. showingLoading is set
        // first so reloadCategories shows the toast-style Loading; if a tree request is already in
        // flight, requestCategoryTree hides it right away, but the flag stays set until that
        // request's callback calls updateLoadingState(false).
        if (this.firstResume && this.categoryTreeCache.size() <= 1) {
            this.showingLoading = true;
            reloadCategories();
            Bundle bundle = new Bundle();
            bundle.putString("tab_name", "activity");
            bundle.putString("tab_name", "forum");
            bundle.putString("category_name", "plate");
            bundle.putString("refresh_method", "refresh_auto");
            reportEvent("category_refresh", bundle);
            this.firstResume = false;
        }
        // Exposure is rechecked only while the page is marked visible to the user.
        if (!getUserVisibleHint()) {
            return;
        }
        refreshItemShow();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible re-runs the exposure check; before the binding exists refreshItemShow
        // does nothing.
        if (isVisibleToUser) {
            refreshItemShow();
        }
    }

    @Override
    public void onViewBindingCreated(@NonNull ViewBinding viewBinding) {
        final FragmentForumTabBoardBinding fragmentForumTabBoardBinding = (FragmentForumTabBoardBinding) viewBinding;
        fragmentForumTabBoardBinding.refreshLayout.setEnableLoadMore(false);
        // Resets the cache to just an empty hot_category list, so a recreated view refetches root
        // categories through requestAllCategoryTabs.
        if (!this.categoryTreeCache.isEmpty()) {
            this.categoryTreeCache.clear();
        }
        this.categoryTreeCache.put("hot_category", new ArrayList<>());
        // Builds the recommended pseudo-category with code hot_category; it is selected by default
        // and is the only title entry at this point.
        Category category = new Category("", "hot_category", null, 0, getString(R.string.forum_section_menu_item_title_commend), "", "", 0);
        this.selectedCategory = category;
        this.categories.clear();
        this.categories.add(category);
        this.titleAdapter = new ForumBoardTitleAdapter(this.categories, new TitleClickListener(this, fragmentForumTabBoardBinding));
        // This list belongs to the title adapter, and TitleItemShowListener receives its position
        // callbacks.
        ItemShowRecyclerView itemShowRecyclerView = fragmentForumTabBoardBinding.list;
        itemShowRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.titleAdapter.bindToRecyclerView(itemShowRecyclerView);
        itemShowRecyclerView.addPositionCallback(new TitleItemShowListener(this));
        // Starts without data; requestCategoryTree fills it through setNewData.
        this.boardListAdapter = new ForumBoardListAdapter(null, null);
        ItemShowRecyclerView itemShowRecyclerView2 = fragmentForumTabBoardBinding.topList;
        itemShowRecyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        this.boardListAdapter.bindToRecyclerView(itemShowRecyclerView2);
        // Reads this.binding rather than the parameter, so the error state is preset only if the
        // base class has already stored the binding.
        FragmentForumTabBoardBinding currentBinding = (FragmentForumTabBoardBinding) this.binding;
        if (currentBinding != null) {
            currentBinding.placeHolder.showError();
        }
        // Content shows only when network is available; otherwise the placeholder is made visible.
        showContent(NetworkUtils2.isNetworkAvailable());
        fragmentForumTabBoardBinding.placeHolder.setOnButtonClick(new PlaceHolderClickListener(this));
        itemShowRecyclerView2.addPositionCallback(new RecyclerItemShowListener(this));
        // Starts the root-category request and the hot-category tree request.
        requestAllCategoryTabs();
    }

    /**
     * Asks the board list to re-evaluate which items are exposed; does nothing without a binding.
     */
    public final void refreshItemShow() {
        FragmentForumTabBoardBinding binding = (FragmentForumTabBoardBinding) this.binding;
        if (binding == null) {
            return;
        }
        binding.topList.checkExposure();
    }

    public final void requestCategoryTree(final String code) {
        // An empty code or a request already in flight both end the Loading view without a network
        // call, so a Loading shown by the caller does not stay on screen.
        if (TextUtils.isEmpty(code)) {
            Logger.d("ForumTabBoardFragment", "requestCategoryTree: empty -> " + code);
            hideLoading();
        } else if (this.categoryTreeRequesting) {
            Logger.d("ForumTabBoardFragment", "requestCategoryTree: one in-flight -> " + code);
            hideLoading();
        } else {
            Logger.d("ForumTabBoardFragment", "requestCategoryTree: start, " + code);
            // Start time used only for the duration logged on success.
            final long currentTimeMillis = System.currentTimeMillis();
            // Set before enqueueing, so any call arriving before a callback runs is turned away by
            // the check above.
            this.categoryTreeRequesting = true;
            ("hot_category".equals(code) ? AppUtilsKt.getHotCategories2() : AppUtilsKt.getCategoryTree2(code)).enqueue(new DefaultResponseCallback() {
                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    super.onFailure(call, throwable);
                    Logger.e("ForumTabBoardFragment", "requestCategoryTree: failed, " + code + " -> " + throwable.getMessage());
                    // On failure the flag is cleared, any loading or refresh is stopped, the forum
                    // content is hidden and the error placeholder replaces it.
                    ForumTabBoardFragment.this.categoryTreeRequesting = false;
                    ForumTabBoardFragment.this.updateLoadingState(false);
                    ViewBinding binding = ForumTabBoardFragment.this.binding;
                    if (binding != null) {
                        ((FragmentForumTabBoardBinding) binding).contentForumLayout.setVisibility(View.GONE);
                    }
                    FragmentForumTabBoardBinding placeholderBinding = (FragmentForumTabBoardBinding) ForumTabBoardFragment.this.binding;
                    if (placeholderBinding != null) {
                        placeholderBinding.placeHolder.showError();
                    }
                    ForumTabBoardFragment.this.showContent(false);
                    ForumTabBoardFragment.this.hideLoading();
                }

                @Override
                public void onResponse(Call<String> call, SsResponse<String> ssResponse) {
                    super.onResponse(call, ssResponse);
                    // Cleared as soon as any response arrives, whatever its content.
                    ForumTabBoardFragment.this.categoryTreeRequesting = false;
                    ForumTabBoardFragment.this.updateLoadingState(false);
                    String body = ssResponse.body();
                    // The body is parsed as BaseBean<List<BeanCategoryTree>>; a null result or a
                    // non-success flag leaves the list and views as they were, apart from the log
                    // and hideLoading.
                    BaseBean baseBean = (BaseBean) ApiServiceFactory.fromJson(body, new TypeToken<BaseBean<List<BeanCategoryTree>>>() {
                    }.getType());
                    if (baseBean != null && baseBean.isSuccess()) {
                        Logger.d("ForumTabBoardFragment", "requestCategoryTree: success, " + code + " -> " + (System.currentTimeMillis() - currentTimeMillis));
                        List list = (List) baseBean.getData();
                        if (list != null && !list.isEmpty()) {
                            ViewBinding binding = ForumTabBoardFragment.this.binding;
                            if (binding != null) {
                                ((FragmentForumTabBoardBinding) binding).contentForumLayout.setVisibility(View.VISIBLE);
                            }
                            // Each tree contributes only its top category: three trees give a
                            // three-item list, which replaces any earlier cache entry for this
                            // code and becomes the board adapter's data.
                            ArrayList arrayList = new ArrayList();
                            Iterator it = list.iterator();
                            while (it.hasNext()) {
                                arrayList.add(((BeanCategoryTree) it.next()).getCategory());
                            }
                            ForumTabBoardFragment.this.categoryTreeCache.put(code, arrayList);
                            ForumTabBoardFragment.this.boardListAdapter.setNewData(arrayList);
                            ForumTabBoardFragment.this.showContent(true);
                        } else {
                            // A successful but empty answer clears the board list and shows the
                            // empty placeholder rather than the error one.
                            ForumTabBoardFragment.this.boardListAdapter.setNewData(new ArrayList());
                            FragmentForumTabBoardBinding placeholderBinding = (FragmentForumTabBoardBinding) ForumTabBoardFragment.this.binding;
                            if (placeholderBinding != null) {
                                placeholderBinding.placeHolder.showEmpty();
                            }
                            ForumTabBoardFragment.this.showContent(false);
                        }
                    } else {
                        Logger.d("ForumTabBoardFragment", "requestCategoryTree: null, " + code + " -> " + body);
                    }
                    // Runs for every response outcome, including an unparsed or unsuccessful body.
                    ForumTabBoardFragment.this.hideLoading();
                }
            });
        }
    }

    public final void requestAllCategoryTabs() {
        // Root categories are requested only while the cache has fewer than two keys; right after
        // onViewBindingCreated it holds only hot_category, so the request goes out unless one is
        // already in flight.
        if (this.categoryTreeCache.size() < 2) {
            if (this.allTabsRequesting) {
                Logger.d("ForumTabBoardFragment", "requestAllCategoryTabs: one in-flight");
            } else {
                this.allTabsRequesting = true;
                AppUtilsKt.getRootCategories().enqueue(new CategoryResponseCallback(this));
            }
        }
        // The tree for the current key is requested whether or not the root request was sent.
        requestCategoryTree(this.currentCategoryKey);
    }

    public final void showContent(boolean visible) {
        FragmentForumTabBoardBinding binding = (FragmentForumTabBoardBinding) this.binding;
        if (binding == null) {
            return;
        }
        // The refresh layout and emptyText share one visibility and the placeholder takes the
        // opposite, so exactly one of the refresh layout and the placeholder is shown.
        binding.refreshLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.emptyText.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.placeHolder.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public final void reloadCategories() {
        // Loading is shown first; requestCategoryTree or its callbacks end it.
        updateLoadingState(true);
        requestAllCategoryTabs();
    }

    public final void updateLoadingState(boolean loading) {
        // Two modes: while showingLoading is set, true shows the toast-style Loading and false
        // hides it and leaves that mode. Otherwise true does nothing and false only finishes the
        // pull-to-refresh. Example: after the first auto load, a later pull ends with
        // showingLoading false and loading false, so finishRefresh runs.
        if (this.showingLoading) {
            if (loading) {
                showLoading(Loading.Style.Toast);
                return;
            } else {
                hideLoading();
                this.showingLoading = false;
                return;
            }
        }
        if (loading) {
            return;
        }
        finishRefresh();
    }
}
