/*
 * Handles a like tap on a content row. Offline it shows the no-network toast. A logged-out user is
 * sent to login and the like is handed to the login flow as a callback. A logged-in user's like
 * goes straight to the adapter's onLikeClicked. The position, item and title view are captured
 * when the listener is built and passed on unchanged.
 */
package app.forum.adapter.listener;

import android.view.View;
import android.widget.TextView;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.global.R;

import app.network.util.NetworkUtils2;

import app.bootstrap.AppUtils2;
import app.bootstrap.UserSession;
import app.util.ForumTracker;

public final class ContentClickListener implements View.OnClickListener {
    public final ForumContentListAdapter adapter;
    public final BeanContentItem item;
    public final int position;
    public final TextView titleView;

    public ContentClickListener(ForumContentListAdapter adapter, int position, BeanContentItem item, TextView titleView) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.titleView = titleView;
    }

    @Override
    public final void onClick(View view) {
            ForumContentListAdapter adapter = this.adapter;
            int position = this.position;
            BeanContentItem item = this.item;
            TextView titleView = this.titleView;
            if (!NetworkUtils2.isNetworkConnected()) {
                GlobalUIManager.showToast(adapter.mContext.getString(R.string.app_not_network_default_tip), null, null);
            } else if (!UserSession.SingletonHolder.instance.isLoggedIn()) {
                ForumTracker tracker = ForumTracker.INSTANCE;
                // A category-enter event with the adapter's category and subcategory is logged
                // before the login screen opens.
                ForumTracker.trackCategoryEnter("forum", adapter.category, adapter.subCategory);
                // startLogin3 gets the same onLikeClicked call as the logged-in branch, so the tap
                // that started the login can still be completed by the login flow.
                AppUtils2.startLogin3(() -> {
                    adapter.onLikeClicked(position, item, titleView);
                });
            } else {
                adapter.onLikeClicked(position, item, titleView);
            }

    }
}
