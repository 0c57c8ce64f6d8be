package com.quasavex.assistantphone.bean.forum;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** A forum board (category) of the category tree. */
@Keep
public class Category {
    @SerializedName("category_id")
    private String categoryId;
    @SerializedName("parent_id")
    private String parentId;
    @SerializedName("name")
    private String name;
    @SerializedName("cover_url")
    private String coverUrl;
    @SerializedName("description")
    private String description;

    public String getCategoryId() {
        return categoryId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getDescription() {
        return description;
    }
}
