package app.core.assistant.connect.tracking.menu.device;

import app.analytics.EventTracker;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * Events of the device pages: a feature clicked and then used, with the page and whether the
 * headset was online.
 */
public final class DevicePageTracker {

    public enum Page {
        MyDevice("my_device"),
        MineTab("mine_tab");

        public final String trackName;

        Page(String trackName) {
            this.trackName = trackName;
        }
    }

    /** Whether the headset was online when the page was last shown. */
    public boolean deviceOnline;

    public void setDeviceOnline(boolean online) {
        this.deviceOnline = online;
    }

    public void reportClick(String function, Page page, boolean online) {
        report("click_device_function", function, page, online);
    }

    public void reportUse(String function, Page page, boolean online) {
        report("use_device_function", function, page, online);
    }

    private void report(String event, String function, Page page, boolean online) {
        EventTracker.INSTANCE.track(event, MapsKt.mapOf(new Pair("function_name", function),
                new Pair("from_page", page.trackName), new Pair("online_status", online ? "online" : "offline")));
    }
}
