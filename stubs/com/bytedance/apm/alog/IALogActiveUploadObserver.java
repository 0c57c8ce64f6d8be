// Stand-in for the APM library's log-upload flush hook.
package com.bytedance.apm.alog;

public interface IALogActiveUploadObserver {
    void flushAlogDataToFile();
}
