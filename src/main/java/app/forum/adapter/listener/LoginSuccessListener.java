/*
 * Runs after a login that was started from a content row succeeds. It logs a forum category-enter
 * event with the adapter's category and subcategory, then opens the captured item's article with
 * the flag true. This matches what ContentLoginActionListener does for a user who is already
 * logged in.
 */
package app.forum.adapter.listener;

import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;

import app.util.ForumTracker;

public final class LoginSuccessListener implements LoginFlowListener {
    public final ForumContentListAdapter adapter;
    public final BeanContentItem item;
    public final BaseViewHolder holder;

    public LoginSuccessListener(ForumContentListAdapter adapter, BeanContentItem item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onLoginSuccess() {
        ForumContentListAdapter adapter = this.adapter;
        BeanContentItem item = this.item;
        BaseViewHolder holder = this.holder;


        ForumTracker tracker = ForumTracker.INSTANCE;
        ForumTracker.trackCategoryEnter("forum", adapter.category, adapter.subCategory);
        adapter.openArticle(item, holder, true);
    }
}
