// Stand-in for the ALog logging library's configuration: where log files are written.
package com.ss.android.agilelogger;

public class ALogConfig {
    private final String logDirPath;

    public ALogConfig(String logDirPath) {
        this.logDirPath = logDirPath;
    }

    public String getLogDirPath() {
        return logDirPath;
    }
}
