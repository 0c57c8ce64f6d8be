/*
 * Holds the expected lengths of SMS and email verification codes, read from a config JSON with
 * resource defaults for any missing value. parseAuthCodeLength finds the length object and the
 * private constructor fills both fields; the result is immutable and never null.
 */
package com.bytedance.account.sdk.login.entity;

import android.content.Context;

import com.bytedance.account.sdk.login.R;
import com.bytedance.account.sdk.login.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码长度配置
 */
public class AuthCodeLength {

    private final int mSmsCodeLength;
    private final int mEmailCodeLength;

    private AuthCodeLength(Context context, JSONObject jsonObject) {
        // optInt falls back to the resource default when the key is absent or not a number, e.g.
        // {"email":6} gives email length 6 and the default SMS length.
        mSmsCodeLength = jsonObject.optInt("sms",
                context.getResources().getInteger(R.integer.x_account_default_sms_code_length));
        mEmailCodeLength = jsonObject.optInt("email",
                context.getResources().getInteger(R.integer.x_account_default_email_code_length));
    }

    public static AuthCodeLength parseAuthCodeLength(Context context, JSONObject jsonObject) {
        // Looks first under baseConfig.verifyCodeLength, then a top-level verifyCodeLength, then
        // uses an empty object so both lengths take their resource defaults.
        JSONObject baseConfig = jsonObject.optJSONObject("baseConfig");
        JSONObject verifyCodeLength = null;
        if (baseConfig != null) {
            verifyCodeLength = baseConfig.optJSONObject("verifyCodeLength");
        }
        if (verifyCodeLength == null) verifyCodeLength = jsonObject.optJSONObject("verifyCodeLength");
        if (verifyCodeLength == null) verifyCodeLength = new JSONObject();

        return new AuthCodeLength(context, verifyCodeLength);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        AuthCodeLength thatAuthCodeLength = (AuthCodeLength) that;
        // Equal only when both lengths match, in step with hashCode below.
        return mSmsCodeLength == thatAuthCodeLength.mSmsCodeLength &&
                mEmailCodeLength == thatAuthCodeLength.mEmailCodeLength;
    }

    /**
     * 获取邮箱验证码长度（仅长度）
     *
     * @return 验证码长度
     */
    public int getEmailCodeLength() {
        return mEmailCodeLength;
    }

    /**
     * 获取短信验证码长度（仅长度）
     *
     * @return 验证码长度
     */
    public int getSmsCodeLength() {
        return mSmsCodeLength;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(mSmsCodeLength, mEmailCodeLength);
    }

    /**
     * Writes the same sms and email keys the constructor reads, so the output can be parsed back
     * when placed under a verifyCodeLength key.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sms", mSmsCodeLength);
            jsonObject.put("email", mEmailCodeLength);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
