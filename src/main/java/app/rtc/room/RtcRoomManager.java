/*
 * Owns the RTC engine reference and the state of the single room the app is in: room id, tracked
 * remote user, its extra info, first decoded frame, last volume total and capture flag. joinRoom
 * first leaves any current room, then joins with a JSON user description. leaveRoom reports the
 * exit to the server, tells the engine to leave and resets that state. RtcEventHandler fills in
 * the remote-user fields from engine callbacks and notifies the three listener sets held here.
 */
package app.rtc.room;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pico.device.UserRoomApi;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.Call;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.quasavex.assistantphone.connect.bean.BaseBeanPicoUser;
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo;
import com.ss.bytertc.engine.RTCEngine;
import com.ss.bytertc.engine.RTCRoomConfig;
import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.data.VideoFrameInfo;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;
import com.ss.bytertc.engine.type.ChannelProfile;
import com.ss.bytertc.engine.type.MediaStreamType;


import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;


public class RtcRoomManager {

    public static final String TAG = "d";

    public static class Holder {
        /**
         * Created by JVM class initialization the first time Holder is accessed; the public
         * constructor still allows other instances.
         */
        public static final RtcRoomManager INSTANCE = new RtcRoomManager();
    }

    /**
     * When null, joinRoom returns -3 without joining and leaveRoom skips the engine call.
     */
    @Nullable
    public RTCEngine engine;
    public IRTCEngineEventHandler engineHandler = null;

    /**
     * Last total remote volume, which RtcEventHandler compares against to detect changes; reset to
     * 0 on leave.
     */
    public int audioReportValue = 0;
    public boolean remoteAudioCapturing = false;
    public ExtraInfo remoteExtraInfo = new ExtraInfo();
    public String remoteUserId = "";
    public String roomId = "";
    public VideoFrameInfo firstVideoFrame = null;

    /**
     * Sets ignore duplicate registrations, and HashSet gives no defined notification order.
     */
    public final Set<RoomUserListener> simpleListeners = new HashSet<>();
    public final Set<RoomAudioVideoListener> listeners = new HashSet<>();
    public final Set<RoomMessageListener> messageListeners = new HashSet<>();

    public interface RoomUserListener {
        void onRemoteUserInfo(String remoteId, @NonNull ExtraInfo extraInfo);

        void onUserLeave(String remoteId, int reason);
    }

    public interface RoomAudioVideoListener extends RoomUserListener {
        void onFirstFrameDecoded(String remoteId, int width, int height);

        void onAudioLevelChanged(int value);

        void onAudioCaptureChanged(boolean capturing);
    }

    public interface RoomMessageListener {
        void onRoomMessage(String uid, String message) throws JSONException;
    }

    public RtcRoomManager() {
    }

    public int joinRoom(String roomId, String uid, String token) {
        // Leaving first reports and clears any previous room, so remote-user state from it does
        // not carry into the new one.
        leaveRoom();

        RTCRoomConfig config = new RTCRoomConfig(
                ChannelProfile.CHANNEL_PROFILE_GAME, true, true, true
        );
        JSONObject userInfo = new JSONObject();
        String deviceName = "";
        try {
            // The bluetooth device name is read only up to Android 11 (API 30); on later versions,
            // or if any exception is thrown, the name stays empty.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                Context context = ServiceManager.getService(AppCommonContext.class).getContext();
                deviceName = Settings.Secure.getString(context.getContentResolver(), "bluetooth_name");
            }
        } catch (Exception e) {
            deviceName = "";
        }

        try {
            // A null or empty name is stored as an empty string, next to a streamingVersion of 1.
            userInfo.put("name", TextUtils.isEmpty(deviceName) ? "" : deviceName);
            userInfo.put("streamingVersion", 1);
        } catch (JSONException e) {
        }

        // -3 comes back unchanged when no engine is set; otherwise the engine's own result is
        // returned, and only 0 is treated as success.
        int joinResult = -3;
        if (null != engine) {
            joinResult = engine.joinRoom(
                    token, roomId,
                    UserInfo.create(uid, userInfo.toString()),
                    config
            );
            Logger.i(TAG, "joinRoom: roomId( " + roomId + "), joinRoom_res " + joinResult);

            if (joinResult == 0) {
                // roomId is set only on success, so after a failed join the next leaveRoom sends
                // no report; the audio stream is then unpublished straight after joining.
                this.roomId = roomId;
                engine.unpublishStream(MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO);
            }
        }

        return joinResult;
    }

    public void leaveRoom() {
        Logger.i(TAG, "leaveRoom: roomId " + roomId);
        // Copied before the fields are reset below; the server report is sent only when a room was
        // recorded.
        final String roomId = this.roomId;
        if (!TextUtils.isEmpty(roomId)) {
            Logger.d(TAG, " start report leave room ");
            long start = SystemClock.uptimeMillis();

            HashMap<String, String> map = new HashMap<>();
            map.put("deviceAgent", "3");
            map.put("roomId", roomId);
            // The body is a JSON object holding deviceAgent and roomId; enqueue is asynchronous,
            // so the engine leave and the resets below do not wait for the report.
            okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), new org.json.JSONObject(map).toString());
            Call<BaseBeanPicoUser<String>> call = UserRoomApi.getUserApi()
                    .leaveRoom(requestBody);
            call.enqueue(new LeaveRoomCallback(this, start));
        }
        Logger.d(TAG, "call engine.leaveRoom: ");
        if (null != engine) engine.leaveRoom();
        Logger.d(TAG, "call engine.leaveRoom end");

        // Listener sets are kept across leaves; only room and remote-user state return to their
        // initial values.
        audioReportValue = 0;
        remoteAudioCapturing = false;
        remoteUserId = "";
        this.roomId = "";
        remoteExtraInfo = new ExtraInfo();
        firstVideoFrame = null;
    }

    public void addSimpleListener(RoomUserListener l) {
        // Null is ignored. A newly added listener is called at once with the current remote id and
        // extra info when a remote user is already known, so it catches up; a repeat registration
        // gets no replay.
        if (null == l) return;

        boolean added = simpleListeners.add(l);
        Logger.d(TAG, "addSimpleListener extra " + remoteExtraInfo);
        Logger.d(TAG, "addSimpleListener remoteUserId " + remoteUserId);
        Logger.d(TAG, "addSimpleListener size " + simpleListeners.size());
        if (!TextUtils.isEmpty(remoteUserId) && added) {
            l.onRemoteUserInfo(remoteUserId, remoteExtraInfo);
        }
    }

    /**
     * Static helper used by RtcEventHandler; it reaches only the audio/video listener set, not the
     * simple listeners.
     */
    public static void notifyAudioCaptureChanged(RtcRoomManager manager, boolean capturing) {
        for (RoomAudioVideoListener l : manager.listeners) {
            if (null != l) {
                l.onAudioCaptureChanged(capturing);
            }
        }
    }
}
