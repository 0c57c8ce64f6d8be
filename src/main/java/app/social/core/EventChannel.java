package app.social.core;

import v.a.u2.i0;
import v.a.u2.o0;

public final class EventChannel {
    public static final EventChannel INSTANCE = null;
    /**
     * When the buffer is full, the oldest pending event is dropped rather than the new one.
     */
    public static final i0<FriendEvent> events = o0.a(0, 10, v.a.t2.e.DROP_OLDEST);
}
