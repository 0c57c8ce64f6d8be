package com.bytedance.account.sdk.login.config;

/**
 * Where the account pages write their log lines; logLevel is the least level written.
 */
public interface XAccountLogProcessor {
    int logLevel();

    void log(int logLevel, String tag, String log);
}
