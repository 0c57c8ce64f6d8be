/*
 * Sends one analytics event describing a set of remote devices. It reports the caller's upload
 * type, the list size, the number of devices whose isActive is true, and the number whose isActive
 * is false. Both counts check for int overflow while counting up.
 */
package app.report;

import java.util.Iterator;
import java.util.List;

import app.analytics.EventTracker;
import app.rtc.room.RemoteUserState;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceStatusReporter {
    public static final DeviceStatusReporter INSTANCE = new DeviceStatusReporter();

    public final void reportDeviceStatus(String upload_type, List<? extends RemoteUserState> devices) {
        Intrinsics.checkNotNullParameter(upload_type, "upload_type");
        Intrinsics.checkNotNullParameter(devices, "devices");
        EventTracker tracker = EventTracker.INSTANCE;
        Pair[] pairs = new Pair[4];

        Pair pair = new Pair<>("upload_type", upload_type);
        // Declared early but only counted in the second pass.
        int offlineCount = 0;
        pairs[0] = pair;

        Integer size = devices.size();
        pairs[1] = new Pair<>("device_total", size);

        int onlineCount;
        // An empty list gives zero online and zero offline without iterating.
        if (devices.isEmpty()) {
            onlineCount = 0;
        } else {
            Iterator<? extends RemoteUserState> iterator = devices.iterator();
            onlineCount = 0;
            while (iterator.hasNext()) {
                // The counter going negative means it overflowed
                if (iterator.next().isActive() && ++onlineCount < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        Integer online = onlineCount;
        pairs[2] = new Pair<>("device_online", online);

        // Second pass over the list; isActive is read again for each device, so the two counts
        // come from separate reads.
        if (!devices.isEmpty()) {
            Iterator<? extends RemoteUserState> iterator = devices.iterator();
            while (iterator.hasNext()) {
                if (!iterator.next().isActive() && ++offlineCount < 0) {
                    CollectionsKt.throwCountOverflow();
                    throw null;
                }
            }
        }
        Integer offline = offlineCount;
        pairs[3] = new Pair<>("device_offline", offline);
        // Example: five devices, three active, give device_total 5, device_online 3 and
        // device_offline 2.
        tracker.track("screencast_device_status", MapsKt.mapOf(pairs));
    }
}
