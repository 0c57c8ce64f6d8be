/*
 * Runnable carrying an event type, code and message for a camera owned by a cache entry; when run,
 * it refreshes the owner's state and routes the code to the listener as either an event or an
 * error.
 */
package camera.control;

public class CameraEventTask implements Runnable {
    public final CacheEntry owner;
    public final int eventCode;
    public final String eventMessage;
    public final int eventType;

    public CameraEventTask(CacheEntry.Info info, CacheEntry owner, int eventType, int eventCode, String eventMessage) {
        this.owner = owner;
        this.eventType = eventType;
        this.eventCode = eventCode;
        this.eventMessage = eventMessage;
    }

    @Override
    public void run() {
        // The state update runs first and happens even when no listener is set.
        this.owner.updateState(this.owner.currentState);
        if (this.owner.listener != null) {
            // Only type 3 with code 3 is reported as an error; everything else as an event.
            if (this.eventType != 3 || this.eventCode != 3) {
                // The event path passes null in place of eventMessage; only the error path carries
                // the message.
                this.owner.listener.onEvent(this.owner.info.cameraId, this.eventCode, null,  owner.cameraApi);
            } else {
                this.owner.listener.onError(this.owner.info.cameraId, this.eventCode, this.eventMessage, owner.cameraApi);
            }
        }
    }
}
