/*
 * Opens a dialog offering three environments, two named buttons and an online option. On confirm
 * it passes the buttons to LegacyEnvSaveListener, which applies whichever one is checked. The
 * cancel button only closes the dialog.
 */
package app.hybrid.debug.menu.env;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.util.AppUtils2;

public final class EnvSwitchClickListener implements View.OnClickListener {

    public final EnvSwitchItem item;

    public EnvSwitchClickListener(EnvSwitchItem envSwitchItem) {
        this.item = envSwitchItem;
    }

    @Override
    public final void onClick(View view) {
        EnvSwitchItem envSwitchItem = this.item;
        Activity activity = envSwitchItem.activityRef.get();
        // No dialog is shown once the weakly held activity has been collected.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            RadioGroup radioGroup = new RadioGroup(activity);
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            radioGroup.setOrientation(LinearLayout.VERTICAL);
            RadioButton addRadioButton = AppUtils2.addRadioButton(activity, "ppe", radioGroup);
            RadioButton addRadioButton2 = AppUtils2.addRadioButton(activity, "boe", radioGroup);
            RadioButton radioButton = new RadioButton(activity);
            radioButton.setText("线上");
            radioGroup.addView(radioButton);
            linearLayout.addView(radioGroup);
            // Argument order matters: LegacyEnvSaveListener expects the boe button first, then
            // ppe, then online, which reverses the order in which the first two were created.
            builder.setTitle("请选择或者输入环境名称").setView(linearLayout).setPositiveButton("确定", new LegacyEnvSaveListener(addRadioButton2, addRadioButton, radioButton, activity)).setNegativeButton("取消", null).show();
        }
    }
}
