/*
 * Value holder read by the survey manager. The six constructor values are final, while language
 * defaults to "en", userInfo stays null and isPPE stays false, because this class has no setters.
 */
package com.bytedance.feelgood.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * Who asks for surveys: the app key, the channel and the user.
 */
public class ADFeelGoodConfig {
    private final String appKey;
    private final String channel;
    private final String deviceID;
    private final String userID;
    private final String userName;
    private final String appVersion;
    private String language = "en";
    private Map<String, String> userInfo;
    private boolean isPPE;
    /**
     * Created empty and final. getPpeHeader hands out this same live map, so changes a caller
     * makes to it are kept here.
     */
    private final Map<String, String> ppeHeader = new HashMap<>();

    /**
     * Arguments are stored as given, and none is checked for null.
     */
    public ADFeelGoodConfig(String appKey, String channel, String deviceID, String userID, String userName, String appVersion) {
        this.appKey = appKey;
        this.channel = channel;
        this.deviceID = deviceID;
        this.userID = userID;
        this.userName = userName;
        this.appVersion = appVersion;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getLanguage() {
        return language;
    }

    public String getDeviceType() {
        // A fixed value that no field backs.
        return "mobile";
    }

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    public boolean isPPE() {
        return isPPE;
    }

    public Map<String, String> getPpeHeader() {
        return ppeHeader;
    }
}
