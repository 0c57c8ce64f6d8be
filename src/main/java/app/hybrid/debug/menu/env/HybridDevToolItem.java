/*
 * Switch entry (type 2) that starts checked if HybridDevTool reports enabled when the item is
 * built; later toggles go to HybridDevSwitchListener.
 */
package app.hybrid.debug.menu.env;

import android.app.Activity;

import com.bytedance.ies.stark.framework.HybridDevTool;

import app.hybrid.debug.menu.DevToolItem;

public final class HybridDevToolItem extends DevToolItem {
    public HybridDevToolItem(Activity activity) {
        super(activity);
        this.type = 2;
        this.title = "HybridDevTool开关";
        this.checked = HybridDevTool.isEnable();
        this.checkedListener = HybridDevSwitchListener.INSTANCE;
    }
}
