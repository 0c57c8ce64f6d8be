/*
 * Switch entry (type 2) whose initial checked state is read from EventsSenderUtils once, at
 * construction; its toggles go to EventsSwitchListener.
 */
package app.hybrid.debug.menu.env;

import android.app.Activity;

import com.bytedance.applog.util.EventsSenderUtils;

import app.hybrid.debug.menu.DevToolItem;

public final class EventsVerifyItem extends DevToolItem {
    public EventsVerifyItem(Activity activity) {
        super(activity);
        this.type = 2;
        this.title = "埋点验证开关";
        this.checked = EventsSenderUtils.isEnable();
        this.checkedListener = EventsSwitchListener.INSTANCE;
    }
}
