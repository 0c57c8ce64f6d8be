// Stand-in for the push SDK's settings: how local pushes wait for a high click-through state (off by default).
package com.bytedance.push.settings.client.intelligence;

public class LocalPushClientIntelligenceSettingsModel {
    public boolean enableClientIntelligenceLocalPush;
    public int maxTryPullTimes = 3;
    public long checkClientFeatureIntervalInMill = 60_000L;
}
