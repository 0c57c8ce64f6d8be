package app.hybrid.debug.menu;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import java.lang.ref.WeakReference;

/**
 * Row model for the debug menu. The activity is held weakly so that a kept item does not keep a
 * finished activity alive.
 */
public class DevToolItem {
    public WeakReference<Activity> activityRef;
    public CompoundButton.OnCheckedChangeListener checkedListener;
    public View.OnClickListener clickListener;
    public boolean checked;
    public String subtitle;
    public String title;
    // Item kind: 1 by default, 2 for switch items, 3 for items handled by a click listener.
    public int type = 1;
    public String value;

    public DevToolItem(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }
}
