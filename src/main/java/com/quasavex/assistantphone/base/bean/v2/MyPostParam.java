/*
 * Request body that Gson writes under the snake_case keys below. It names whose posts to list,
 * from which cursor, of which item type and how many per page, and callers fill it through setters
 * before it is sent.
 */
package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** content/list_by_user body: whose posts, from which cursor. */
@Keep
public class MyPostParam {
    @SerializedName("user_id")
    private String userId;
    @SerializedName("cursor")
    private String cursor;
    @SerializedName("item_type")
    private int itemType;
    /**
     * The default of 20 holds when the object is built with new and setPageSize is never called.
     */
    @SerializedName("page_size")
    private int pageSize = 20;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
