/*
 * Collects the parameters of one analytics event as typed Bundle entries under fixed key names.
 * Page-level values wait in a second Bundle until fillCommonParams merges them in. Each setter
 * overwrites its key, so aliases such as setIsTop and setTopPoolStatus write the same entry and
 * the last call wins. Booleans are stored as the strings "1" or "0", counters as ints, and stay
 * time as a long. Finished events go out through whatever ITracker the ServiceManager returns, and
 * writeToParcel and CREATOR must agree on the order of the two bundles.
 */
package com.quasavex.assistat.tracker;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;

/**
 * The parameters of one forum analytics event, kept in a Bundle under the event's key names; it
 * travels between screens as a Parcelable (extra "key_go_detail").
 */
public class TrackData implements Parcelable {
    /**
     * Reads the two bundles in the order writeToParcel writes them: event params first, then
     * extras. Swapping either side would put page values into the params. The fields are final, so
     * the read contents are copied in with putAll, and a null read leaves that Bundle empty.
     */
    public static final Creator<TrackData> CREATOR = new Creator<TrackData>() {
        @Override
        public TrackData createFromParcel(Parcel in) {
            TrackData data = new TrackData();
            // The class loader is handed to the Bundle so any Parcelable values stored in it can
            // be rebuilt.
            Bundle read = in.readBundle(TrackData.class.getClassLoader());
            if (read != null) {
                data.bundle.putAll(read);
            }
            Bundle readExtras = in.readBundle(TrackData.class.getClassLoader());
            if (readExtras != null) {
                data.extras.putAll(readExtras);
            }
            return data;
        }

        @Override
        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };

    /**
     * Final and never replaced, so params and every setter always share this one instance.
     */
    public final Bundle bundle = new Bundle();
    /** The same Bundle as {@link #bundle}. */
    public final Bundle params = bundle;
    /** Page-level values (tab, category) kept apart until fillCommonParams copies them in. */
    public final Bundle extras = new Bundle();

    /** Copies the page-level extras into the event params. */
    public void fillCommonParams() {
        // Values in extras overwrite same-named keys already set. For example, after
        // setTabName("a") with tab_name "b" in extras, tab_name becomes "b". Extras are not
        // cleared, so a repeated call reapplies them.
        bundle.putAll(extras);
    }

    /** A copy, so later setters do not change an event already sent. */
    public Bundle toBundle() {
        return new Bundle(bundle);
    }

    /** Same as {@link #toBundle()}. */
    public Bundle build() {
        return toBundle();
    }

    /**
     * Writes position "list" through setPositionList.
     */
    public void markListPosition() {
        setPositionList();
    }

    public void markClickEnter() {
        bundle.putString("enter_type", "click");
    }

    /** Sends click_post with these parameters. */
    public void sendClickEvent() {
        // If no ITracker is registered, the event is dropped without error. The event name is
        // always click_post, whatever keys have been set.
        ITracker tracker = ServiceManager.getService(ITracker.class);
        if (tracker != null) {
            tracker.track("click_post", toBundle());
        }
    }

    /**
     * true gives "1" and false gives "0"; every is_* key uses this form.
     */
    private static String flag(boolean value) {
        return value ? "1" : "0";
    }

    public void setGroupId(String groupId) {
        bundle.putString("group_id", groupId);
    }

    public void setGroupTitle(String title) {
        bundle.putString("group_title", title);
    }

    public void setGroupTypePost() {
        bundle.putString("group_type", "post");
    }

    public void setGroupTopic(String topic) {
        bundle.putString("group_topic", topic);
    }

    public void setGroupLabel(String label) {
        bundle.putString("group_label", label);
    }

    /**
     * group_rank and the rank key below are separate entries, and each must be set on its own.
     */
    public void setGroupRank(int rank) {
        bundle.putInt("group_rank", rank);
    }

    public void setRank(int rank) {
        bundle.putInt("rank", rank);
    }

    public void setCellOrder(int order) {
        bundle.putInt("cell_order", order);
    }

    public void setCardStyle(int style) {
        bundle.putInt("card_style", style);
    }

    public void setTabName(String tabName) {
        bundle.putString("tab_name", tabName);
    }

    public void setCategoryName(String categoryName) {
        bundle.putString("category_name", categoryName);
    }

    public void setSubcategoryName(String subcategoryName) {
        bundle.putString("subcategory_name", subcategoryName);
    }

    public void setFromCategory(String category) {
        bundle.putString("from_category", category);
    }

    public void setFromFeed() {
        bundle.putString("enter_from", "feed");
    }

    public void setPageName(String pageName) {
        bundle.putString("page_name", pageName);
    }

    /**
     * Shares the position key with setPositionDetail, so whichever runs last decides the value.
     */
    public void setPositionList() {
        bundle.putString("position", "list");
    }

    public void setPositionDetail() {
        bundle.putString("position", "detail");
    }

    public void setTopicId(String topicId) {
        bundle.putString("topic_id", topicId);
    }

    public void setTopicName(String topicName) {
        bundle.putString("topic_name", topicName);
    }

    public void setTopic(boolean hasTopic) {
        bundle.putString("is_topic", flag(hasTopic));
    }

    public void setPostCategory(String category) {
        bundle.putString("post_category", category);
    }

    public void setPicUrl(String url) {
        bundle.putString("pic_url", url);
    }

    /**
     * Stored as a long, unlike the int counters around it.
     */
    public void setStayTime(long millis) {
        bundle.putLong("stay_time", millis);
    }

    /**
     * like_count, like_num and current_likes are three distinct keys. Setting one does not fill
     * the others.
     */
    public void setLikeCount(int count) {
        bundle.putInt("like_count", count);
    }

    public void setLikeNum(int count) {
        bundle.putInt("like_num", count);
    }

    public void setCurrentLikes(int count) {
        bundle.putInt("current_likes", count);
    }

    public void setCommentCount(int count) {
        bundle.putInt("comment_count", count);
    }

    public void setCommentNum(int count) {
        bundle.putInt("comment_num", count);
    }

    public void setCurrentComments(int count) {
        bundle.putInt("current_comments", count);
    }

    public void setAuthorUid(String uid) {
        bundle.putString("author_uid", uid);
    }

    /**
     * Writes author_id, a key separate from author_uid.
     */
    public void setAuthorId(String uid) {
        bundle.putString("author_id", uid);
    }

    public void setReplyUid(String uid) {
        bundle.putString("reply_uid", uid);
    }

    public void setReplyCommentId(String commentId) {
        bundle.putString("reply_comment_id", commentId);
    }

    public void setReply(boolean isReply) {
        bundle.putString("is_reply", flag(isReply));
    }

    public void setSelf(boolean self) {
        bundle.putString("is_self", flag(self));
    }

    /**
     * Alias of setSelf; both write is_self.
     */
    public void setIsSelf(boolean self) {
        setSelf(self);
    }

    public void setSelected(boolean selected) {
        bundle.putString("is_selected", flag(selected));
    }

    public void setStickedTop(boolean top) {
        bundle.putString("is_sticked_top", flag(top));
    }

    /**
     * setIsTop and setTopPoolStatus both write is_sticked_top.
     */
    public void setIsTop(boolean top) {
        setStickedTop(top);
    }

    public void setTopPoolStatus(boolean top) {
        setStickedTop(top);
    }

    /**
     * setIsGood and setGoodPoolStatus both write the is_selected key.
     */
    public void setIsGood(boolean good) {
        setSelected(good);
    }

    public void setGoodPoolStatus(boolean good) {
        setSelected(good);
    }

    public void setIsRecommend(boolean recommend) {
        bundle.putString("is_recommend", flag(recommend));
    }

    public void setItemId(String itemId) {
        bundle.putString("item_id", itemId);
    }

    public void setItemName(String itemName) {
        bundle.putString("item_name", itemName);
    }

    public void setContentId(String contentId) {
        bundle.putString("content_id", contentId);
    }

    public void setTitle(String title) {
        bundle.putString("title", title);
    }

    public void setSource(String source) {
        bundle.putString("source", source);
    }

    public void setUserId(String userId) {
        bundle.putString("user_id", userId);
    }

    public void setUserName(String userName) {
        bundle.putString("user_name", userName);
    }

    @Override
    public int describeContents() {
        // Reports no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Params are written before extras, the order CREATOR reads them back.
        dest.writeBundle(bundle);
        dest.writeBundle(extras);
    }
}
