// Stand-in for the video editor SDK's cloud control commands: stored in memory; no signature is accepted.
package com.ss.android.vesdk.runtime;

import java.util.HashMap;
import java.util.Map;

public class VECloudCtrlManager {
    public static volatile VECloudCtrlManager instance;
    public static final String[] COMMAND_KEYS = {"vesdk_log_command"};
    private final Map<String, String> commands = new HashMap<>();
    public boolean logStarted;
    public String workspace;

    public synchronized String getCommand(String key, String defaultValue) {
        String value = commands.get(key);
        return value != null ? value : defaultValue;
    }

    public synchronized void putCommand(String key, String value) {
        commands.put(key, value);
    }

    /** The signing key is the SDK's own; without it every command is refused. */
    public boolean verifySign(String content, String sign) {
        return false;
    }
}
