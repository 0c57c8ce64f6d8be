package app.mrc.core.business.lan

import com.quasavex.mrc.business.lanserver.ConnectManager
import java.nio.ByteBuffer

/**
 * The stream of encoded camera frames to the headset over the LAN link: each chunk goes out as a
 * binary message with a 12-byte header (magic, type, length), as snapshots do. Nothing is sent
 * after release.
 */
class ConnectStub {
    @Volatile
    private var released = false

    fun send(bytes: ByteArray) {
        if (released) {
            return
        }
        val message = ByteBuffer.allocate(12 + bytes.size)
            .putInt(MAGIC).putInt(TYPE_VIDEO).putInt(bytes.size).put(bytes).array()
        ConnectManager.instance?.sendBytes(message)
    }

    fun release() {
        released = true
    }

    companion object {
        const val MAGIC = 778267
        const val TYPE_VIDEO = 1112
    }
}
