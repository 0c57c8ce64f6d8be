package com.bytedance.feelgood;

/**
 * Survey server addresses by channel. The host is a setting ("feelgood.host") so a run can point
 * it at a server on this machine.
 */
public final class Config {
    public static final String CHANNEL_CN = "cn";

    private Config() {
    }

    private static String host(String channel) {
        String host = System.getProperty("feelgood.host");
        if (host != null) {
            return host;
        }
        return CHANNEL_CN.equals(channel) ? "https://survey.example" : "https://survey-" + channel + ".example";
    }

    /** The survey page the web view loads. */
    public static String getBaseUrlByChannel(String channel) {
        return host(channel) + "/survey/page";
    }

    /** The API that says which survey task an event opens. */
    public static String getTriggerUrlByChannel(String channel) {
        return host(channel) + "/api/survey/trigger";
    }
}
