/*
 * Reads the change-password page's "common" section into three values: a password regex, its rule
 * tip, and a text/url pair for the link shown when verification is unavailable. These sit on top
 * of the base button and icon settings. createCommonJson writes them back beside the parent's keys
 * so toJsonObject can rebuild the section. equals and hashCode extend the parent's checks with the
 * same three fields.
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
 * Change-password page content: the password rule (a regex and its tip) and the link shown when
 * the user cannot verify (its text and url).
 */
public class ChangePasswordPageContent extends PageContent {
    private final String mPasswordRegex;
    private final String mPasswordRuleTips;
    private final Pair<String, String> mVerifyWayUnavailableClickInfo;

    private ChangePasswordPageContent(Context context, JSONObject jsonObject) {
        super(context, jsonObject.optJSONObject("common"));
        // The parent keeps none of this section for subclasses, so it is fetched again here; with
        // no section, all three fields stay null.
        JSONObject common = jsonObject.optJSONObject("common");
        if (common == null) {
            mPasswordRegex = null;
            mPasswordRuleTips = null;
            mVerifyWayUnavailableClickInfo = null;
        } else {
            // The null fallback makes a missing key give null rather than "".
            mPasswordRegex = common.optString("passwordRegex", null);
            mPasswordRuleTips = common.optString("passwordRuleTips", null);
            JSONObject unavailable = common.optJSONObject("verifyWayUnavailable");
            // A present object that lacks "text" or "url" still gives a pair, with "" for the
            // missing part.
            mVerifyWayUnavailableClickInfo = unavailable == null ? null
                    : new Pair<>(unavailable.optString("text"), unavailable.optString("url"));
        }
    }

    /** Returns null when there is no "changePassword" object. */
    public static ChangePasswordPageContent parseChangePasswordPageContent(Context context, JSONObject jsonObject) {
        JSONObject content = jsonObject.optJSONObject("changePassword");
        return content == null ? null : new ChangePasswordPageContent(context, content);
    }

    public String getPasswordRegex() {
        return mPasswordRegex;
    }

    public String getPasswordRuleTips() {
        return mPasswordRuleTips;
    }

    public Pair<String, String> getVerifyWayUnavailableClickInfo() {
        return mVerifyWayUnavailableClickInfo;
    }

    @NonNull
    @Override
    public JSONObject createCommonJson() {
        JSONObject jsonObject = super.createCommonJson();
        try {
            // Empty strings are skipped, so a regex given as "" comes back as null after writing
            // and re-parsing.
            if (!TextUtils.isEmpty(mPasswordRegex)) {
                jsonObject.put("passwordRegex", mPasswordRegex);
            }
            if (!TextUtils.isEmpty(mPasswordRuleTips)) {
                jsonObject.put("passwordRuleTips", mPasswordRuleTips);
            }
            if (mVerifyWayUnavailableClickInfo != null) {
                JSONObject unavailable = new JSONObject();
                unavailable.put("text", mVerifyWayUnavailableClickInfo.first);
                unavailable.put("url", mVerifyWayUnavailableClickInfo.second);
                jsonObject.put("verifyWayUnavailable", unavailable);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }
        // The cast relies on super.equals having already returned false for null or for a
        // different class.
        ChangePasswordPageContent that = (ChangePasswordPageContent) o;
        return CommonUtils.equals(mPasswordRegex, that.mPasswordRegex)
                && CommonUtils.equals(mPasswordRuleTips, that.mPasswordRuleTips)
                && CommonUtils.equals(mVerifyWayUnavailableClickInfo, that.mVerifyWayUnavailableClickInfo);
    }

    @Override
    public int hashCode() {
        // Folds the parent's hash with the same three fields that equals compares, so equal
        // objects hash alike.
        return CommonUtils.hash(super.hashCode(), mPasswordRegex, mPasswordRuleTips, mVerifyWayUnavailableClickInfo);
    }
}
