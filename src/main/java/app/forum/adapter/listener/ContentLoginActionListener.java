/*
 * Opens an article from a content row only for a user who is online and logged in. Offline it
 * shows the no-network toast and returns. A logged-out user goes to login with a
 * LoginSuccessListener that opens the article afterwards. A logged-in user gets openArticle with
 * the flag true at once.
 */
package app.forum.adapter.listener;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.global.R;

import app.network.util.NetworkUtils2;

import app.bootstrap.AppUtils2;
import app.bootstrap.UserSession;

public final class ContentLoginActionListener implements View.OnClickListener {
    public final ForumContentListAdapter adapter;
    public final BeanContentItem item;
    public final BaseViewHolder holder;

    public ContentLoginActionListener(ForumContentListAdapter adapter, BeanContentItem item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ForumContentListAdapter adapter = this.adapter;
        BeanContentItem item = this.item;
        BaseViewHolder holder = this.holder;
        if (!NetworkUtils2.isNetworkConnected()) {
            GlobalUIManager.showToast(adapter.mContext.getString(R.string.app_not_network_default_tip), null, null);
            // Returning here keeps the login flow from starting while offline.
            return;
        }
        if (!UserSession.SingletonHolder.instance.isLoggedIn()) {
            // LoginSuccessListener carries the same adapter, item and holder, so the article
            // opened after login is the one tapped here.
            AppUtils2.startLogin3(new LoginSuccessListener(adapter, item, holder));
        } else {
            adapter.openArticle(item, holder, true);
        }
    }
}
