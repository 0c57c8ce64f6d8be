/*
 * Request body that Gson writes as item_id, item_type and status. All fields start null or 0 and
 * are set through setters. The int status is sent as given, with no check here that it is a value
 * the server accepts.
 */
package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/** Admin: sets an item's status (hide, show, delete, restore). */
@Keep
public class UpdateStatusParam {
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("item_type")
    private int itemType;
    @SerializedName("status")
    private int status;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
