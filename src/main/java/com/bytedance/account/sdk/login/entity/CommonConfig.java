/*
 * Gathers the shared login UI settings from a config JSON: the color palette, verification code
 * lengths, and the baseConfig values for login mode, region type, button radius and back and close
 * icon resource names. The constructor gives every field a default when baseConfig or a key is
 * missing; only the palette can end up null. toJsonObject writes the values back in the layout
 * that UiConfigEntity nests under baseConfig.
 */
package com.bytedance.account.sdk.login.entity;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一些通用的配置
 */
public class CommonConfig {
    private final ColorPalette mColorPalette;
    private final AuthCodeLength mAuthCodeLength;
    /**
     * Defaults to 2 when baseConfig is absent, but to 0 when baseConfig exists without a loginMode
     * key, since optInt's default is 0.
     */
    private final int mLoginMode;
    private final String mRegionType;
    private final float mButtonRadius; // 按钮弧度：-1 无效值
    private String mBackIconResourceName;
    private String mCloseIconResourceName;

    public CommonConfig(Context context, JSONObject jsonObject) {
        // Both parsers take the whole JSON, not baseConfig, because each checks baseConfig and
        // then the top level itself.
        mColorPalette = ColorPalette.parseColorPalette(context, jsonObject);
        mAuthCodeLength = AuthCodeLength.parseAuthCodeLength(context, jsonObject);
        JSONObject baseConfig = jsonObject.optJSONObject("baseConfig");
        if (baseConfig != null) {
            mLoginMode = baseConfig.optInt("loginMode");
            String regionType = baseConfig.optString("regionType");
            mRegionType = !TextUtils.isEmpty(regionType) ? regionType : "+86";

            // A missing or non-numeric value gives -1, and any negative value is clamped to -1;
            // e.g. 8 stays 8.0 and -3 becomes -1.0. The local name shadows the field, hence the
            // this. assignment below.
            float mButtonRadius = (float) baseConfig.optDouble("buttonRadius", -1F);
            if (mButtonRadius < 0) {
                mButtonRadius = -1F;
            }
            this.mButtonRadius = mButtonRadius;

            // optString returns an empty string for a missing key, so an absent name and an empty
            // one both fall back to the bundled icon name.
            mBackIconResourceName = baseConfig.optString("backIconResourceName");
            if (TextUtils.isEmpty(mBackIconResourceName)) {
                mBackIconResourceName = "account_x_ic_back";
            }

            mCloseIconResourceName = baseConfig.optString("closeIconResourceName");
            if (TextUtils.isEmpty(mCloseIconResourceName)) {
                mCloseIconResourceName = "account_x_ic_close";
            }
        } else {
            mLoginMode = 2;
            mRegionType = "+86";
            mButtonRadius = -1F;

            mBackIconResourceName = "account_x_ic_back";
            mCloseIconResourceName = "account_x_ic_close";
        }
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        CommonConfig thatCommonConfig = (CommonConfig) that;
        // Compares every field, including the nested palette and code lengths; the float radius is
        // compared with ==.
        return mLoginMode == thatCommonConfig.mLoginMode &&
                CommonUtils.equals(mColorPalette, thatCommonConfig.mColorPalette) &&
                CommonUtils.equals(mAuthCodeLength, thatCommonConfig.mAuthCodeLength) &&
                CommonUtils.equals(mRegionType, thatCommonConfig.mRegionType) &&
                mButtonRadius == thatCommonConfig.mButtonRadius &&
                CommonUtils.equals(mBackIconResourceName, thatCommonConfig.mBackIconResourceName) &&
                CommonUtils.equals(mCloseIconResourceName, thatCommonConfig.mCloseIconResourceName);
    }

    public AuthCodeLength getAuthCodeLength() {
        return mAuthCodeLength;
    }

    public String getBackIconResourceName() {
        return mBackIconResourceName;
    }

    public float getButtonRadius() {
        return mButtonRadius;
    }

    public String getCloseIconResourceName() {
        return mCloseIconResourceName;
    }

    public ColorPalette getColorPalette() {
        return mColorPalette;
    }

    public int getLoginMode() {
        return mLoginMode;
    }

    public String getRegionType() {
        return mRegionType;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(mColorPalette, mAuthCodeLength, mLoginMode, mRegionType, mButtonRadius, mBackIconResourceName,
                mCloseIconResourceName);
    }

    /**
     * color is skipped when no palette was parsed; the other keys are always written, matching
     * what the constructor reads from baseConfig and what ColorPalette and AuthCodeLength look for
     * under it.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (mColorPalette != null) {
                jsonObject.put("color", mColorPalette.toJsonObject());
            }
            if (mAuthCodeLength != null) {
                jsonObject.put("verifyCodeLength", mAuthCodeLength.toJsonObject());
            }
            jsonObject.put("loginMode", mLoginMode);
            jsonObject.put("regionType", mRegionType);
            jsonObject.put("buttonRadius", mButtonRadius);
            jsonObject.put("backIconResourceName", mBackIconResourceName);
            jsonObject.put("closeIconResourceName", mCloseIconResourceName);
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
