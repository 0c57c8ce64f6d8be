/*
 * Opens the category page for the first category of a content item when the item is tapped.
 * Offline it shows the no-network toast instead. An item whose category list is null or empty does
 * nothing.
 */
package app.forum.adapter.listener;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.Category;
import com.quasavex.assistantphone.global.R;

import app.forum.style.AppUtilsKt;
import app.forum.url.ForumUrls;
import app.network.util.NetworkUtils2;

import java.util.List;

public final class CategoryClickListener implements View.OnClickListener {
    public final ForumContentListAdapter adapter;
    public final BeanContentItem item;

    public CategoryClickListener(ForumContentListAdapter adapter, BeanContentItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
            ForumContentListAdapter adapter = this.adapter;
            BeanContentItem item = this.item;
            if (!NetworkUtils2.isNetworkConnected()) {
                GlobalUIManager.showToast(adapter.mContext.getString(R.string.app_not_network_default_tip), null, null);
            } else {
                List<Category> categories = item.getCategories();
                // A null or empty category list falls through without feedback. Only the first
                // entry is used, so for categories [A, B] the page of A opens.
                if (categories != null && !categories.isEmpty()) {
                    String categoryName = categories.get(0).getName();
                    String categoryId = categories.get(0).getCategoryId();

                    // The address comes from ForumUrls.categoryUrl: the host for the current test
                    // mode, then '/hybrid-new/category/', then the category id.
                    AppUtilsKt.openSchema(adapter.mContext, ForumUrls.categoryUrl(categoryId));
                }
            }

    }
}
