/*
 * After a successful login, opens on the settings page the URI stored when this listener was
 * created; only success is handled.
 */
package app.assistant.ui.events;

import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.quasavex.assistantphone.ui.SettingActivity;

public final class SettingLoginListener implements LoginFlowListener {

    public final SettingActivity activity;

    public final String targetUrl;

    public SettingLoginListener(SettingActivity settingActivity, String string) {
        this.activity = settingActivity;
        this.targetUrl = string;
    }

    @Override
    public void onLoginSuccess() {
        this.activity.openUri(this.targetUrl);
    }
}
