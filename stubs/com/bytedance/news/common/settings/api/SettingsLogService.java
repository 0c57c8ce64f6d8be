// Stand-in for the maker's settings SDK: the app's log for the settings SDK.
package com.bytedance.news.common.settings.api;

public interface SettingsLogService {
    boolean debug();

    void d(String tag, String message);

    void e(String tag, String message);

    void e(String tag, Throwable throwable);

    void e(String tag, String message, Throwable throwable);

    void w(String tag, String message);

    void w(String tag, Throwable throwable);

    void w(String tag, String message, Throwable throwable);
}
