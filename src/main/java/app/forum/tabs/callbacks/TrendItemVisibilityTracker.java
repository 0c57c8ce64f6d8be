/*
 * Reports a client_show event for the first visible item of the trends list each time the list
 * reports a new first index, using the fragment's items and reportEvent. Only content items are
 * reported, with their post id, title, author, good and top flags, counts, first category and
 * topic. Unlike the home tracker, no poster URL is sent. No record of reported items is kept, so a
 * content item is reported again whenever its index is reported again.
 */
package app.forum.tabs.callbacks;

import app.forum.adapter.listener.PositionCallback;
import com.quasavex.assistant.forum.ui.fragment.ForumTabTrendFragment;
import com.quasavex.assistantphone.bean.forum.BaseForumItem;
import com.quasavex.assistantphone.bean.forum.BeanContentItem;
import com.quasavex.assistantphone.bean.forum.Category;
import com.quasavex.assistat.tracker.TrackData;

// ForumTrendFragment: 热帖帖子曝光上报
public final class TrendItemVisibilityTracker implements PositionCallback {
    public final ForumTabTrendFragment fragment;

    public TrendItemVisibilityTracker(ForumTabTrendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onIndexChanged(int firstVisibleItem) {
        ForumTabTrendFragment fragment = this.fragment;
        // Reports only while the fragment is user-visible and the index is within items; with
        // 5 items, index 5 is skipped.
        if (fragment.getUserVisibleHint() && firstVisibleItem <= fragment.items.size() - 1) {
            BaseForumItem item = fragment.items.get(firstVisibleItem);
            if (item != null && item instanceof BeanContentItem) {
                BeanContentItem contentItem = (BeanContentItem) item;
                TrackData data = new TrackData();
                data.bundle.putString("category_name", "trends");
                data.bundle.putString("tab_name", "forum");
                // Cell order is one-based, so index 0 becomes order 1; group rank stays fixed at
                // 1.
                data.setCellOrder(firstVisibleItem + 1);
                data.setGroupRank(1);
                data.setGroupTypePost();
                data.setGroupId(contentItem.getContent().getItemId());
                data.setGroupTitle(contentItem.getContent().getName());
                data.setAuthorId(contentItem.getUserId());
                data.setIsGood(contentItem.isGoodPoolStatus());
                data.setIsTop(contentItem.isTopPoolStatus());
                data.setCommentCount(contentItem.getCommentCount());
                data.setLikeCount(contentItem.getLikeCount());
                // Only the first category's name is sent, and nothing is set when the item has no
                // categories.
                if (contentItem.getCategories() != null && !contentItem.getCategories().isEmpty()) {
                    data.setPostCategory(((Category) contentItem.getCategories().get(0)).getName());
                }
                data.setTopicName(contentItem.getTopicName());
                fragment.reportEvent("client_show", data.toBundle());
            }
        }
    }
}
