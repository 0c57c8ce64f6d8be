// Stand-in for the RTC SDK: an engine that joins a room by name and tells its handler; it carries no media.
// The headset in a room (the room stand-in's) is there before the phone: on joining, the engine reports it
// joining, then the first frame of its screen stream.
package com.ss.bytertc.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ss.bytertc.engine.data.AudioPropertiesConfig;
import com.ss.bytertc.engine.data.MuteState;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.StreamIndex;
import com.ss.bytertc.engine.data.VideoFrameInfo;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;
import com.ss.bytertc.engine.type.MediaStreamType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.RoomApi;
import standin.StandInHost;
import standin.StandIns;

public class RTCEngine {
    public final String appId;
    public final IRTCEngineEventHandler handler;
    public String roomId;
    public String token;
    public UserInfo localUser;
    public boolean audioCapturing;
    public boolean audioPublished = true;
    public final Map<String, MuteState> remoteAudio = new HashMap<>();
    public final Map<String, VideoCanvas> remoteCanvas = new HashMap<>();
    /** "uid: message" of each user message sent, in order. */
    public final List<String> sentMessages = new ArrayList<>();

    protected RTCEngine(String appId, IRTCEngineEventHandler handler) {
        this.appId = appId;
        this.handler = handler;
    }

    public static RTCEngine createEngine(Context context, String appId, IRTCEngineEventHandler handler, Object parameters) {
        return new RTCEngine(appId, handler);
    }

    public static void destroyEngine(RTCEngine engine) {
        if (engine != null) engine.leaveRoom();
    }

    /**
     * Returns 0 but schedules nothing, so onRemoteAudioPropertiesReport never fires from this
     * engine, whereas the RTC SDK sends volume reports at the config's interval.
     */
    public int enableAudioPropertiesReport(AudioPropertiesConfig config) {
        return 0;
    }

    /** 0 on success, -1 without a room or token. */
    public int joinRoom(String token, String roomId, UserInfo userInfo, RTCRoomConfig config) {
        if (roomId == null || roomId.isEmpty() || token == null || token.isEmpty()) return -1;
        this.token = token;
        this.roomId = roomId;
        this.localUser = userInfo;
        StandInHost rooms = StandIns.host("user_api");
        String headset = rooms == null ? null : rooms.api(RoomApi.class).headsetIn(roomId);
        if (headset != null && handler != null) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!roomId.equals(this.roomId)) return;
                handler.onUserJoined(UserInfo.create(headset, "{\"castFrom\":\"" + headset + "\",\"streamVersion\":1}"), 0);
                handler.onFirstRemoteVideoFrameDecoded(new RemoteStreamKey(roomId, headset, StreamIndex.STREAM_INDEX_SCREEN),
                        new VideoFrameInfo(1920, 1080));
            });
        }
        return 0;
    }

    public int leaveRoom() {
        roomId = null;
        return 0;
    }

    public int updateToken(String token) {
        this.token = token;
        return 0;
    }

    /**
     * The type argument is ignored: any call, even one for video only, sets audioPublished,
     * whereas the RTC SDK publishes only the media type it is given.
     */
    public int publishStream(MediaStreamType type) {
        audioPublished = true;
        return 0;
    }

    /**
     * As in publishStream, the type is ignored, so a call for any type marks audio as unpublished.
     */
    public int unpublishStream(MediaStreamType type) {
        audioPublished = false;
        return 0;
    }

    public int setRemoteVideoCanvas(String uid, StreamIndex index, VideoCanvas canvas) {
        remoteCanvas.put(uid, canvas);
        return 0;
    }

    public int muteRemoteAudio(String uid, MuteState state) {
        remoteAudio.put(uid, state);
        return 0;
    }

    public int startAudioCapture() {
        audioCapturing = true;
        return 0;
    }

    public int stopAudioCapture() {
        audioCapturing = false;
        return 0;
    }

    public long sendUserMessage(String uid, String message) {
        sentMessages.add(uid + ": " + message);
        return sentMessages.size();
    }
}
