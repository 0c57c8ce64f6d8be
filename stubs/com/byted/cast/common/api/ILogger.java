// Stand-in for the casting SDK's logger interface, implemented by the app.
package com.byted.cast.common.api;

public interface ILogger {
    void onDebug(String tag, String msg);

    void onVerbose(String tag, String msg);

    void onInfo(String tag, String msg);

    void onWarn(String tag, String msg);

    void onError(String tag, String msg);

    void onError(String tag, String msg, Throwable e);
}
