package com.bytedance.push.settings;

/**
 * Push values the client keeps for itself: pull times and intervals, the scene, the last reusable
 * red badge and the red badge show counts.
 */
public interface LocalSettings {
    long getLastPullRedBadgeTime();

    void setLastPullRedBadgeTime(long time);

    long getLastPullLocalPushTime();

    void setLastPullLocalPushTime(long time);

    long getPullRedBadgeRequestIntervalInSecond();

    void setPullRedBadgeRequestIntervalInSecond(long interval);

    long getPullLocalPushRequestIntervalInSecond();

    void setPullLocalPushRequestIntervalInSecond(long interval);

    String getAbVersion();

    void setAbVersion(String abVersion);

    int getSceneIdV2();

    void setSceneIdV2(int sceneId);

    String getRedBadgeTimeParams();

    void setRedBadgeTimeParams(String params);

    String getRedBadgeBody();

    void setRedBadgeBody(String body);
}
