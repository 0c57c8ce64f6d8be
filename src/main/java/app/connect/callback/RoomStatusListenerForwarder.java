/*
 * Relays each remote room event to a host listener reached through a weak reference, so holding
 * the forwarder does not keep the host alive. Every callback except the first-frame one also logs
 * the event. Once the host has been collected, events are still logged where logging exists, but
 * they are dropped instead of forwarded.
 */
package app.connect.callback;

import com.bytedance.android.standard.tools.logging.Logger;
import app.rtc.room.RtcRoomManager.RoomAudioVideoListener;
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class RoomStatusListenerForwarder implements RoomAudioVideoListener {
    public final WeakReference<RoomAudioVideoListener> weakHost;
    
    public RoomStatusListenerForwarder(WeakReference<RoomAudioVideoListener> weakHost) {
        // A null reference fails here, at construction, rather than on the first event.
        Intrinsics.checkNotNullParameter(weakHost, "weakHost");
        this.weakHost = weakHost;
    }
    
    @Override
    public void onAudioLevelChanged(int i) {
        // The log shows the host's string form, or null once the host has been collected.
        Logger.d("RTCRoomStatusListener",
                "onRemoteAudioVolumeChanged: remoteVolume = " + i + " " + String.valueOf(this.weakHost.get()));
        // get() is read again for the forward and checked for null, since the host can be
        // collected between the log and this call.
        RoomAudioVideoListener listener = this.weakHost.get();
        if (listener != null) {
            listener.onAudioLevelChanged(i);
        }
    }
    
    @Override
    public void onRemoteUserInfo(String uid, ExtraInfo extraInfo) {
        // Both arguments must be non-null; a null one throws before anything is logged or
        // forwarded.
        Intrinsics.checkNotNullParameter(uid, "uid");
        Intrinsics.checkNotNullParameter(extraInfo, "extraInfo");
        Logger.i("RTCRoomStatusListener", "onUserJoined " + uid + " " + extraInfo);
        RoomAudioVideoListener listener = this.weakHost.get();
        if (listener != null) {
            listener.onRemoteUserInfo(uid, extraInfo);
        }
    }
    
    @Override
    public void onUserLeave(String uid, int reason) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        Logger.d("RTCRoomStatusListener", Intrinsics.stringPlus("onUserLeave ", uid));
        RoomAudioVideoListener listener = this.weakHost.get();
        if (listener != null) {
            listener.onUserLeave(uid, reason);
        }
    }
    
    @Override
    public void onAudioCaptureChanged(boolean isPublish) {
        Logger.d("RTCRoomStatusListener", Intrinsics.stringPlus("onRemoteAudioPublishChanged: isPublish = ", Boolean.valueOf(isPublish)));
        RoomAudioVideoListener listener = this.weakHost.get();
        if (listener != null) {
            listener.onAudioCaptureChanged(isPublish);
        }
    }
    
    @Override
    public void onFirstFrameDecoded(String uid, int width, int height) {
        Intrinsics.checkNotNullParameter(uid, "uid");
        RoomAudioVideoListener listener = this.weakHost.get();
        if (listener != null) {
            listener.onFirstFrameDecoded(uid, width, height);
        }
    }
}
