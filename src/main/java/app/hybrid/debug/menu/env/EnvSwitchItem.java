/*
 * Menu entry of click type 3 that opens the environment dialog through EnvSwitchClickListener,
 * which keeps a reference to this item.
 */
package app.hybrid.debug.menu.env;

import android.app.Activity;

import app.hybrid.debug.menu.DevToolItem;

public final class EnvSwitchItem extends DevToolItem {
    public EnvSwitchItem(Activity activity) {
        super(activity);
        this.type = 3;
        this.title = "环境切换";
        this.clickListener = new EnvSwitchClickListener(this);
    }
}
