/*
 * Holds a pin request: the board's category id and a list of items, each given by id and type. The
 * keys are fixed by @SerializedName, so renaming a field leaves the body's keys unchanged.
 */
package com.quasavex.assistantphone.base.bean.v2;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** Admin: pins (or unpins) items at the top of a board. */
@Keep
public class ItemTopParam {
    @SerializedName("category_id")
    private String categoryId;
    /**
     * Null until setItems is called; each ItemsDTO names one item.
     */
    @SerializedName("items")
    private ArrayList<ItemsDTO> items;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public ArrayList<ItemsDTO> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemsDTO> items) {
        this.items = items;
    }

    @Keep
    public static class ItemsDTO {
        @SerializedName("item_id")
        private String itemId;
        /**
         * An int, so it is 0 when not set.
         */
        @SerializedName("item_type")
        private int itemType;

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
    }
}
