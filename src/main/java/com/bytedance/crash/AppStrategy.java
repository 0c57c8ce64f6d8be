/*
 * Holds an app's identity and version settings in one mutable object: each setter stores one value
 * and returns the same instance so calls can be chained, and each getter returns the stored value
 * unchanged. Values never set stay at Java defaults, null for the strings and 0 for the ints.
 */
package com.bytedance.crash;

import androidx.annotation.NonNull;

public class AppStrategy {
    private int mVersionCode;
    private String mDefaultReportUrl;
    private String mUpdateVersionName;
    @NonNull
    private String mChannel;
    private int mUpdateVersionCode;
    @NonNull
    private String mAid;
    private String mProcessName;
    private String mVersionName;

    @NonNull
    public String getAid() {
        return mAid;
    }

    @NonNull
    public String getChannel() {
        return mChannel;
    }

    public String getDefaultReportUrl() {
        return mDefaultReportUrl;
    }

    public String getProcessName() {
        return mProcessName;
    }

    public int getUpdateVersionCode() {
        return mUpdateVersionCode;
    }

    public String getUpdateVersionName() {
        return mUpdateVersionName;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionName() {
        return mVersionName;
    }

    /**
     * Returns this rather than a new object, so a chain such as new
     * AppStrategy().setAid(a).setChannel(c) configures a single instance.
     */
    public AppStrategy setAid(@NonNull String aid) {
        this.mAid = aid;
        return this;
    }

    public AppStrategy setChannel(String channel) {
        this.mChannel = channel;
        return this;
    }

    public AppStrategy setDefaultReportUrl(String defaultReportUrl) {
        this.mDefaultReportUrl = defaultReportUrl;
        return this;
    }

    public AppStrategy setProcessName(String processName) {
        this.mProcessName = processName;
        return this;
    }

    public AppStrategy setUpdateVersionCode(int updateVersionCode) {
        this.mUpdateVersionCode = updateVersionCode;
        return this;
    }

    public AppStrategy setUpdateVersionName(String updateVersionName) {
        this.mUpdateVersionName = updateVersionName;
        return this;
    }

    public AppStrategy setVersionCode(int versionCode) {
        this.mVersionCode = versionCode;
        return this;
    }

    public AppStrategy setVersionName(String versionName) {
        this.mVersionName = versionName;
        return this;
    }
}
