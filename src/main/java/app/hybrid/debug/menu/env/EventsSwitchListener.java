/*
 * Switch handler, shared through a single stateless instance, that turns the event sender on or
 * off for the launch application.
 */
package app.hybrid.debug.menu.env;

import android.widget.CompoundButton;

import com.bytedance.applog.util.EventsSenderUtils;
import com.bytedance.mpaas.app.LaunchApplication;

public final class EventsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public static final EventsSwitchListener INSTANCE = new EventsSwitchListener();

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only enabling sets the verify host; turning the switch off leaves the host as it was.
        if (isChecked) {
            EventsSenderUtils.setEventsSenderEnable(true, LaunchApplication.sApplication);
            EventsSenderUtils.setEventVerifyHost("https://events-verify.example");
            return;
        }
        EventsSenderUtils.setEventsSenderEnable(false, LaunchApplication.sApplication);
    }
}
