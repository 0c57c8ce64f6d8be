package app.connect.callback;

import androidx.annotation.NonNull;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo;

import app.rtc.room.RtcRoomManager;

import java.lang.ref.WeakReference;

/**
 * Waits for remote user info in the room; roomId comes from the base class, while deviceId and
 * roomId2 are passed on unchanged.
 */
public class ClickDeviceRoomListener extends RoomStatusListenerBase {
    public final String deviceId;
    public final String roomId2;
    public final WeakReference<ScreenCastActivity> activityRef;

    public ClickDeviceRoomListener(String roomId, String deviceId, String roomId2, WeakReference<ScreenCastActivity> activityRef) {
        super(roomId);
        this.deviceId = deviceId;
        this.roomId2 = roomId2;
        this.activityRef = activityRef;
    }

    @Override
    public void onUserLeave(String uid, int reason) {
        Logger.i("ClickDeviceRoomListener", "Simple.onUserLeave: uid " + uid);
    }

    @Override
    public void onRemoteUserInfo(String uid, @NonNull ExtraInfo extraInfo) {
        Logger.i("ClickDeviceRoomListener", "onUserJoined " + uid + ",extraInfo " + extraInfo);
        // The activity is held weakly; if it is gone, the listener stays registered and nothing is
        // reported.
        ScreenCastActivity activity = this.activityRef.get();
        if (activity != null) {
            // Removed from the shared listener set before reporting, so each registration reports
            // at most one success.
            RtcRoomManager.Holder.INSTANCE.simpleListeners.remove(this);
            activity.reportDeviceResult(true, this.roomId, this.deviceId, this.roomId2);
        }
    }
}
