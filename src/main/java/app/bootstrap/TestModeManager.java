/*
 * Holds the server test mode: 0 online, 1 BOE, 2 pre-release, with -1 meaning not yet read. The
 * mode is read once from private preferences and cached. Setters update the cache and save it, and
 * each isXMode check also refreshes its matching static flag. Preferences are only reachable once
 * application is assigned; until then the default is used.
 */
package app.bootstrap;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public final class TestModeManager {
    public static Application application = null;
    public static int defaultTestMode = -1;
    public static int cachedTestMode = -1;
    public static boolean verboseLogging = false;
    public static boolean preReleaseEnabled = false;
    public static boolean boeEnabled = false;
    public static boolean onlineEnabled = true;
    public static String defaultRunModeEnv = "prod";
    public static String runModeEnv = "";

    public static final int getTestMode() {
        // A cached value other than -1 is returned without touching preferences; reading the
        // default -1 leaves the cache unset, so the next call reads again.
        if (cachedTestMode != -1) {
            return cachedTestMode;
        }

        SharedPreferences prefs = getPrefs();
        Integer mode = prefs != null ? prefs.getInt("key_test_mode", defaultTestMode) : null;
        cachedTestMode = (mode != null) ? mode : defaultTestMode;
        return cachedTestMode;
    }

    public static final void setTestMode(int mode) {
        // The cache changes even when preferences are unavailable, so the mode holds for this run
        // without being saved.
        cachedTestMode = mode;

        SharedPreferences prefs = getPrefs();
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            if (editor != null) {
                SharedPreferences.Editor updated = editor.putInt("key_test_mode", mode);
                if (updated != null) {
                    updated.apply();
                }
            }
        }
    }

    public static final boolean isOnlineMode() {
        boolean mode = getTestMode() == 0;
        onlineEnabled = mode;
        return mode;
    }

    /** A test server is in use: the BOE or the pre-release one. */
    public static final boolean isTestMode() {
        return isBoeMode() || isPreReleaseMode();
    }

    public static final boolean isBoeMode() {
        boolean mode = getTestMode() == 1;
        boeEnabled = mode;
        return mode;
    }

    public static final boolean isPreReleaseMode() {
        boolean mode = getTestMode() == 2;
        preReleaseEnabled = mode;
        return mode;
    }

    public static final void setBoeMode(boolean enabled) {
        // The mode becomes 1 whatever enabled is; enabled sets only boeEnabled, which the next
        // isBoeMode call overwrites.
        setTestMode(1);
        boeEnabled = enabled;
    }

    public static final void setOnlineMode(boolean enabled) {
        setTestMode(0);
        onlineEnabled = enabled;
    }

    public static final void setPreReleaseMode(boolean enabled) {
        setTestMode(2);
        preReleaseEnabled = enabled;
    }

    public static final String getRunModeEnv() {
        // An empty runModeEnv means it has not been read yet; after the first read, the stored
        // value, or prod by default, is kept.
        if (runModeEnv.length() == 0) {
            SharedPreferences prefs = getPrefs();
            String env = prefs != null ? prefs.getString("key_run_mode_env", defaultRunModeEnv) : null;
            runModeEnv = env != null ? env : defaultRunModeEnv;
        }
        return runModeEnv;
    }

    public static final SharedPreferences getPrefs() {
        // Null until application is assigned.
        return application != null ? application.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE) : null;
    }
}
