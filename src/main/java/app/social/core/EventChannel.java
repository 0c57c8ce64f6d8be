/*
 * Holds one process-wide shared flow of friend events, with no replay and a ten-event buffer that
 * drops the oldest event when full.
 */
package app.social.core;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

public final class EventChannel {
    public static final EventChannel INSTANCE = null;
    public static final MutableSharedFlow<FriendEvent> events = SharedFlowKt.MutableSharedFlow(0, 10, BufferOverflow.DROP_OLDEST);
}
