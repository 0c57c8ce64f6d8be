/*
 * Gson model of a request listing items, each an id and an integer type, together with one pool
 * type that applies to the whole list.
 */
package com.quasavex.assistantphone.base.bean.v2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoolItemCreateParam {

    /**
     * Holds the list reference as given; with Gson's default settings a null list is left out of
     * the output, so the items key is then absent.
     */
    @SerializedName("items")
    private List<ItemsDTO> items;
    @SerializedName("pool_type")
    private int poolType;

    public List<ItemsDTO> getItems() {
        return items;
    }

    public void setItems(List<ItemsDTO> items) {
        this.items = items;
    }

    public int getPoolType() {
        return poolType;
    }

    public void setPoolType(int poolType) {
        this.poolType = poolType;
    }

    public static class ItemsDTO {

        @SerializedName("item_id")
        private String itemId;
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
