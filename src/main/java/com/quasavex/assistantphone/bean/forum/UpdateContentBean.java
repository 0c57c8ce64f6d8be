package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** content/get read for editing: the post and its boards. */
@Keep
public class UpdateContentBean {
    @SerializedName("content")
    private BeanContentItem.Content content;

    public BeanContentItem.Content getContent() {
        return content;
    }
}
