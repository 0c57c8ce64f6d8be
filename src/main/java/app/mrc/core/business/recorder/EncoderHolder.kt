package app.mrc.core.business.recorder

import android.media.MediaCodec
import app.mrc.core.business.lan.ConnectStub
import app.recorder.AudioVideoRecorder
import com.quasavex.mrc.business.utils.HwEncoder

/**
 * What the recorder's effect output feeds while the headset mirrors the phone camera: the H.264
 * encoder and the connection its output goes to.
 */
class EncoderHolder : AudioVideoRecorder.EffectListener, HwEncoder.Callback {
    var encoder: HwEncoder? = null
    var connection: ConnectStub? = null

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
