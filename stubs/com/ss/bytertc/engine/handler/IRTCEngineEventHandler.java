// Stand-in for the RTC SDK: what the engine reports about the room; every callback does nothing by default.
package com.ss.bytertc.engine.handler;

import com.ss.bytertc.engine.UserInfo;
import com.ss.bytertc.engine.data.RemoteAudioPropertiesInfo;
import com.ss.bytertc.engine.data.RemoteStreamKey;
import com.ss.bytertc.engine.data.VideoFrameInfo;
import com.ss.bytertc.engine.type.AudioDeviceType;

import org.json.JSONException;

public abstract class IRTCEngineEventHandler {
    public void onAudioDeviceStateChanged(String deviceId, AudioDeviceType deviceType, int deviceState, int deviceError) {
    }

    public void onError(int err) {
    }

    public void onWarning(int warn) {
    }

    public void onFirstRemoteVideoFrameDecoded(RemoteStreamKey streamKey, VideoFrameInfo info) {
    }

    public void onRemoteAudioPropertiesReport(RemoteAudioPropertiesInfo[] audioPropertiesInfos, int totalRemoteVolume) {
    }

    public void onRoomMessageReceived(String uid, String message) throws JSONException {
    }

    public void onTokenWillExpire() {
    }

    public void onUserJoined(UserInfo userInfo, int elapsed) {
    }

    public void onUserLeave(String uid, int reason) {
    }

    public void onUserStartAudioCapture(String uid) {
    }

    public void onUserStopAudioCapture(String uid) {
    }
}
