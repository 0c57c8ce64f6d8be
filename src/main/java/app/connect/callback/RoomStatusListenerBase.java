/*
 * Abstract room user listener that keeps the room id passed at construction for its subclasses.
 */
package app.connect.callback;

import app.rtc.room.RtcRoomManager;

public abstract class RoomStatusListenerBase implements RtcRoomManager.RoomUserListener {
    public final String roomId;
    
    public RoomStatusListenerBase(String roomId) {
        this.roomId = roomId;
    }
}
