package com.bytedance.push.settings;

/**
 * Push values the server decides: which pulls are on (api strategy bits), the red badge strategy
 * and the pull trigger type.
 */
public interface PushOnlineSettings {
    int getPullApiStrategy();

    void setPullApiStrategy(int strategy);

    String getRedBadgeStrategy();

    int getPullTriggerType();
}
