/*
 * Parses the whole login UI configuration from a JSON string into one shared CommonConfig and five
 * page-content objects for register, login, bind mobile, change mobile and change password. parse
 * turns the string into a JSONObject, falling back to an empty one when it is malformed, and the
 * private constructor hands that object to each part's parser. toJsonObject rebuilds a JSON tree
 * with baseConfig and pageContent sections, and equals and hashCode cover all six parts.
 */
package com.bytedance.account.sdk.login.entity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bytedance.account.sdk.login.entity.page.BindMobilePageContent;
import com.bytedance.account.sdk.login.entity.page.ChangeMobilePageContent;
import com.bytedance.account.sdk.login.entity.page.ChangePasswordPageContent;
import com.bytedance.account.sdk.login.entity.page.LoginPageContent;
import com.bytedance.account.sdk.login.entity.page.RegisterPageContent;
import com.bytedance.account.sdk.login.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录 SDK 的总体配置
 */
public class UiConfigEntity {

    /**
     * Always set, since CommonConfig fills in defaults; the page fields below stay null unless a
     * pageContent object is present.
     */
    private final CommonConfig mCommonConfig;
    private RegisterPageContent mRegisterContent;
    private LoginPageContent mLoginPageContent;
    private BindMobilePageContent mBindMobilePageContent;
    private ChangeMobilePageContent mChangeMobilePageContent;
    private ChangePasswordPageContent mChangePasswordPageContent;

    private UiConfigEntity(Context context, JSONObject jsonObject) {
        mCommonConfig = new CommonConfig(context, jsonObject);

        // Each page parser receives the whole pageContent object and picks out its own part.
        JSONObject pageContent = jsonObject.optJSONObject("pageContent");
        if (pageContent != null) {
            mRegisterContent = RegisterPageContent.parseLoginPageContent(context, pageContent);
            mLoginPageContent = LoginPageContent.parseLoginPageContent(context, pageContent);
            mBindMobilePageContent = BindMobilePageContent.parseBindMobilePageContent(context, pageContent);
            mChangeMobilePageContent = ChangeMobilePageContent.parseChangeMobilePageContent(context, pageContent);
            mChangePasswordPageContent = ChangePasswordPageContent.parseChangePasswordPageContent(context, pageContent);
        }
    }

    public static UiConfigEntity parse(Context context, @NonNull String uiKey) {
        JSONObject jsonObject;
        try {
            // Malformed text is logged and replaced by an empty object, so the result still
            // carries default common settings and null page contents instead of failing.
            jsonObject = new JSONObject(uiKey);
        } catch (JSONException e) {
            jsonObject = new JSONObject();
            e.printStackTrace();
        }
        return new UiConfigEntity(context, jsonObject);
    }

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }
        if (that == null || getClass() != that.getClass()) {
            return false;
        }
        UiConfigEntity thatEntity = (UiConfigEntity) that;
        // Two entities are equal only when the common config and all five page contents match
        // pairwise.
        return CommonUtils.equals(mCommonConfig, thatEntity.mCommonConfig) &&
                CommonUtils.equals(mRegisterContent, thatEntity.mRegisterContent) &&
                CommonUtils.equals(mLoginPageContent, thatEntity.mLoginPageContent) &&
                CommonUtils.equals(mBindMobilePageContent, thatEntity.mBindMobilePageContent) &&
                CommonUtils.equals(mChangeMobilePageContent, thatEntity.mChangeMobilePageContent) &&
                CommonUtils.equals(mChangePasswordPageContent, thatEntity.mChangePasswordPageContent);
    }

    public BindMobilePageContent getBindMobilePageContent() {
        return mBindMobilePageContent;
    }

    public ChangeMobilePageContent getChangeMobilePageContent() {
        return mChangeMobilePageContent;
    }

    public ChangePasswordPageContent getChangePasswordPageContent() {
        return mChangePasswordPageContent;
    }

    public CommonConfig getCommonConfig() {
        return mCommonConfig;
    }

    public LoginPageContent getLoginPageContent() {
        return mLoginPageContent;
    }

    public RegisterPageContent getRegisterContent() {
        return mRegisterContent;
    }

    @Override
    public int hashCode() {
        return CommonUtils.hash(mCommonConfig,
                mRegisterContent,
                mLoginPageContent,
                mBindMobilePageContent,
                mChangeMobilePageContent,
                mChangePasswordPageContent);
    }

    /**
     * The common config is written under baseConfig, the same place CommonConfig's constructor
     * reads loginMode, color and the other shared keys from, so parse finds them there again.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (mCommonConfig != null) {
                jsonObject.put("baseConfig", mCommonConfig.toJsonObject());
            }
            // pageContent is always written, as an empty object when no page contents were parsed,
            // and holds only the non-null pages.
            JSONObject pageContent = new JSONObject();

            if (mRegisterContent != null) {
                pageContent.put("register", mRegisterContent.toJsonObject());
            }
            if (mLoginPageContent != null) {
                pageContent.put("login", mLoginPageContent.toJsonObject());
            }
            if (mBindMobilePageContent != null) {
                pageContent.put("bindMobile", mBindMobilePageContent.toJsonObject());
            }
            if (mChangeMobilePageContent != null) {
                pageContent.put("changeMobile", mChangeMobilePageContent.toJsonObject());
            }
            if (mChangePasswordPageContent != null) {
                pageContent.put("changePassword", mChangePasswordPageContent.toJsonObject());
            }
            jsonObject.put("pageContent", pageContent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @NonNull
    @Override
    public String toString() {
        // Returns this JSON as text, in the form parse accepts.
        return toJsonObject().toString();
    }
}
