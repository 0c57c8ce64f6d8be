/*
 * Saves the lane name chosen in the dialog built by EnvDialogClickListener. Text typed in the
 * field takes priority over any radio selection. The resolved string is written to the test-mode
 * shared preferences when those can be opened, and it is always assigned to
 * TestModeManager.runModeEnv before the dialog is dismissed.
 */
package app.hybrid.debug.menu.env;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;

import com.bytedance.quasavex.design.GlobalUIManager;

import app.bootstrap.TestModeManager;

public final class EnvSaveListener implements DialogInterface.OnClickListener {

    public final EditText otherEdit;

    public final RadioButton defaultEnvButton;

    public final RadioButton boeEnvBtn;

    public final RadioButton ppeEnvBtn;

    public final RadioButton cleanEnvBtn;

    public final Activity activity;

    public EnvSaveListener(EditText editText, RadioButton radioButton, RadioButton radioButton2, RadioButton radioButton3, RadioButton radioButton4, Activity activity) {
        this.otherEdit = editText;
        this.defaultEnvButton = radioButton;
        this.boeEnvBtn = radioButton2;
        this.ppeEnvBtn = radioButton3;
        this.cleanEnvBtn = radioButton4;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        SharedPreferences preferences;
        String preset;
        EditText editText = this.otherEdit;
        RadioButton radioButton = this.defaultEnvButton;
        RadioButton radioButton2 = this.boeEnvBtn;
        RadioButton radioButton3 = this.ppeEnvBtn;
        RadioButton radioButton4 = this.cleanEnvBtn;
        String value = editText.getText().toString();
        // Typed text wins; otherwise the selected preset, and an empty value clears the setting.
        if (TextUtils.isEmpty(value)) {
            // Presets are tested in order. For example, empty text with the second button checked
            // yields boe_pico_oversea, while empty text with the clear option or nothing checked
            // yields an empty string.
            if (radioButton.isChecked()) {
                preset = "prod";
            } else if (radioButton2.isChecked()) {
                preset = "boe_pico_oversea";
            } else if (radioButton3.isChecked()) {
                preset = "ppe_pico_oversea";
            } else {
                radioButton4.isChecked();
                preset = "";
            }
            value = preset;
        }
        // If TestModeManager has no application yet, there are no preferences to open, so the
        // value is only kept in memory for this process.
        Application application = TestModeManager.application;
        if (application == null) {
            preferences = null;
        } else {
            preferences = application.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE);
        }
        if (preferences != null) {
            SharedPreferences.Editor edit = preferences.edit();
            SharedPreferences.Editor editor;
            // The chained null checks skip the write rather than throw when no editor is returned;
            // apply writes to disk asynchronously.
            if (!(edit == null || (editor = edit.putString("key_run_mode_env", value)) == null)) {
                editor.apply();
            }
        }
        // The static field is set even when persisting was skipped, and the toast still reports
        // success and says a restart is needed.
        TestModeManager.runModeEnv = value;
        GlobalUIManager.showToast("设置成功,重启app才会生效");
        dialogInterface.dismiss();
    }
}
