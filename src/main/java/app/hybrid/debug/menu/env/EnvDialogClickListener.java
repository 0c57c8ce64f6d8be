/*
 * Opens a dialog for choosing a lane name, with three preset radio buttons, an option to clear the
 * setting and a free-text field below them. Nothing is saved here; the confirm button hands all
 * five widgets and the activity to EnvSaveListener, which reads their state when pressed.
 */
package app.hybrid.debug.menu.env;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import app.util.AppUtils2;

public final class EnvDialogClickListener implements View.OnClickListener {

    public final ChannelSwitchItem item;

    public EnvDialogClickListener(ChannelSwitchItem channelSwitchItem) {
        this.item = channelSwitchItem;
    }

    @Override
    public void onClick(View view) {
        ChannelSwitchItem channelSwitchItem = this.item;
        Activity activity = channelSwitchItem.activityRef.get();
        // The item holds its activity only weakly, so once the activity has been collected the
        // click shows nothing.
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            RadioGroup radioGroup = new RadioGroup(activity);
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            radioGroup.setOrientation(LinearLayout.VERTICAL);
            RadioButton addRadioButton = AppUtils2.addRadioButton(activity, "默认值prod", radioGroup);
            RadioButton addRadioButton2 = AppUtils2.addRadioButton(activity, "boe_pico_oversea", radioGroup);
            RadioButton addRadioButton3 = AppUtils2.addRadioButton(activity, "ppe_pico_oversea", radioGroup);
            // The clear option is added to the same group, so selecting it unchecks any other
            // button in that group.
            RadioButton radioButton = new RadioButton(activity);
            radioButton.setText("清空泳道信息");
            radioGroup.addView(radioButton);
            linearLayout.addView(radioGroup);
            EditText editText = new EditText(activity);
            editText.setHint("输入其他泳道名称");
            linearLayout.addView(editText);
            // The cancel button has no listener, so it only closes the dialog and leaves the
            // stored lane unchanged.
            builder.setTitle("请选择或者输入泳道名称").setView(linearLayout).setPositiveButton("确定", new EnvSaveListener(editText, addRadioButton, addRadioButton2, addRadioButton3, radioButton, activity)).setNegativeButton("取消", null).show();
        }
    }
}
