/*
 * Static pass-throughs to TestModeManager for the run mode environment and the BOE and pre-release
 * checks.
 */
package app.bootstrap;

public final class TestModeUtils {
    public static final String getRunModeEnv() {
        return TestModeManager.getRunModeEnv();
    }

    public static final boolean isBoeMode() {
        return TestModeManager.isBoeMode();
    }

    public static final boolean isPreReleaseMode() {
        return TestModeManager.isPreReleaseMode();
    }
}
