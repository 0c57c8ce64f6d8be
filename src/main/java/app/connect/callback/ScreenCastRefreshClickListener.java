/*
 * Handles the refresh button on the screen-cast page. Unless the shared DeviceManager is already
 * requesting, it tracks a show_screencast_page event, sets wasConnected on the activity, shows the
 * loading icon and starts a device refresh.
 */
package app.connect.callback;

import android.view.View;

import app.analytics.EventTracker;
import app.connect.device.DeviceManager;
import app.pagedetail.ProgressBarStyler;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public class ScreenCastRefreshClickListener implements View.OnClickListener {
    public final ScreenCastActivity activity;
    
    public ScreenCastRefreshClickListener(ScreenCastActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // is_online starts at 1 and drops to 0 below when the activity reports no online device.
        int i = 1;
        String tag = DeviceManager.TAG;
        DeviceManager instance = DeviceManager.Holder.INSTANCE;
        // 正在请求设备列表时忽略点击
        if (instance.requesting) {
            return;
        }
        boolean has = this.activity.hasOnlineDevice();
        String showType = "refresh";
        Intrinsics.checkNotNullParameter(showType, "showType");
        EventTracker eventTracker = EventTracker.INSTANCE;
        Pair[] pairs = new Pair[2];
        if (!has) {
            i = 0;
        }
        pairs[0] = new Pair<>("is_online", Integer.valueOf(i));
        pairs[1] = new Pair<>("show_type", showType);
        eventTracker.track("show_screencast_page", MapsKt.mapOf(pairs));
        this.activity.wasConnected = true;
        ProgressBarStyler loadingController = this.activity.loadingController;
        // With no loading controller, the icon change is skipped, but the refresh still runs.
        if (loadingController != null) {
            loadingController.setLoadingIcon();
        }
        Objects.requireNonNull(this.activity);
        instance.refresh(null);
    }
}
