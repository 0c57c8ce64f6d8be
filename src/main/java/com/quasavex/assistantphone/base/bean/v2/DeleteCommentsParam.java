/*
 * Holds the body for deleting a comment; the id is fixed at construction and sent under the key
 * comment_id.
 */
package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** comment/delete body: the comment to delete. */
@Keep
public class DeleteCommentsParam {
    @SerializedName("comment_id")
    private final String commentId;

    public DeleteCommentsParam(String commentId) {
        this.commentId = commentId;
    }
}
