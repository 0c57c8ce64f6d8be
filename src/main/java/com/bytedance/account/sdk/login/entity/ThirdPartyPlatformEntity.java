/*
 * Describes a third-party login platform by internal name, optional display name and icon drawable
 * resource, with setters so each can change after construction. getThirdPlatformPkgName maps a
 * known platform name to the Android package of its app.
 */
package com.bytedance.account.sdk.login.entity;

import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

/**
 * 第三方平台登录实体类
 */
public class ThirdPartyPlatformEntity {

    /**
     * 平台名称
     */
    private String mPlatformName;

    /**
     * 平台在屏幕上显示的名称
     */
    private String mPlatformScreenName;

    /**
     * 图标资源id
     */
    @DrawableRes
    private int mIconResId;


    /**
     * @param platformName 平台名称
     * @param platformId   图标资源id
     */
    public ThirdPartyPlatformEntity(String platformName, int platformId) {
        // The display name is left null by this constructor.
        this.mPlatformName = platformName;
        this.mIconResId = platformId;
    }

    /**
     * @param platformName 平台名称
     * @param screenName   屏幕上显示的名称
     * @param platformId   图标资源id
     */
    public ThirdPartyPlatformEntity(String platformName, String screenName, int platformId) {
        this.mPlatformName = platformName;
        this.mPlatformScreenName = screenName;
        this.mIconResId = platformId;
    }

    @Nullable
    public static String getThirdPlatformPkgName(ThirdPartyPlatformEntity platform) {
        // A null entity, a null or empty name and any unlisted name all give null; matching is
        // exact and case-sensitive, and the _v2 names map to the same package as their base names,
        // e.g. aweme_v2 gives the same result as aweme.
        if (platform != null && !TextUtils.isEmpty(platform.mPlatformName)) {
            switch (platform.mPlatformName) {
                case "weixin":
                    return ThirdPlatformPackage.PKG_WX;

                case "sina_weibo":
                    return ThirdPlatformPackage.PKG_WEIBO;

                case "qzone_sns":
                    return ThirdPlatformPackage.PKG_QZONE;

                case "toutiao":
                case "toutiao_v2":
                    return ThirdPlatformPackage.PKG_TOUTIAO;

                case "aweme":
                case "aweme_v2":
                    return ThirdPlatformPackage.PKG_DOUYIN;
            }
            return null;
        }
        return null;

    }
    /**
     * Package names are private, so only the enclosing class reads them, through
     * getThirdPlatformPkgName; the private constructor keeps the holder from being instantiated.
     */
    public static class ThirdPlatformPackage {
        private static final String PKG_WEIBO = "com.sina.weibo";
        private static final String PKG_WX = "com.tencent.mm";
        private static final String PKG_DOUYIN = "com.ss.android.ugc.aweme";
        private static final String PKG_TOUTIAO = "com.ss.android.article.news";
        private static final String PKG_QZONE = "com.tencent.mobileqq";

        private ThirdPlatformPackage() {
        }
    }

    /**
     * Returns the drawable resource id passed as platformId to the constructors or set later.
     */
    public int getIconResId() {
        return mIconResId;
    }

    public String getPlatformName() {
        return mPlatformName;
    }

    public String getPlatformScreenName() {
        return mPlatformScreenName;
    }

    public void setIconResId(int iconResId) {
        mIconResId = iconResId;
    }

    public void setPlatformName(String platformName) {
        mPlatformName = platformName;
    }

    public void setPlatformScreenName(String platformScreenName) {
        mPlatformScreenName = platformScreenName;
    }


}
