/*
 * Shows a two-pane board picker: the left list holds top-level forum categories headed by a
 * locally built recommended entry, and the right list holds the boards of one category. initViews
 * builds both adapters and wires the refresh, retry, close and item-click listeners, each of which
 * receives this dialog. It then calls requestAllCategoryTabs, which replaces the one-entry tab
 * list with the server's categories. requestCategoryTree fetches the boards for one category id,
 * stores them in categoriesByParent under that id and switches between the content and the
 * placeholder. Each kind of request has its own loading flag, so a call made while the same kind
 * is pending is dropped, not queued.
 */
package com.quasavex.assistant.forum.ui.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.adapter.ForumBoardListAdapter;
import com.quasavex.assistant.forum.adapter.ForumBoardTitleAdapter;
import com.quasavex.assistant.ui.widget.BaseDialog;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanCategoriesByParent;
import com.quasavex.assistantphone.bean.forum.BeanCategory;
import com.quasavex.assistantphone.bean.forum.BeanCategoryTree;
import com.quasavex.assistantphone.bean.forum.Category;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.forum.style.AppUtilsKt;
import forum.ui.comment.BoardDismissClickListener;
import forum.ui.comment.BoardItemClickListener;
import forum.ui.comment.BoardRefreshListener;
import forum.ui.comment.BoardRetryClickListener;
import forum.ui.comment.ChooseBoardHolder;
import app.network.callback.DefaultResponseCallback;
import app.network.api.ApiServiceFactory;
import app.network.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseBoardDialog extends BaseDialog {

    public static final String TAG = ChooseBoardDialog.class.getSimpleName();

    public SwipeRefreshLayout refreshLayout;
    public ImageView closeButton;
    public PlaceHolder placeHolder;

    public RecyclerView titleRecyclerView;
    public TextView categoryTitle;
    public RecyclerView categoriesRecyclerView;
    public View contentContainer;
    public LinearLayout leftContainer;
    public ForumBoardTitleAdapter titleAdapter;
    /**
     * Tab list shown on the left. initViews fills it with hotCategory alone, and a successful tab
     * response replaces the whole list object rather than editing it.
     */
    public List<Category> titleCategories = new ArrayList<>();

    /**
     * Synthetic recommended entry created in initViews. It is put back at index 0 each time the
     * server tab list arrives, so it stays the first tab after a successful load.
     */
    public Category hotCategory;

    /**
     * Board lists keyed by category id, with "hot_category" for the recommended tab. Keys get
     * empty lists when tabs load and are filled by requestCategoryTree; nothing in this file reads
     * the lists back.
     */
    public final Map<String, List<BeanCategory>> categoriesByParent = new HashMap<>();

    public String currentCategoryId = "hot_category";
    public String categoryName = "";
    public final List<BeanCategory> boardList = new ArrayList<>();
    public ForumBoardListAdapter boardListAdapter;
    public boolean isLoadingTabs = false;
    /**
     * Guard for requestCategoryTree. A second call while one is pending is ignored, so a tap on
     * another category during a load does nothing.
     */
    public boolean isLoadingTree = false;

    @Override
    public int specifyLayout(Bundle savedInstanceState) {
        return R.layout.choose_board_dialog_layout;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void findViewsById() {
        contentContainer = findViewById(R.id.content_container);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_board);
        titleRecyclerView = (RecyclerView) findViewById(R.id.rv_container_title);
        categoryTitle = (TextView) findViewById(R.id.category_title);
        categoriesRecyclerView = (RecyclerView) findViewById(R.id.rv_container_categories);
        placeHolder = (PlaceHolder) findViewById(R.id.placeholder_forum_board_tab);
        closeButton = (ImageView) findViewById(com.bytedance.picovr.stargate.R.id.iv_close);
        leftContainer = (LinearLayout) findViewById(R.id.left_container);
    }

    @Override
    public void initViews() {
        Logger.d(TAG, "initViews: name = " + categoryName + ", id = " + currentCategoryId);
        // Clears entries left by an earlier initViews run, so only the recommended key exists
        // until the tab response rebuilds the map.
        if (!categoriesByParent.isEmpty()) {
            categoriesByParent.clear();
        }
        categoriesByParent.put("hot_category", new ArrayList<>());
        // Built with the same "hot_category" string that requestCategoryTree checks to pick the
        // recommended endpoint; the title comes from a string resource.
        hotCategory = new Category("", "hot_category", null, 0,
            getString(R.string.forum_section_menu_item_title_commend), "", "", 0);
        titleCategories.clear();
        titleCategories.add(hotCategory);

        titleAdapter = new ForumBoardTitleAdapter(titleCategories,
            new BoardItemClickListener(this));
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        titleAdapter.bindToRecyclerView(titleRecyclerView);

        boardListAdapter =
            new ForumBoardListAdapter(boardList, new ChooseBoardHolder(this));
        categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        boardListAdapter.bindToRecyclerView(categoriesRecyclerView);

        refreshLayout.setOnRefreshListener(new BoardRefreshListener(this));
        // The placeholder is put in its error state first, and the content is hidden when no
        // network is available. An offline user therefore sees the error view with its retry
        // button instead of an empty list.
        placeHolder.showError();
        setContentVisibility(NetworkUtils2.isNetworkAvailable());
        placeHolder.setOnButtonClick(new BoardRetryClickListener(this));
        closeButton.setOnClickListener(new BoardDismissClickListener(this));

        requestAllCategoryTabs();
    }

    public final void requestAllCategoryTabs() {
        // Drops the call rather than queueing it when a tab request is still pending.
        if (isLoadingTabs) {
            Logger.d(TAG, "requestAllCategoryTabs: one in-flight");
            return;
        }
        isLoadingTabs = true;
        AppUtilsKt.getRootCategories().enqueue(new DefaultResponseCallback() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                Logger.e(
                    TAG,
                    "requestAllCategoryTabs: failed, " + t.getMessage()
                );
                // On failure only the flag is reset. The tabs keep what they showed before, which
                // at first is just the recommended entry.
                isLoadingTabs = false;
            }

            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                super.onResponse(call, response);
                isLoadingTabs = false;
                BaseBean<BeanCategoriesByParent> baseBean =
                    (BaseBean<BeanCategoriesByParent>) ApiServiceFactory.fromJson(response.body(),
                        new TypeToken<BaseBean<BeanCategoriesByParent>>() {
                        }.getType());
                // A null, unsuccessful or empty result leaves the current tabs and map untouched.
                if (baseBean != null && baseBean.isSuccess()) {
                    BeanCategoriesByParent listCategory = baseBean.getData();
                    if (listCategory != null && !listCategory.isEmpty()) {
                        // The map is rebuilt from scratch: every previously loaded board list is
                        // discarded, and each server category gets an empty list under its id.
                        if (!categoriesByParent.isEmpty()) {
                            categoriesByParent.clear();
                        }
                        categoriesByParent.put("hot_category", new ArrayList<>());

                        for (Category category : listCategory) {
                            categoriesByParent.put(category.getCategoryId(), new ArrayList<>());
                        }
                        // The server list is copied before the recommended entry is prepended,
                        // e.g. categories [A, B] become tabs [hot, A, B].
                        ArrayList<Category> categories = new ArrayList<>(listCategory);
                        categories.add(0, hotCategory);

                        titleCategories = categories;
                        titleAdapter.setNewData(titleCategories);
                    }
                }
            }
        });
    }

    public final void requestCategoryTree(String categoryId) {
        // Null or empty ids are ignored without touching the loading flag or the UI.
        if (TextUtils.isEmpty(categoryId)) {
            Logger.d(TAG, "requestCategoryTree: empty -> " + categoryId);
            return;
        }
        if (isLoadingTree) {
            Logger.d(TAG, "requestCategoryTree: one in-flight -> " + categoryId);
            return;
        }
        Logger.d(TAG, "requestCategoryTree: start, " + categoryId);
        final long startTime = System.currentTimeMillis();
        isLoadingTree = true;
        // The recommended tab uses its own endpoint; any other id loads that category's tree.
        Call<String> call =
            "hot_category".equals(categoryId) ? AppUtilsKt.getHotCategories2() :
                AppUtilsKt.getCategoryTree2(categoryId);
        call.enqueue(new DefaultResponseCallback() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                Logger.e(
                    TAG,
                    "requestCategoryTree: failed, " + categoryId + " -> " + t.getMessage()
                );
                // Failure clears the flag, ends the pull-to-refresh animation, hides the left pane
                // and shows the error placeholder in place of the content.
                isLoadingTree = false;
                stopRefreshing();
                leftContainer.setVisibility(View.GONE);
                placeHolder.showError();
                setContentVisibility(false);
            }

            @Override
            public void onResponse(Call<String> call, SsResponse<String> response) {
                super.onResponse(call, response);
                isLoadingTree = false;
                stopRefreshing();
                String body = response.body();
                final BaseBean<List<BeanCategoryTree>> baseBean =
                    (BaseBean<List<BeanCategoryTree>>) ApiServiceFactory.fromJson(body,
                        new TypeToken<BaseBean<List<BeanCategoryTree>>>() {
                        }.getType());
                // The flag and the refresh animation were already reset above. An unparsed or
                // unsuccessful body is only logged, and the lists and placeholder keep their
                // previous state.
                if (baseBean != null && baseBean.isSuccess()) {
                    Logger.d(TAG,
                        "requestCategoryTree: success, " + categoryId + " -> " + (
                            System.currentTimeMillis() - startTime));
                    List<BeanCategoryTree> beanCategoryTree = baseBean.getData();
                    // Each tree node contributes just its category, in server order. The list is
                    // cached under the requested id and shown, and the left pane is made visible
                    // again after a failure may have hidden it.
                    if (beanCategoryTree != null && !beanCategoryTree.isEmpty()) {
                        leftContainer.setVisibility(View.VISIBLE);
                        List<BeanCategory> list = new ArrayList<>();
                        for (BeanCategoryTree categoryTree : beanCategoryTree) {
                            list.add(categoryTree.getCategory());
                        }
                        categoriesByParent.put(categoryId, list);
                        boardListAdapter.setNewData(list);
                        setContentVisibility(true);
                    } else {
                        // An empty result clears the board list and shows the empty placeholder;
                        // the cached entry for this id is left unchanged.
                        boardListAdapter.setNewData(new ArrayList<>());
                        placeHolder.showEmpty();
                        setContentVisibility(false);
                    }
                } else {
                    Logger.d(TAG, "requestCategoryTree: null, " + categoryId + " -> " + body);
                }
            }
        });
    }

    /**
     * This clears neither loading flag; tab and tree callbacks clear their own flags.
     */
    public final void stopRefreshing() {
        // The field is read into a SmartRefreshLayout local, so finishRefresh runs on that type.
        // Nothing happens until findViewsById has assigned the view.
        SmartRefreshLayout refreshLayout = this.refreshLayout;
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }

    public final void setContentVisibility(boolean visible) {
        // Content and placeholder are shown opposite each other, and the category title follows
        // the content. Nothing changes until both the refresh layout and the placeholder have been
        // found.
        if (refreshLayout != null && placeHolder != null) {
            refreshLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            categoryTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
            placeHolder.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
    }
}
