/*
 * Read-only Gson model of a forum topic. MyPostResult.DataBean and BeanContentItem hold lists of
 * it, and BeanContentItem's flat topic getters read only the first entry. viewCount and
 * isRecommend read 0 and false when absent.
 */
package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class BeanTopicItem {
    @SerializedName("topic_id")
    private String topicId;
    @SerializedName("topic_name")
    private String topicName;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("view_count")
    private int viewCount;
    @SerializedName("is_recommend")
    private boolean isRecommend;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getViewCount() {
        return viewCount;
    }

    public boolean isRecommend() {
        return isRecommend;
    }
}
