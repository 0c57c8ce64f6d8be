package com.bytedance.account.sdk.login.entity.page;

import android.content.Context;

import org.json.JSONObject;

/**
 * Change-mobile page content: only the common page settings.
 */
public class ChangeMobilePageContent extends PageContent {
    private ChangeMobilePageContent(Context context, JSONObject jsonObject) {
        super(context, jsonObject.optJSONObject("common"));
    }

    /** Returns null when there is no "changeMobile" object. */
    public static ChangeMobilePageContent parseChangeMobilePageContent(Context context, JSONObject jsonObject) {
        JSONObject content = jsonObject.optJSONObject("changeMobile");
        return content == null ? null : new ChangeMobilePageContent(context, content);
    }
}
