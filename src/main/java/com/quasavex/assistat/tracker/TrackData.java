package com.quasavex.assistat.tracker;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * Chainable holder of tracking parameters kept in a Bundle; each setter writes one fixed key and
 * returns this, so a repeated call overwrites the earlier value.
 */
public class TrackData implements Parcelable {
    public Bundle bundle;

    public TrackData() {
        bundle = new Bundle();
    }

    /**
     * Copies the entries into a fresh Bundle, so later setters never change the caller's Bundle.
     */
    public TrackData(Bundle bundle) {
        this.bundle = new Bundle();
        this.bundle.putAll(bundle);
    }

    /**
     * Reads back the single Bundle written by writeToParcel; the two must stay in step.
     */
    public TrackData(Parcel in) {
        this.bundle = new Bundle();
        this.bundle = in.readBundle();
    }

    public static final Creator<TrackData> CREATOR = new Creator<TrackData>() {
        @Override
        public TrackData createFromParcel(Parcel in) {
            return new TrackData(in);
        }

        @Override
        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };

    public TrackData setCategoryName(String category_name) {
        bundle.putString("category_name", category_name);
        return this;
    }

    public TrackData setFromCategory(String value) {
        bundle.putString("from_category", value);
        return this;
    }

    public TrackData setTabName(String value) {
        bundle.putString("tab_name", value);
        return this;
    }

    public TrackData setSubcategoryName(String value) {
        // Null or empty leaves the key absent, or keeps any value already set, rather than storing
        // an empty string.
        if (!TextUtils.isEmpty(value)) {
            bundle.putString("subcategory_name", value);
        }
        return this;
    }

    public TrackData setCellOrder(int value) {
        bundle.putInt("cell_order", value);
        return this;
    }

    public TrackData setGroupId(String value) {
        bundle.putString("group_id", value);
        return this;
    }

    /**
     * Returns a copy, so setters called afterwards do not show up in a Bundle already handed out.
     */
    public Bundle toBundle() {
        return new Bundle(bundle);
    }

    public TrackData setAuthorUid(String authorUId) {
        bundle.putString("author_uid", authorUId);
        return this;
    }

    public TrackData setGroupTopic(String groupTopic) {
        if (!TextUtils.isEmpty(groupTopic)) {
            bundle.putString("group_topic", groupTopic);
        }
        return this;
    }

    /**
     * Shares the "position" key with setPositionDetail; whichever runs last wins.
     */
    public TrackData setPositionList() {
        bundle.putString("position", "list");
        return this;
    }

    public TrackData setPositionDetail() {
        bundle.putString("position", "detail");
        return this;
    }

    public TrackData setGroupTypePost() {
        bundle.putString("group_type", "post");
        return this;
    }

    public TrackData setTopicId(String topicId) {
        bundle.putString("topic_id", topicId);
        return this;
    }

    public TrackData setTopic(boolean value) {
        bundle.putInt("is_topic", value ? 1 : 0);
        return this;
    }

    public TrackData setRec(boolean value) {
        bundle.putInt("is_rec", value ? 1 : 0);
        return this;
    }

    public TrackData setUserName(String userName) {
        bundle.putString("user_name", userName);
        return this;
    }

    public TrackData setStayTime(long staytime){
        bundle.putLong("stay_time", staytime);
        return this;
    }

    public TrackData setReplyUid(String replyUid){
        bundle.putString("reply_uid", replyUid);
        return this;
    }

    public TrackData setReplyCommentId(String commentId){
        bundle.putString("reply_comment_id", commentId);
        return this;
    }

    public TrackData setReply(boolean value){
        // Stored as the string "1" or "0", unlike the other flags here, which are ints; readers
        // must use getString.
        bundle.putString("is_reply", value ? "1" : "0");
        return this;
    }

    public TrackData setCurrentComments(int currentComments){
        // Stored as a decimal string, e.g. 12 becomes "12", not as an int.
        bundle.putString("current_comments", "" + currentComments);
        return this;
    }

    public TrackData setLikeNum(int likeNum) {
        bundle.putInt("like_num", likeNum);
        return this;
    }

    public TrackData setCommentNum(int commentNum) {
        bundle.putInt("comment_num", commentNum);
        return this;
    }

    public TrackData setGroupLabel(String groupType){
        bundle.putString("group_label", groupType);
        return this;
    }

    public TrackData setGroupTitle(String title) {
        bundle.putString("group_title", title);
        return this;
    }

    public TrackData setStickedTop(boolean value) {
        bundle.putInt("is_sticked_top", value ? 1 : 0);
        return this;
    }

    public TrackData setSelected(boolean value) {
        bundle.putInt("is_selected", value ? 1 : 0);
        return this;
    }

    public TrackData setPicUrl(String url) {
        bundle.putString("pic_url", url);
        return this;
    }

    public TrackData setCurrentLikes(int value) {
        bundle.putInt("current_likes", value);
        return this;
    }

    public TrackData setSelf(boolean value) {
        bundle.putInt("is_self", value ? 1 : 0);
        return this;
    }

    public TrackData setGroupRank(int value) {
        bundle.putInt("group_rank", value);
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }
}
