/*
 * Handles the response to the board fragment's all-category request. It clears the fragment's
 * requesting flag on success or failure and parses the JSON body into a category list. It then
 * rebuilds the fragment's category tree cache with an empty list per category plus a hot_category
 * entry. Finally it pushes the list, headed by the fragment's selected category, into the title
 * adapter. Failed, unsuccessful or empty responses leave the cache and tabs unchanged.
 */
package app.forum.tabs.callbacks;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistant.forum.ui.fragment.ForumTabBoardFragment;
import com.quasavex.assistantphone.bean.forum.BaseBean;
import com.quasavex.assistantphone.bean.forum.BeanCategoriesByParent;
import com.quasavex.assistantphone.bean.forum.Category;

import app.network.api.ApiServiceFactory;
import app.network.callback.DefaultResponseCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;

// ForumTabBoardFragment: 分类标签响应
public class CategoryResponseCallback extends DefaultResponseCallback {
    public final ForumTabBoardFragment boardFragment;

    public CategoryResponseCallback(ForumTabBoardFragment fragment) {
        boardFragment = fragment;
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        super.onFailure(call, throwable);
        Logger.e("ForumTabBoardFragment", "requestAllCategoryTabs: failed, " + throwable.getMessage());
        boardFragment.allTabsRequesting = false;
    }

    @Override
    public void onResponse(Call<String> call, SsResponse<String> ssResponse) {
        super.onResponse(call, ssResponse);
        // The flag is cleared before parsing, so the early returns below still allow a new
        // request.
        boardFragment.allTabsRequesting = false;
        Type type = new TypeToken<BaseBean<BeanCategoriesByParent>>() {
        }.getType();
        BaseBean<BeanCategoriesByParent> response =
                (BaseBean<BeanCategoriesByParent>) ApiServiceFactory.fromJson(ssResponse.body(), type);
        if (response == null || !response.isSuccess()) {
            return;
        }

        ArrayList<Category> categoriesByParents = response.getData();
        if (categoriesByParents == null || categoriesByParents.isEmpty()) {
            return;
        }

        // Stale keys are removed so only the latest categories have entries; with three categories
        // returned, the cache ends with four keys.
        if (!boardFragment.categoryTreeCache.isEmpty()) {
            boardFragment.categoryTreeCache.clear();
        }
        boardFragment.categoryTreeCache.put("hot_category", new ArrayList());
        for (Category category : categoriesByParents) {
            boardFragment.categoryTreeCache.put(category.getCategoryId(), new ArrayList());
        }

        // A copy is made so that inserting the selected category at index 0 leaves the parsed list
        // unchanged; three categories become a four-item tab list.
        ArrayList<Category> categories = new ArrayList<>(categoriesByParents);
        categories.add(0, boardFragment.selectedCategory);
        boardFragment.categories = categories;
        boardFragment.titleAdapter.setNewData(categories);
    }
}
