/*
 * Immutable task record built from the trigger API reply. taskID, the expired and
 * local-submit-record flags and the background color are stored as given.
 */
package com.bytedance.feelgood.entity;

import org.json.JSONObject;

/**
 * The survey task a web view opens, as the trigger API answered it.
 */
public class WebViewOpenMondel {
    private final String taskID;
    private final JSONObject taskSetting;
    private final boolean is_expired;
    private final boolean showLocalSubmitRecord;
    private final int bgColor;

    public WebViewOpenMondel(String taskID, JSONObject taskSetting, boolean isExpired, boolean showLocalSubmitRecord, int bgColor) {
        this.taskID = taskID;
        // A null setting becomes an empty JSONObject, so getTaskSetting never returns null.
        this.taskSetting = taskSetting == null ? new JSONObject() : taskSetting;
        this.is_expired = isExpired;
        this.showLocalSubmitRecord = showLocalSubmitRecord;
        // The trigger path passes Color.TRANSPARENT here.
        this.bgColor = bgColor;
    }

    public String getTaskID() {
        return taskID;
    }

    public JSONObject getTaskSetting() {
        return taskSetting;
    }

    public boolean isIs_expired() {
        return is_expired;
    }

    public boolean isShowLocalSubmitRecord() {
        return showLocalSubmitRecord;
    }

    public int getBgColor() {
        return bgColor;
    }
}
