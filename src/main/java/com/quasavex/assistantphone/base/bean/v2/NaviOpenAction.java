/*
 * Gson model of an action made of a name and a nested parameter object; isContentReply lets
 * callers test the name without a null check of their own.
 */
package com.quasavex.assistantphone.base.bean.v2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class NaviOpenAction {

    @SerializedName("name")
    private String name;
    @SerializedName("params")
    private ParamsBean params;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean {

        @SerializedName("itemID")
        private String itemID;
        @SerializedName("itemType")
        private int itemType;

        @SerializedName("replyType")
        private String replyType;

        /**
         * Bound to the JSON key exactly as spelled, "dispalyName"; changing the annotation's key
         * would stop Gson filling this field from the same payload.
         */
        @SerializedName("dispalyName")
        private String dispalyName;

        public String getDispalyName() {
            return dispalyName;
        }

        public void setDispalyName(String dispalyName) {
            this.dispalyName = dispalyName;
        }

        public String getItemID() {
            return itemID;
        }

        public void setItemID(String itemID) {
            this.itemID = itemID;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getReplyType() {
            return replyType;
        }

        public void setReplyType(String replyType) {
            this.replyType = replyType;
        }
    }

    /**
     * TextUtils.equals gives false when name is null, so an action without a name is never a
     * content reply; the match is exact and case-sensitive.
     */
    public boolean isContentReply() {
        return TextUtils.equals(name, "content.reply");
    }
}
