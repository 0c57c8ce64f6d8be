/*
 * Bridges IRunModeService to static state in TestModeManager. Each is* method delegates to a
 * TestModeManager check. Each setter writes its mode number to TestModeManager.cachedTestMode,
 * persists it to shared preferences when an Application is available, and then sets that mode's
 * own enabled flag. Because every setter selects its mode whatever its argument, the last setter
 * called decides the stored mode.
 */
package com.quasavex.assistantphone.base;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.picovr.api.IRunModeService;

import app.bootstrap.TestModeManager;

// Test modes stored under "key_test_mode": 0 = RLS, 1 = BOE, 2 = PPE.
public final class RunModeService implements IRunModeService {
    @Override
    public boolean isPPE() {
        // All three is* checks read through TestModeManager; this class only writes the fields
        // they may depend on.
        return TestModeManager.isPreReleaseMode();
    }

    @Override
    public void setIsPPE(boolean enabled) {
        // The mode becomes 2 even when enabled is false; only preReleaseEnabled follows enabled.
        TestModeManager.cachedTestMode = 2;
        // When TestModeManager.application is null, only the in-memory fields change and nothing
        // is persisted.
        Application application = TestModeManager.application;
        SharedPreferences preferences;
        if (application == null) {
            preferences = null;
        } else {
            // All three setters use the same file and key.
            preferences = application.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE);
        }
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                SharedPreferences.Editor modeEditor = editor.putInt("key_test_mode", 2);
                if (modeEditor != null) {
                    // apply updates the in-memory preferences at once and writes the file
                    // asynchronously, so the disk write may finish after this method returns.
                    modeEditor.apply();
                }
            }
        }
        TestModeManager.preReleaseEnabled = enabled;
    }

    @Override
    public boolean isBOE() {
        return TestModeManager.isBoeMode();
    }

    @Override
    public void setIsBOE(boolean enabled) {
        // Same steps as setIsPPE with mode 1; only boeEnabled follows enabled.
        TestModeManager.cachedTestMode = 1;
        Application application = TestModeManager.application;
        SharedPreferences preferences;
        if (application == null) {
            preferences = null;
        } else {
            preferences = application.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE);
        }
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                SharedPreferences.Editor modeEditor = editor.putInt("key_test_mode", 1);
                if (modeEditor != null) {
                    modeEditor.apply();
                }
            }
        }
        // Example: setIsBOE(false) leaves cachedTestMode at 1 and stores key_test_mode 1, while
        // boeEnabled becomes false.
        TestModeManager.boeEnabled = enabled;
    }

    @Override
    public boolean isRLS() {
        return TestModeManager.isOnlineMode();
    }

    @Override
    public void setIsRLS(boolean enabled) {
        // Same steps with mode 0; only onlineEnabled follows enabled.
        TestModeManager.cachedTestMode = 0;
        Application application = TestModeManager.application;
        SharedPreferences preferences;
        if (application == null) {
            preferences = null;
        } else {
            preferences = application.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE);
        }
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            if (editor != null) {
                SharedPreferences.Editor modeEditor = editor.putInt("key_test_mode", 0);
                if (modeEditor != null) {
                    modeEditor.apply();
                }
            }
        }
        TestModeManager.onlineEnabled = enabled;
    }
}
