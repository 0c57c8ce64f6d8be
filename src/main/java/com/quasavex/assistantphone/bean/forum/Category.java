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

    public Category() {
    }

    /** A board the app makes itself, such as the hot tab; the count and flag are not kept. */
    public Category(String parentId, String categoryId, Object extra, int count, String name, String coverUrl,
                    String description, int flag) {
        this.parentId = parentId;
        this.categoryId = categoryId;
        this.name = name;
        this.coverUrl = coverUrl;
        this.description = description;
    }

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
