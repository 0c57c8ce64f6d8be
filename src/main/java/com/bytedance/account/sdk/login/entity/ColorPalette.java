/*
 * Holds eight UI colors as packed ARGB ints, each parsed from a color string in the config JSON or
 * taken from a color resource when missing or unreadable. parseColorPalette locates the color
 * object and returns null if none exists; otherwise the private constructor resolves every color
 * through parseColor. Instances are immutable; equals, hashCode and toJsonObject all cover the
 * same eight fields, and toString is the JSON text.
 */
package com.bytedance.account.sdk.login.entity;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 颜色配置
 */
public class ColorPalette {

    /**
     * Each field holds a color int as returned by Color.parseColor or Resources.getColor.
     */
    private final int mPrimaryColor;
    private final int mMainTextColor;
    private final int mSubTextColor;
    private final int mClickableTextColor;
    private final int mBorderColor;
    private final int mHintTextColor;
    private final int mErrorTextColor;
    private final int mPageBackgroundColor;

    private ColorPalette(Context context, JSONObject jsonObject) {
        // Each color is resolved on its own, so a config that sets only primaryColor still gets
        // resource defaults for the other seven; optString returns an empty string for a missing
        // key, which parseColor treats as absent.
        mPrimaryColor = parseColor(jsonObject.optString("primaryColor"), context.getResources().getColor(R.color.account_x_primary_color));
        mMainTextColor = parseColor(jsonObject.optString("mainTextColor"), context.getResources().getColor(R.color.account_x_main_text_color));
        mSubTextColor = parseColor(jsonObject.optString("subTextColor"), context.getResources().getColor(R.color.account_x_tips_text_color));
        mClickableTextColor = parseColor(jsonObject.optString("clickableTextColor"), context.getResources().getColor(R.color.account_x_clickable_text_color));
        mBorderColor = parseColor(jsonObject.optString("borderColor"), context.getResources().getColor(R.color.account_x_boarder_color));
        mHintTextColor = parseColor(jsonObject.optString("hintTextColor"), context.getResources().getColor(R.color.account_x_hint_text_color));
        mErrorTextColor = parseColor(jsonObject.optString("errorTextColor"), context.getResources().getColor(R.color.account_x_error_tips_color));
        mPageBackgroundColor = parseColor(jsonObject.optString("pageBackgroundColor"), context.getResources().getColor(R.color.account_x_page_background_color));

    }

    /**
     * Returns defColor for an empty string or any text Color.parseColor rejects by throwing; e.g.
     * "#FF0000" yields 0xFFFF0000, while "FF0000" without the leading # throws and falls back to
     * defColor.
     */
    private static int parseColor(String jsonValue, int defColor) {
        try {
            if (!TextUtils.isEmpty(jsonValue)) {
                return Color.parseColor(jsonValue);
            }
        } catch (Exception e) {
        }
        return defColor;
    }

    @Nullable
    public static ColorPalette parseColorPalette(Context context, JSONObject jsonObject) {
        // baseConfig.color takes priority over a top-level color object; with neither, the result
        // is null, so callers must handle a missing palette, unlike AuthCodeLength, which always
        // falls back to defaults.
        JSONObject baseConfig = jsonObject.optJSONObject("baseConfig");
        JSONObject colorConfig = null;
        if (baseConfig != null) {
            colorConfig = baseConfig.optJSONObject("color");
        }
        if (colorConfig == null) colorConfig = jsonObject.optJSONObject("color");

        // An empty color object still produces a palette, with every field at its resource
        // default.
        if (colorConfig != null) {
            return new ColorPalette(context, colorConfig);
        }
        return null;
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        ColorPalette thatColorPalette = (ColorPalette) that;
        // All eight color ints must match; hashCode hashes the same eight fields, so equal
        // palettes hash alike.
        return mPrimaryColor == thatColorPalette.mPrimaryColor &&
                mMainTextColor == thatColorPalette.mMainTextColor &&
                mSubTextColor == thatColorPalette.mSubTextColor &&
                mClickableTextColor == thatColorPalette.mClickableTextColor &&
                mBorderColor == thatColorPalette.mBorderColor &&
                mHintTextColor == thatColorPalette.mHintTextColor &&
                mErrorTextColor == thatColorPalette.mErrorTextColor &&
                mPageBackgroundColor == thatColorPalette.mPageBackgroundColor;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public int getClickableTextColor() {
        return mClickableTextColor;
    }

    public int getErrorTextColor() {
        return mErrorTextColor;
    }

    public int getHintTextColor() {
        return mHintTextColor;
    }

    public int getMainTextColor() {
        return mMainTextColor;
    }

    public int getPageBackgroundColor() {
        return mPageBackgroundColor;
    }

    public int getPrimaryColor() {
        return mPrimaryColor;
    }

    public int getSubTextColor() {
        return mSubTextColor;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(mPrimaryColor,
                mMainTextColor,
                mSubTextColor,
                mClickableTextColor,
                mBorderColor,
                mHintTextColor,
                mErrorTextColor,
                mPageBackgroundColor);
    }

    /**
     * Keys mirror those the constructor reads, so this object nested under a color key is where
     * parseColorPalette looks; each int is turned into text by CommonUtils.getColorString.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("primaryColor", CommonUtils.getColorString(mPrimaryColor));
            jsonObject.put("mainTextColor", CommonUtils.getColorString(mMainTextColor));
            jsonObject.put("subTextColor", CommonUtils.getColorString(mSubTextColor));
            jsonObject.put("clickableTextColor", CommonUtils.getColorString(mClickableTextColor));
            jsonObject.put("borderColor", CommonUtils.getColorString(mBorderColor));
            jsonObject.put("hintTextColor", CommonUtils.getColorString(mHintTextColor));
            jsonObject.put("errorTextColor", CommonUtils.getColorString(mErrorTextColor));
            jsonObject.put("pageBackgroundColor", CommonUtils.getColorString(mPageBackgroundColor));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @NonNull
    @Override
    public String toString() {
        return toJsonObject().toString();
    }
}
