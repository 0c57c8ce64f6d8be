/*
 * Opens the category page for a post in the user's post list when that control is tapped. With no
 * network, it shows the default toast through the adapter's context. Otherwise it takes the first
 * entry of the item's categories and builds a category URL from its id through ForumUrls. It then
 * opens that URL with AppUtilsKt.openSchema.
 */
package app.forum.tabs.callbacks;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistantphone.global.R;

import java.util.Collection;
import java.util.List;

import app.forum.style.AppUtilsKt;
import app.forum.url.ForumUrls;
import app.network.util.NetworkUtils2;
import kotlin.jvm.internal.Intrinsics;

public final class MyPostCategoryClickListener implements View.OnClickListener {
    public final MyPostAdapter adapter;
    public final MyPostResult.DataBean item;

    @Override
    public final void onClick(View it) {
        BaseQuickAdapter adapter = this.adapter;
        MyPostResult.DataBean item = this.item;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        // Becomes true for a null or empty category list, in which case an online tap does
        // nothing.
        boolean itemsIsEmpty = false;
        if (!NetworkUtils2.isNetworkAvailable()) {
            GlobalUIManager.showToast(adapter.mContext.getString(R.string.app_not_network_default_tip), null, null);
        } else {
            Collection categories = item.getCategories();
            if (categories == null || categories.isEmpty()) {
                itemsIsEmpty = true;
            }
            if (!itemsIsEmpty) {
                List<MyPostResult.DataBean.CategoriesBean> items = item.getCategories();
                // Checks the second read of categories and throws NullPointerException carrying
                // the text item.categories if it is null.
                Intrinsics.checkNotNullExpressionValue(items, "item.categories");
                items.get(0).getName();
                // Only the first category is used; its category page is opened.
                String url = ForumUrls.categoryUrl(items.get(0).getCategoryId());
                AppUtilsKt.openSchema(adapter.mContext, url);
            }
        }
    }

    public MyPostCategoryClickListener(MyPostAdapter adapter, MyPostResult.DataBean item) {
        this.adapter = adapter;
        this.item = item;
    }
}
