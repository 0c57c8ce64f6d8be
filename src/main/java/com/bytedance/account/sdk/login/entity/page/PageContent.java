/*
 * Parses one page's "common" config section into a button radius, back and close icon resource
 * names, and an optional top-right button text/url pair. Missing or empty values become -1 or
 * null. createCommonJson writes back only the values that are set, and toJsonObject wraps that
 * under "common", the key the page parsers read, so a parsed page can be serialised again.
 * Subclasses extend createCommonJson, equals and hashCode with their own fields and call these
 * first.
 */
package com.bytedance.account.sdk.login.entity.page;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What every page's "common" config section may set: the button radius and the back and close
 * icons. Unset values are -1 and null, so the base config's values apply.
 */
public class PageContent {
    /**
     * -1 means unset, and any configured negative radius is stored as -1 too.
     */
    private final float mButtonRadius;
    private final String mBackIconResourceName;
    private final String mCloseIconResourceName;
    private final Pair<String, String> mTopRightButtonInfo;

    public PageContent(Context context, JSONObject commonJson) {
        if (commonJson == null) {
            mButtonRadius = -1F;
            mBackIconResourceName = null;
            mCloseIconResourceName = null;
        } else {
            // A missing or non-numeric value falls back to -1, and any negative one, e.g. -4.5,
            // becomes -1; 0 is kept as a valid radius.
            float radius = (float) commonJson.optDouble("buttonRadius", -1F);
            mButtonRadius = radius < 0 ? -1F : radius;
            // optString gives "" for a missing key, which the next line turns into null.
            String back = commonJson.optString("backIconResourceName");
            mBackIconResourceName = TextUtils.isEmpty(back) ? null : back;
            String close = commonJson.optString("closeIconResourceName");
            mCloseIconResourceName = TextUtils.isEmpty(close) ? null : close;
        }
        // Read outside the branch above, so a null section also leaves it null.
        JSONObject topRight = commonJson == null ? null : commonJson.optJSONObject("topRightButton");
        mTopRightButtonInfo = topRight == null ? null : new Pair<>(topRight.optString("text"), topRight.optString("url"));
    }

    public static String getDefaultProtocolCheckBoxSelectorName(Context context) {
        // Returns a fixed selector name, the default that LoginPageContent falls back to.
        return "account_x_protocol_check_selector";
    }

    public float getButtonRadius() {
        return mButtonRadius;
    }

    public String getBackIconResourceName() {
        return mBackIconResourceName;
    }

    public String getCloseIconResourceName() {
        return mCloseIconResourceName;
    }

    /** The text and url of the button at the page's top right, or null when there is none. */
    public Pair<String, String> getTopRightButtonInfo() {
        return mTopRightButtonInfo;
    }

    @NonNull
    public JSONObject createCommonJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A radius of 0 is written and -1 is not, matching how the constructor reads it back.
            if (mButtonRadius >= 0) {
                jsonObject.put("buttonRadius", mButtonRadius);
            }
            if (mBackIconResourceName != null) {
                jsonObject.put("backIconResourceName", mBackIconResourceName);
            }
            if (mCloseIconResourceName != null) {
                jsonObject.put("closeIconResourceName", mCloseIconResourceName);
            }
            if (mTopRightButtonInfo != null) {
                JSONObject topRight = new JSONObject();
                topRight.put("text", mTopRightButtonInfo.first);
                topRight.put("url", mTopRightButtonInfo.second);
                jsonObject.put("topRightButton", topRight);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("common", createCommonJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Classes must match exactly, so a subclass instance never equals a plain PageContent with
        // the same settings.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PageContent that = (PageContent) o;
        return mButtonRadius == that.mButtonRadius
                && CommonUtils.equals(mBackIconResourceName, that.mBackIconResourceName)
                && CommonUtils.equals(mCloseIconResourceName, that.mCloseIconResourceName)
                && CommonUtils.equals(mTopRightButtonInfo, that.mTopRightButtonInfo);
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields that equals compares.
        return CommonUtils.hash(mButtonRadius, mBackIconResourceName, mCloseIconResourceName, mTopRightButtonInfo);
    }
}
