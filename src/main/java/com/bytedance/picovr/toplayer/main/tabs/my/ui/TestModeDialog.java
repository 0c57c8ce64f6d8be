/*
 * Lets the user choose among three run modes, coded 0 for online, 1 for the environment
 * TestModeManager reports as BOE, and 2 for pre-release, then persists the choice through
 * TestModeManager's shared preferences. initViews reads the current mode into both codes and ticks
 * the matching radio button; the radio listeners update only the new code, and confirming compares
 * the two. A real change logs out any logged-in user first, then clears the session and token,
 * stores the mode and tells the user a restart is needed.
 */
package com.bytedance.picovr.toplayer.main.tabs.my.ui;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.design.GlobalUIManager;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.BaseDialog;

import app.bootstrap.TestModeManager;
import app.bootstrap.UserSession;

public class TestModeDialog extends BaseDialog {
    private AppCompatRadioButton mBoeButton;
    private AppCompatButton mButton;
    /**
     * Mode active when the dialog opened; it stays -1 when TestModeManager reports none of the
     * three.
     */
    private int mModeCode = -1;
    /**
     * Mode picked in the dialog, set only by the radio listeners and compared with mModeCode on
     * confirm.
     */
    private int mNewModeCode = -1;
    private AppCompatRadioButton mPpeButton;
    private AppCompatRadioButton mRlsButton;

    /**
     * Runs only after logout succeeded or when no user was logged in, so the old session never
     * carries over into the new environment.
     */
    private void changeRunMode(IServiceLogin iServiceLogin) {
        UserSession.logout();
        iServiceLogin.clearTTToken();
        getContext();
        // The new mode only takes full effect after a restart; this toast tells the user so.
        GlobalUIManager.showToast("重启应用生效");
        int newModeCode = this.mNewModeCode;
        if (newModeCode == 0) {
            // The cached value serves reads in the current process, while the preference write
            // below keeps the choice across restarts.
            TestModeManager.cachedTestMode = 0;
            Application application = TestModeManager.application;
            // With no application registered in TestModeManager nothing is persisted, and only the
            // in-memory fields change.
            SharedPreferences sharedPreferences = application == null ? null : application.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    SharedPreferences.Editor putInt = edit.putInt("key_test_mode", 0);
                    if (putInt != null) {
                        putInt.apply();
                    }
                }
            }
            TestModeManager.onlineEnabled = true;
        } else if (newModeCode == 1) {
            TestModeManager.cachedTestMode = 1;
            Application application = TestModeManager.application;
            SharedPreferences sharedPreferences = application == null ? null : application.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    SharedPreferences.Editor putInt = edit.putInt("key_test_mode", 1);
                    if (putInt != null) {
                        putInt.apply();
                    }
                }
            }
            TestModeManager.boeEnabled = true;
        } else if (newModeCode == 2) {
            TestModeManager.cachedTestMode = 2;
            Application application = TestModeManager.application;
            SharedPreferences sharedPreferences = application == null ? null : application.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE);
            if (sharedPreferences != null) {
                SharedPreferences.Editor edit = sharedPreferences.edit();
                if (edit != null) {
                    SharedPreferences.Editor putInt = edit.putInt("key_test_mode", 2);
                    if (putInt != null) {
                        putInt.apply();
                    }
                }
            }
            TestModeManager.preReleaseEnabled = true;
        }
        dismiss();
    }

    @Override
    public void initViews() {
        // Online is checked first, then pre-release, then BOE, so if several flags were set the
        // first match wins.
        if (TestModeManager.isOnlineMode()) {
            this.mModeCode = 0;
        } else if (TestModeManager.isPreReleaseMode()) {
            this.mModeCode = 2;
        } else if (TestModeManager.isBoeMode()) {
            this.mModeCode = 1;
        }
        // Starting both codes equal means confirming without touching a radio button just closes
        // the dialog.
        this.mNewModeCode = this.mModeCode;
        this.mBoeButton.setChecked(TestModeManager.isBoeMode());
        this.mPpeButton.setChecked(TestModeManager.isPreReleaseMode());
        this.mRlsButton.setChecked(TestModeManager.isOnlineMode());
        this.mBoeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                TestModeDialog.this.onBoeCheckedChanged(compoundButton, isChecked);
            }
        });
        this.mPpeButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                TestModeDialog.this.onPpeCheckedChanged(compoundButton, isChecked);
            }
        });
        this.mRlsButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                TestModeDialog.this.onRlsCheckedChanged(compoundButton, isChecked);
            }
        });
        this.mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TestModeDialog.this.onConfirmClick(view);
            }
        });
    }

    public void onBoeCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecked events are ignored, so the code follows whichever button was checked last.
        if (isChecked) {
            this.mNewModeCode = 1;
        }
    }

    public void onPpeCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.mNewModeCode = 2;
        }
    }

    public void onRlsCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            this.mNewModeCode = 0;
        }
    }

    /**
     * On failure the dialog stays open with the old mode, so the user can confirm again.
     */
    public void handleLogoutResult(IServiceLogin iServiceLogin, boolean success, String message) {
        if (success) {
            changeRunMode(iServiceLogin);
        } else {
            LaunchApplication.getContext();
            GlobalUIManager.showToast("切换失败请重试", null, null);
        }
    }

    public void onConfirmClick(View view) {
        // Choosing the mode already active changes nothing and causes no logout.
        if (this.mModeCode == this.mNewModeCode) {
            dismiss();
            return;
        }
        IServiceLogin iServiceLogin = (IServiceLogin) ServiceManager.getService(IServiceLogin.class);
        // A logged-in user is logged out first; the mode only changes once that succeeded
        if (UserSession.SingletonHolder.instance.isLoggedIn()) {
            // The mode change waits for the asynchronous logout result instead of running right
            // away.
            iServiceLogin.logout((success, message) -> handleLogoutResult(iServiceLogin, success, message));
        } else {
            changeRunMode(iServiceLogin);
        }
    }

    @Override
    public void findViewsById() {
        // The layout must provide these four views, because the casts here are unchecked.
        this.mBoeButton = (AppCompatRadioButton) findViewById(R.id.mode_boe);
        this.mPpeButton = (AppCompatRadioButton) findViewById(R.id.mode_ppe);
        this.mRlsButton = (AppCompatRadioButton) findViewById(R.id.mode_rls);
        this.mButton = (AppCompatButton) findViewById(R.id.button_yes);
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public int specifyLayout(Bundle bundle) {
        return R.layout.test_mode_dialog_layout;
    }
}
