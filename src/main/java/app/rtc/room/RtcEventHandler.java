/*
 * Receives RTC engine callbacks and turns them into writes on the shared RtcRoomManager fields and
 * calls on its three listener sets. The manager tracks one remote user: onUserJoined records the
 * first user to arrive, and the frame and audio-capture callbacks then act only for that id.
 * Volume reports reach listeners only when the total changes, and room messages go to every
 * message listener. A token-expiry warning triggers a fresh token request whose result is pushed
 * into the engine, while errors, warnings and audio device changes are only logged.
 */
package app.rtc.room;

import static app.rtc.room.RtcRoomManager.TAG;

import android.text.TextUtils;

import app.bootstrap.UserSession;
import app.pico.device.UserRoomApi;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.google.gson.reflect.TypeToken;
import com.quasavex.assistantphone.connect.bean.RoomTokenBean;
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo;
import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.data.RemoteAudioPropertiesInfo;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.VideoFrameInfo;
import com.ss.bytertc.engine.handler.IRTCEngineEventHandler;
import com.ss.bytertc.engine.type.AudioDeviceType;


import org.json.JSONException;

public class RtcEventHandler extends IRTCEngineEventHandler {

    /**
     * Shared state holder; every callback reads and writes its public fields directly instead of
     * keeping its own copy.
     */
    public final RtcRoomManager manager;

    public RtcEventHandler(RtcRoomManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAudioDeviceStateChanged(String device_id, AudioDeviceType device_type, int device_state, int device_error) {
        super.onAudioDeviceStateChanged(device_id, device_type, device_state, device_error);
        Logger.d(TAG, "onAudioDeviceStateChanged() called with: device_id = [" + device_id + "], device_type = [" + device_type + "], device_state = [" + device_state + "], device_error = [" + device_error + "]");
    }

    @Override
    public void onError(int err) {
        super.onError(err);
        Logger.d(TAG, "IRtcEngineEventHandler.onError: " + err);
    }

    @Override
    public void onFirstRemoteVideoFrameDecoded(RemoteStreamKey streamKey, VideoFrameInfo info) {
        super.onFirstRemoteVideoFrameDecoded(streamKey, info);
        Logger.d(TAG, "IRtcEngineEventHandler.onFirstRemoteVideoFrame: " + streamKey.toString() + ", " + info);
        final String currRemoteUid = streamKey.getUserId();
        // Frames from anyone but the tracked remote user are ignored; because an empty uid is
        // rejected first, nothing matches while remoteUserId is still "" before any join.
        if (!TextUtils.isEmpty(currRemoteUid) && currRemoteUid.equals(manager.remoteUserId)) {
            // The stored frame info stays until leaveRoom resets it to null.
            manager.firstVideoFrame = info;
            final int width = info.getWidth();
            final int height = info.getHeight();

            for (RtcRoomManager.RoomAudioVideoListener l : manager.listeners) {
                if (null != l) {
                    l.onFirstFrameDecoded(currRemoteUid, width, height);
                }
            }
        }
    }

    @Override
    public void onRemoteAudioPropertiesReport(RemoteAudioPropertiesInfo[] audioPropertiesInfos, int totalRemoteVolume) {
        super.onRemoteAudioPropertiesReport(audioPropertiesInfos, totalRemoteVolume);

        // Listeners hear only changes: with a stored 0, a report of 0 does nothing, a report of 35
        // stores 35 and passes 35 to each audio/video listener, and further reports of 35 are
        // silent again.
        if (manager.audioReportValue != totalRemoteVolume) {
            Logger.d(TAG, "onRemoteAudioPropertiesReport " + manager.audioReportValue + " --> " + totalRemoteVolume);
            manager.audioReportValue = totalRemoteVolume;

            for (RtcRoomManager.RoomAudioVideoListener l : manager.listeners) {
                if (null != l) {
                    l.onAudioLevelChanged(totalRemoteVolume);
                }
            }
        }
    }

    @Override
    public void onRoomMessageReceived(String uid, String message) throws JSONException {
        super.onRoomMessageReceived(uid, message);
        // This loop has no null check, and a JSONException thrown by a listener propagates out of
        // this method, so the listeners after it are skipped.
        for (RtcRoomManager.RoomMessageListener l : manager.messageListeners) {
            l.onRoomMessage(uid, message);
        }
        Logger.d("rtc receive message: " + message);
    }

    @Override
    public void onTokenWillExpire() {
        Logger.d(TAG, "IRtcEngineEventHandler.onTokenWillExpire");
        // The token is requested for the current manager.roomId, with a device id of "ANDROID_"
        // followed by the session's user id.
        String deviceId = "ANDROID_" + UserSession.getUserId();
        Call<RoomTokenBean> call = UserRoomApi.getRoomToken(manager.roomId, deviceId);
        call.enqueue(new Callback<RoomTokenBean>() {
            @Override
            public void onResponse(Call<RoomTokenBean> call, SsResponse<RoomTokenBean> response) {
                RoomTokenBean body = response.body();
                // A missing body, an unsuccessful result or missing data leaves the engine with
                // the token it already has.
                if (null == body || !body.isSuccess() || null == body.getData()) {
                    Logger.e(TAG, "getRoomToken.onResponse(): failed, " + body);
                    return;
                }

                final String token = body.getData().getAccessToken();
                // The engine is read again when the response arrives, since the request is
                // asynchronous and the nullable field may then be null.
                if (null == manager.engine || TextUtils.isEmpty(token)) {
                    Logger.e(TAG, "getRoomToken.onResponse(): null engine or empty token, " + token);
                    return;
                }

                manager.engine.updateToken(token);
            }

            @Override
            public void onFailure(Call<RoomTokenBean> call, Throwable throwable) {
                Logger.e(TAG, "getRoomToken.onFailure(): " + throwable.getMessage());
            }
        });
    }

    @Override
    public void onUserJoined(UserInfo userInfo, int elapsed) {
        super.onUserJoined(userInfo, elapsed);
        Logger.d(TAG, "IRtcEngineEventHandler.onUserJoined: " + userInfo.getUid() + " -> " + userInfo.getExtraInfo() + ", currRemoteUid = " + manager.remoteUserId);
        // Only the first user to join is tracked; while remoteUserId is non-empty, later joins are
        // logged and otherwise ignored until leaveRoom resets it to "".
        if (TextUtils.isEmpty(manager.remoteUserId)) {
            manager.remoteUserId = userInfo.getUid();

            // Extra info is parsed from the user's JSON string; a null result is replaced with an
            // empty ExtraInfo so listeners, whose parameter is marked NonNull, get an object here.
            ExtraInfo extraInfo = (ExtraInfo) com.bytedance.android.standard.tools.serilization.JSONConverter.fromJson(userInfo.getExtraInfo(), new TypeToken<ExtraInfo>() {
            }.getType());
            if (null == extraInfo) {
                extraInfo = new ExtraInfo();
            }
            manager.remoteExtraInfo = extraInfo;
            final String currRemoteUid = manager.remoteUserId;

            // Simple listeners are notified before audio/video listeners; a listener registered in
            // both sets receives the call twice.
            for (RtcRoomManager.RoomUserListener l : manager.simpleListeners) {
                if (null != l) {
                    l.onRemoteUserInfo(currRemoteUid, extraInfo);
                }
            }
            for (RtcRoomManager.RoomUserListener l : manager.listeners) {
                if (null != l) {
                    l.onRemoteUserInfo(currRemoteUid, extraInfo);
                }
            }
        }
    }

    @Override
    public void onUserLeave(String uid, int reason) {
        super.onUserLeave(uid, reason);

        Logger.d(TAG, "IRtcEngineEventHandler.onUserLeave: " + uid + ", reason = " + reason);
        // Listeners receive the tracked remote id rather than the uid argument, and remoteUserId
        // is not cleared here, so a later join by another user is still ignored.
        final String currRemoteUid = manager.remoteUserId;

        for (RtcRoomManager.RoomUserListener l : manager.simpleListeners) {
            if (null != l) {
                l.onUserLeave(currRemoteUid, reason);
            }
        }
        for (RtcRoomManager.RoomUserListener l : manager.listeners) {
            if (null != l) {
                l.onUserLeave(currRemoteUid, reason);
            }
        }
    }

    @Override
    public void onUserStartAudioCapture(String uid) {
        super.onUserStartAudioCapture(uid);
        Logger.d(TAG, "onUserStartAudioCapture: " + uid);
        // Only the tracked remote user's capture state is stored; notifyAudioCaptureChanged then
        // informs the audio/video listeners, not the simple ones.
        if (!TextUtils.isEmpty(uid) && uid.equals(manager.remoteUserId)) {
            manager.remoteAudioCapturing = true;
            RtcRoomManager.notifyAudioCaptureChanged(manager, true);
        }
    }

    @Override
    public void onUserStopAudioCapture(String uid) {
        super.onUserStopAudioCapture(uid);
        Logger.d(TAG, "onUserStopAudioCapture() called with: uid = [" + uid + "]");
        // Mirrors onUserStartAudioCapture, setting the flag back to false.
        if (!TextUtils.isEmpty(uid) && uid.equals(manager.remoteUserId)) {
            manager.remoteAudioCapturing = false;
            RtcRoomManager.notifyAudioCaptureChanged(manager, false);
        }
    }

    @Override
    public void onWarning(int warn) {
        super.onWarning(warn);
        Logger.d(TAG, "IRtcEngineEventHandler.onWarning: " + warn);
    }
}
