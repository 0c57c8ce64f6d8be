/*
 * Applies the environment picked in the dialog from EnvSwitchClickListener, then resets session
 * state. It logs the user out, clears the login token and empties the install-settings preference
 * store before dismissing the dialog.
 */
package app.hybrid.debug.menu.env;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.RadioButton;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.quasavex.design.GlobalUIManager;

import app.bootstrap.TestModeManager;
import app.storage.SpCacheStore;
import app.bootstrap.UserSession;

public final class LegacyEnvSaveListener implements DialogInterface.OnClickListener {

    public final RadioButton boeBtn;

    public final RadioButton ppeButton;

    public final RadioButton oneLineBtn;

    public final Activity activity;

    public LegacyEnvSaveListener(RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, Activity activity) {
        this.boeBtn = radioButton;
        this.ppeButton = radioButton2;
        this.oneLineBtn = radioButton3;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        RadioButton radioButton = this.boeBtn;
        RadioButton radioButton2 = this.ppeButton;
        RadioButton radioButton3 = this.oneLineBtn;
        // Each checked button turns its mode on. No mode is turned off here, and with nothing
        // checked no mode call is made.
        if (radioButton.isChecked()) {
            TestModeManager.setBoeMode(true);
        }
        if (radioButton2.isChecked()) {
            TestModeManager.setPreReleaseMode(true);
        }
        if (radioButton3.isChecked()) {
            TestModeManager.setOnlineMode(true);
        }
        // The steps below run whatever was selected, so confirming always logs the user out.
        GlobalUIManager.showToast("设置成功,重启app才会生效");
        UserSession.logout();
        ServiceManager.getService(IServiceLogin.class).clearTTToken();
        // clear removes every key in that store, not only the keys set by this menu.
        SpCacheStore.get("ug_install_settings_pref_i18n").preferences.edit().clear().apply();
        dialogInterface.dismiss();
    }
}
