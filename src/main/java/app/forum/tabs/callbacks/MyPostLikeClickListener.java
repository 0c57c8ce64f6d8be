/*
 * Toggles the like on a post in the user's post list and records a tracking event. The current
 * state comes from the item's interact status, and a missing status counts as not liked. The
 * request is sent only when the content bean, its item id and its item type are all present. Its
 * result goes to MyPostLikeResultCallback with the new state, adapter, like text view, item and
 * tap-time position. The tracking event is sent on every tap, whether or not a request went out.
 */
package app.forum.tabs.callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.forum.adapter.ViewBindingViewHolder;
import com.quasavex.assistant.forum.databinding.ForumRecommendListItemLayoutBinding;
import com.quasavex.assistant.forum.ui.fragment.MyPostAdapter;
import com.quasavex.assistantphone.base.bean.v2.MyPostResult;
import com.quasavex.assistat.tracker.TrackData;

import app.forum.style.AppUtilsKt;
import app.userinfo.UserInfoHelper;
import kotlin.jvm.internal.Intrinsics;

public final class MyPostLikeClickListener implements View.OnClickListener {
    public final MyPostAdapter adapter;
    public final ViewBindingViewHolder holder;
    public final MyPostResult.DataBean data;
    public final ForumRecommendListItemLayoutBinding binding;
    @Override
    public final void onClick(View view) {
        boolean liked;
        long itemTypeValue;
        boolean likeValue;
        MyPostAdapter adapter = this.adapter;
        RecyclerView.ViewHolder holder = this.holder;
        MyPostResult.DataBean data = this.data;
        ForumRecommendListItemLayoutBinding binding = this.binding;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(data, "$data");
        Intrinsics.checkNotNullParameter(binding, "$viewBinding");
        // Captured before the request so the result callback receives the row position as it was
        // at tap time.
        int adapterPosition = holder.getAdapterPosition();
        MyPostResult.DataBean.InteractStatusBean interactStatusBean = data.getInteractStatus();
        if (interactStatusBean == null) {
            liked = false;
        } else {
            // Comparing with Boolean.TRUE treats a null isLike the same as false.
            liked = Intrinsics.areEqual(interactStatusBean.getIsLike(), Boolean.TRUE);
        }
        boolean newLikeStatus = !liked;
        TextView likeView = binding.rate;
        Intrinsics.checkNotNullExpressionValue(likeView, "viewBinding.rate");
        // Without content, an item id or an item type, no request is made and only the tracking
        // event below is sent.
        if ((data.getContent() != null) && data.getContent().getItemId() != null && data.getContent().getItemType() != null) {
            MyPostResult.DataBean.ContentBean contentBean = data.getContent();
            String contentId = contentBean == null ? null : contentBean.getItemId();
            MyPostResult.DataBean.ContentBean contentBean2 = data.getContent();
            if (contentBean2 == null) {
                itemTypeValue = 2L;
            } else if (contentBean2.getItemType() == null) {
                itemTypeValue = 2L;
            } else {
                itemTypeValue = contentBean2.getItemType().longValue();
            }
            // The long item type is narrowed to int for toggleForumLike.
            int itemType = (int) itemTypeValue;
            // subscribeAsync runs the toggle for newLikeStatus, and the outcome is handled by
            // MyPostLikeResultCallback rather than in this method.
            AppUtilsKt.subscribeAsync(AppUtilsKt.toggleForumLike(newLikeStatus, contentId, itemType), new MyPostLikeResultCallback(newLikeStatus, adapter, likeView, data, adapterPosition));
        }

        TrackData trackData = new TrackData();
        trackData.bundle.putString("tab_name", "mine");
        trackData.bundle.putString("category_name", "mypost");
        // Cell order is one-based, so the first row, position 0, is reported as 1. The position is
        // read from the holder again here.
        trackData.setCellOrder(holder.getAdapterPosition() + 1);
        trackData.setGroupRank(1);
        trackData.setPositionList();
        trackData.setGroupTypePost();
        MyPostResult.DataBean.ContentBean contentBean4 = data.getContent();
        String contentId4 = null;
        if (contentBean4 == null) {
            contentId4 = null;
        } else {
            contentId4 = contentBean4.getItemId();
        }
        trackData.setGroupId(contentId4);
        MyPostResult.DataBean.ContentBean contentBean6 = data.getContent();
        String homeTypeStr = "";
        if (contentBean6 == null) {
            homeTypeStr = null;
        } else {
            homeTypeStr = contentBean6.getName();
        }
        trackData.setGroupTitle(homeTypeStr);
        MyPostResult.DataBean.InteractStatusBean interactStatusBean5 = data.getInteractStatus();
        long currentLikesValue = 0L;
        if (interactStatusBean5 == null) {
            currentLikesValue = 0L;
        } else if (interactStatusBean5.getLikeCount() == null) {
            currentLikesValue = 0L;
        } else currentLikesValue = interactStatusBean5.getLikeCount().longValue();
        // A missing interact status or like count reports 0 current likes, and the count is
        // narrowed from long to int.
        trackData.setCurrentLikes((int) currentLikesValue);
        MyPostResult.DataBean.InteractStatusBean interactStatusBean6 = data.getInteractStatus();
        if(interactStatusBean6 == null) {
            likeValue = false;
        } else {
            likeValue = Intrinsics.areEqual(interactStatusBean6.getIsLike(), Boolean.TRUE);
        }
        // The event name reflects the state before this tap: a post already liked is logged as
        // unlike, otherwise as like. This method never changes the item data, so the data still
        // holds the old state.
        String eventName = likeValue ? "unlike" : "like";
        UserInfoHelper.trackEvent(trackData, eventName);

        return;
    }

    public MyPostLikeClickListener(MyPostAdapter adapter, ViewBindingViewHolder holder, MyPostResult.DataBean data, ForumRecommendListItemLayoutBinding binding) {
        this.adapter = adapter;
        this.holder = holder;
        this.data = data;
        this.binding = binding;
    }
}
