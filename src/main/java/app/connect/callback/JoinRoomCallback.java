/*
 * Kotlin three-argument callback that receives a room id, user id and token and joins an RTC room
 * for the chosen device. It replaces the activity's session listener with a new
 * ClickDeviceRoomListener for this room, then asks RtcRoomManager to join. On a non-zero result it
 * shows a failure message and resets the activity. Otherwise it records the room id as selectedSn,
 * clears isReady and posts retryTask.
 */
package app.connect.callback;

import android.view.View;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.activity.ScreenCastActivity;

import java.lang.ref.WeakReference;

import app.rtc.room.RemoteUserState;
import app.rtc.room.RtcRoomManager;
import app.util.AppUtils2;
import kotlin.jvm.functions.Function3;

public class JoinRoomCallback implements Function3 {
    public final ScreenCastActivity activity;
    public final String deviceName;
    public final RemoteUserState roomInfo;

    public JoinRoomCallback(ScreenCastActivity activity, String deviceName, RemoteUserState roomInfo) {
        this.activity = activity;
        this.deviceName = deviceName;
        this.roomInfo = roomInfo;
    }

    @Override
    public Object invoke(Object roomIdArg, Object userIdArg, Object tokenArg) {
        String roomId = (String) roomIdArg;
        String userId = (String) userIdArg;
        String token = (String) tokenArg;
        ScreenCastActivity activity = this.activity;
        // The token is logged as asterisks, so its value never reaches the log.
        Logger.d(ScreenCastActivity.TAG4,
                AppUtils2.concatFive("tryJoinRoom() called with: roomId = [", roomId, "], userId = [", userId, "], token = [")
                .append("***").append("]").toString());
        RtcRoomManager manager = RtcRoomManager.Holder.INSTANCE;
        // replace the previous room listener with one for this room
        manager.simpleListeners.remove(activity.sessionListener);
        // The new listener holds the activity only through a WeakReference and is also stored back
        // on the activity, so the next join can remove it.
        manager.addSimpleListener(activity.sessionListener = new ClickDeviceRoomListener(roomId, this.deviceName, this.roomInfo.streamKey, new WeakReference<>(activity)));
        // Any non-zero return from joinRoom is treated as failure.
        if (manager.joinRoom(roomId, userId, token) != 0) {
            activity.showError(R.string.connect_cast_application_fail);
            activity.resetState();
        } else {
            activity.selectedSn = roomId;
            activity.isReady = false;
            View contentView = activity.contentView;
            if (contentView != null) {
                // With a delay of 0, retryTask runs on a later turn of the view's message loop
                // rather than inline; nothing is posted if contentView is null.
                contentView.postDelayed(activity.retryTask, 0L);
            }
        }
        return null;
    }
}
