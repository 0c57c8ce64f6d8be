/*
 * Handles a tap on a content item's author. Offline it shows the no-network toast and stops.
 * Online it logs an enter_pgc event that describes the item and its author, and logs an
 * enter_category event for the 'pgc' category. It then records 'pgc' and the track page in
 * CategoryTracker and opens the author's homepage. Both events are sent before navigation.
 */
package app.forum.adapter.listener;

import android.view.View;

import com.bytedance.quasavex.design.GlobalUIManager;
import com.quasavex.assistant.forum.adapter.ForumContentListAdapter;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.global.R;
import com.quasavex.assistat.tracker.TrackData;

import app.network.util.NetworkUtils2;

import app.forum.style.AppUtilsKt;
import app.bootstrap.UserSession;
import app.tracking.CategoryTracker;

public final class PgcUserClickListener implements View.OnClickListener {
    public final ForumContentListAdapter adapter;
    public final BeanContentItem item;
    public final int position;

    public PgcUserClickListener(ForumContentListAdapter adapter, int position, BeanContentItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        ForumContentListAdapter adapter = this.adapter;
        int position = this.position;
        BeanContentItem item = this.item;
        if (!NetworkUtils2.isNetworkConnected()) {
            GlobalUIManager.showToast(adapter.mContext.getString(R.string.app_not_network_default_tip), null, null);
            return;
        }

        TrackData trackData = new TrackData();
        trackData.setTabName(adapter.trackPage);
        trackData.setCategoryName(adapter.category);
        trackData.setSubcategoryName(adapter.subCategory);
        // group_rank is the row position captured when the listener was built.
        trackData.bundle.putInt("group_rank", position);
        trackData.markClickEnter();
        trackData.markListPosition();
        // getContent() has to return non-null here, or the tap throws before any event is sent.
        trackData.setItemId(item.getContent().getItemId());
        trackData.setTitle(item.getMainTitle());
        trackData.setCommentCount(item.getCommentCount());
        trackData.setLikeCount(item.getLikeCount());
        String userId = item.getUserId();
        trackData.bundle.putString("user_id", userId);
        trackData.setUserName(item.getUserName());
        // isSelf is true when the author's id equals the logged-in user's id. The item's user id
        // must be non-null, or equals throws.
        trackData.setIsSelf(item.getUserId().equals(UserSession.SingletonHolder.instance.getUserId()));

        adapter.trackEvent("enter_pgc", trackData.build());
        TrackData categoryTrackData = new TrackData();
        CategoryTracker categoryTracker = CategoryTracker.INSTANCE;
        // The enter_category event reads CategoryTracker.fromCategory before trackGroupType and
        // trackTab are called below.
        categoryTrackData.setFromCategory(CategoryTracker.fromCategory);
        categoryTrackData.bundle.putString("category_name", "pgc");
        categoryTrackData.setTabName(adapter.trackPage);
        adapter.trackEvent("enter_category", categoryTrackData.build());
        CategoryTracker.trackGroupType("pgc");
        CategoryTracker.trackTab(adapter.trackPage);
        AppUtilsKt.openUserHomepage(adapter.mContext, item.getUserId(), "forum");
    }
}
