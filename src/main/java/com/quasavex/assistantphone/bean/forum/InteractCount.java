/*
 * Read-only Gson model of four int counters, each 0 when absent. got_like_count is kept separate
 * from like_count, so a caller must pick the one it needs; no getter sums or relates them.
 */
package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class InteractCount {
    @SerializedName("like_count")
    private int likeCount;
    @SerializedName("comment_count")
    private int commentCount;
    @SerializedName("collect_count")
    private int collectCount;
    @SerializedName("got_like_count")
    private int gotLikeCount;

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getGotLikeCount() {
        return gotLikeCount;
    }
}
