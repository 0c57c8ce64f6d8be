/*
 * Abstract base for room user listeners that carry a fixed string key, set at construction.
 */
package app.base;

import app.rtc.room.RtcRoomManager;

public abstract class BaseTask implements RtcRoomManager.RoomUserListener {

    public final String key;

    public BaseTask(String key) {
        this.key = key;
    }
}
