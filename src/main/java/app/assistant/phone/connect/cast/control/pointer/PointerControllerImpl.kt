package app.assistant.phone.connect.cast.control.pointer

import app.rtc.room.RtcRoomManager
import org.json.JSONObject

/** Sends each point to the remote user of the room as a user message; nothing goes out without an engine. */
class PointerControllerImpl(private val remoteUid: String) : PointerController {
    override fun submitPoint(point: NormalizedPoint) {
        val message = JSONObject().put("type", "pointer").put("x", point.x.toDouble()).put("y", point.y.toDouble())
        RtcRoomManager.Holder.INSTANCE.engine?.sendUserMessage(remoteUid, message.toString())
    }
}
