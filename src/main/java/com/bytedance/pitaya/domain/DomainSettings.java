/*
 * Groups constant strings for an app ID, a monitoring settings URL and report URL, an overseas
 * flag and several service URLs. The class has only a private constructor and one shared instance.
 */
package com.bytedance.pitaya.domain;

public final class DomainSettings {
    public static final DomainSettings INSTANCE = new DomainSettings();

    private DomainSettings() {
    }

    public static final String APP_SDK_AID = "APP_ID_PLACEHOLDER";
    public static final String APP_SDK_CONFIG_RUL = "https://monitor.example/monitor/appmonitor/v2/settings";
    public static final String APP_SDK_REPORT_RUL = "https://monitor.example/monitor/collect/";
    public static final String APP_SDK_IS_OVER_SEA = "1";
    public static final String DEV_URL = "https://service.example";
    public static final String ONLINE_URL = "https://service.example";
    public static final String USER_PROFILE_DEV_URL = "";
    public static final String AUTH_URL = "https://task.service.example";
}
