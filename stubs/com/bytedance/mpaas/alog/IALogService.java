// Stand-in for the mPaaS ALog service interface: the log levels a host's log service takes.
package com.bytedance.mpaas.alog;

public interface IALogService {
    void logV(String tag, String msg);

    void logD(String tag, String msg);

    void logI(String tag, String msg);

    void logW(String tag, String msg);

    void logE(String tag, String msg);
}
