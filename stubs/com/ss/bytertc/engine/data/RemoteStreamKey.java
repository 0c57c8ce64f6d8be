// Stand-in for the RTC SDK: names a remote stream by room, user and index.
package com.ss.bytertc.engine.data;

public class RemoteStreamKey {
    private final String roomId;
    private final String userId;
    private final StreamIndex streamIndex;

    public RemoteStreamKey(String roomId, String userId, StreamIndex streamIndex) {
        this.roomId = roomId;
        this.userId = userId;
        this.streamIndex = streamIndex;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return "RemoteStreamKey(" + roomId + ", " + userId + ", " + streamIndex + ")";
    }
}
