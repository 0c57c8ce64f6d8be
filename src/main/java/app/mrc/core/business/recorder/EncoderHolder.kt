package app.mrc.core.business.recorder

import android.media.MediaCodec
import app.mrc.core.business.lan.ConnectStub
import app.recorder.control.FrameDataListener
import com.quasavex.mrc.business.utils.HwEncoder
import com.ss.android.ttve.model.VEFrame

/**
 * What the recorder's effect output feeds while the headset mirrors the phone camera: the H.264
 * encoder and the connection its output goes to. The encoder takes YUV 4:2:0 frames.
 */
class EncoderHolder : FrameDataListener, HwEncoder.Callback {
    var encoder: HwEncoder? = null
    var connection: ConnectStub? = null
    private val frameConfig = FrameDataListener.FrameConfig().apply { pixelFormat = VEFrame.b.TEPixFmt_YUV420P }

    override fun getFrameConfig() = frameConfig

    override fun onSpsPps(bytes: ByteArray, info: MediaCodec.BufferInfo) {
        connection?.send(bytes)
    }

    override fun onIFrame(bytes: ByteArray, info: MediaCodec.BufferInfo) {
        connection?.send(bytes)
    }

    override fun onPBFrame(bytes: ByteArray, info: MediaCodec.BufferInfo) {
        connection?.send(bytes)
    }
}
