/*
 * Menu entry of click type 3 whose click opens the lane-selection dialog; the listener holds this
 * item to reach its activity.
 */
package app.hybrid.debug.menu.env;

import android.app.Activity;

import app.hybrid.debug.menu.DevToolItem;

public final class ChannelSwitchItem extends DevToolItem {
    public ChannelSwitchItem(Activity activity) {
        super(activity);
        this.type = 3;
        this.title = "泳道切换";
        this.subtitle = "示例:pico_ppe";
        this.clickListener = new EnvDialogClickListener(this);
    }
}
