package com.quasavex.assistantphone;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.quasavex.assistantphone.global";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "guanwangI18n";
    public static final int VERSION_CODE = 100802;
    public static final String VERSION_NAME = "10.8.2";
    public static final String APP_ENV = "prod";
    public static final boolean IS_I18N = true;

    public static final String FLAVOR_channel = "guanwang";

    public static final String FLAVOR_region = "i18n";

    public static final String BUILD_INFO_GIT_BRANCH_NAME = "";
    public static final String BUILD_INFO_GIT_COMMIT = "6c0eafbd9";
    public static final int APP_RUN_MODE = 0;
}
