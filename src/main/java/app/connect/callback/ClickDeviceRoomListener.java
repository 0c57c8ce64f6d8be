/*
 * Listens for a remote user's info in an RTC room. When that info arrives while the screen-cast
 * activity is still reachable, it unregisters itself from the room manager's simple listeners and
 * reports a successful device result. The activity is held through a WeakReference, so this
 * pending listener does not keep it from being collected.
 */
package app.connect.callback;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo;

import app.rtc.room.RtcRoomManager;

import java.lang.ref.WeakReference;

/**
 * Waits for remote user info in the room; roomId comes from the base class, while deviceName and
 * deviceSn are passed on unchanged.
 */
public class ClickDeviceRoomListener extends RoomStatusListenerBase {
    public final String deviceName;
    public final String deviceSn;
    public final WeakReference<ScreenCastActivity> activityRef;

    public ClickDeviceRoomListener(String roomId, String deviceName, String deviceSn, WeakReference<ScreenCastActivity> activityRef) {
        super(roomId);
        this.deviceName = deviceName;
        this.deviceSn = deviceSn;
        this.activityRef = activityRef;
    }

    @Override
    public void onUserLeave(String uid, int reason) {
        // A user leaving is only logged; no result is reported and the listener stays registered.
        Logger.i("ClickDeviceRoomListener", "Simple.onUserLeave: uid " + uid);
    }

    @Override
    public void onRemoteUserInfo(String uid, @NonNull ExtraInfo extraInfo) {
        Logger.i("ClickDeviceRoomListener", "onUserJoined " + uid + ",extraInfo " + extraInfo);
        ScreenCastActivity activity = this.activityRef.get();
        // If the activity has been collected, nothing is reported and the listener is not removed.
        if (activity != null) {
            // Self-removal happens only on this path, after the activity is confirmed alive and
            // before the result is reported.
            RtcRoomManager.Holder.INSTANCE.simpleListeners.remove(this);
            activity.reportDeviceResult(true, this.roomId, this.deviceName, this.deviceSn);
        }
    }
}
