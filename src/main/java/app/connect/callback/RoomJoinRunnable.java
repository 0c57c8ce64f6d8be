/*
 * Runs the room-join setup for RTCRoomActivity. It asks for microphone permission, with the
 * outcome going to a RoomPermissionResultListener. It then registers the activity's event handler
 * with the shared RtcRoomManager so that the handler receives remote user events.
 */
package app.connect.callback;

import android.text.TextUtils;

import app.rtc.room.RtcRoomManager;
import app.rtc.room.RtcRoomManager.RoomAudioVideoListener;
import com.quasavex.assistantphone.connect.activity.RTCRoomActivity;
import com.ss.bytertc.engine.data.VideoFrameInfo;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class RoomJoinRunnable implements Runnable {
    public final RTCRoomActivity activity;
    
    public RoomJoinRunnable(RTCRoomActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        RTCRoomActivity activity = this.activity;
        RTCRoomActivity.Companion companion = RTCRoomActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.requestMicPermission(activity, new RoomPermissionResultListener(activity));
        String tag = RtcRoomManager.TAG;
        RtcRoomManager manager = RtcRoomManager.Holder.INSTANCE;
        // A null handler skips both registration and replay.
        RoomAudioVideoListener eventHandler = activity.eventHandler;
        Objects.requireNonNull(manager);
        if (eventHandler != null) {
            // 新注册的监听器立即补发当前远端用户状态
            boolean containsKey = manager.listeners.add(eventHandler);
            if (!TextUtils.isEmpty(manager.remoteUserId) && containsKey) {
                eventHandler.onRemoteUserInfo(manager.remoteUserId, manager.remoteExtraInfo);
                eventHandler.onAudioCaptureChanged(manager.remoteAudioCapturing);
                eventHandler.onAudioLevelChanged(manager.audioReportValue);
                VideoFrameInfo firstFrame = manager.firstVideoFrame;
                // The frame size is replayed only once a first frame has been decoded.
                if (firstFrame != null) {
                    eventHandler.onFirstFrameDecoded(manager.remoteUserId, firstFrame.getWidth(), manager.firstVideoFrame.getHeight());
                }
            }
        }
    }
}
