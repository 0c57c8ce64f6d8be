/*
 * Wraps an Android MediaCodec H.264 encoder and runs every codec call on its own HandlerThread, so
 * create, start, encode, stop and release only post work and return at once. The posts run in
 * order, so callers must call create before start and start before encode. release is the last
 * call: once it runs, the handler is null and every later call does nothing. encode queues one raw
 * frame, then drains all ready output. outputBuffer sorts each output buffer by its flags into the
 * Callback as codec config, key frame or other frame.
 */
package com.quasavex.mrc.business.utils

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Handler
import android.os.HandlerThread
import java.nio.ByteBuffer

class HwEncoder {
    private var mediaCodec: MediaCodec? = null
    private var mHandler: Handler? = null

    /**
     * Set by start on the caller's thread and read on the handler thread while output is drained;
     * when it is null, encoded buffers are still released but their data goes nowhere.
     */
    private var callback: Callback? = null

    init {
        val thread = HandlerThread("HwEncoder").apply { start() }
        mHandler = Handler(thread.looper)
    }

    @Throws(IllegalStateException::class)
    private fun doEncode(bytes: ByteArray, endOfStream: Boolean) {
        mediaCodec?.let {
            run {
                // Waits at most 10,000 microseconds (10 ms) for a free input buffer; if none frees
                // up, the frame is skipped, but ready output is still drained below.
                val inIndex = it.dequeueInputBuffer(10000)
                if (inIndex >= 0) {
                    val inputBuffer = it.getInputBuffer(inIndex)
                    if (inputBuffer != null) {
                        inputBuffer.clear()
                        inputBuffer.put(bytes)
                        // The size is the number of bytes written, read from the buffer position
                        // after put; the presentation time is the monotonic clock in microseconds.
                        it.queueInputBuffer(inIndex, 0, inputBuffer.position(), System.nanoTime() / 1000,
                            if (endOfStream) MediaCodec.BUFFER_FLAG_END_OF_STREAM else 0)
                    }
                }
            }
            val info = MediaCodec.BufferInfo()
            // A timeout of 0 polls without waiting, so only output the codec has already finished
            // is taken on this call.
            var outIndex = it.dequeueOutputBuffer(info, 0)

            // Only the first dequeue result is checked for a format change; the loop below stops
            // on that or any other negative code.
            if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                callback?.onFormatChange(it.outputFormat)
            }

            while (outIndex >= 0) {
                val buffer = it.getOutputBuffer(outIndex) ?: continue

                outputBuffer(buffer, info)

                // The buffer goes back to the codec after its bytes are copied out; false because
                // there is no output surface to render to.
                it.releaseOutputBuffer(outIndex, false)
                outIndex = it.dequeueOutputBuffer(info, 0)
            }
        }
    }

    private fun outputBuffer(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {
        when {
            // Codec config is tested first, so a buffer flagged as both config and key frame goes
            // to onSpsPps. Each branch copies info.size bytes from the buffer's current position
            // into a new array.
            info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0 -> {
                //sps,pps
                callback?.onSpsPps(ByteArray(info.size).also { buffer.get(it) }, info)
            }
            info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0 -> {
                //I frame
                callback?.onIFrame(ByteArray(info.size).also { buffer.get(it) }, info)
            }
            else -> {
                // P or B frame
                callback?.onPBFrame(ByteArray(info.size).also { buffer.get(it) }, info)
            }
        }
    }

    /**
     * Configures an H.264 (MediaFormat.MIMETYPE_VIDEO_AVC) encoder on the handler thread.
     */
    fun create(
        width: Int = 1280,
        height: Int = 720,
        fps: Int = 25,
        iFrameInterval: Int = 1
    ) {
        val mediaFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height)
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)
        // The bit rate in bits per second scales with the frame area; the defaults give 1280 × 720
        // × 2 = 1,843,200.
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 2)
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, fps)
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval)

        // The format is built on the caller's thread, and the codec is made and configured on the
        // handler thread. A failure is only printed and leaves mediaCodec null or unconfigured, so
        // later calls either do nothing or print their own exception.
        mHandler?.post {
            try {
                mediaCodec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC)
                //默认 I-帧间隔 1s, 帧率 25, 比特率：1280 x 720 x 2
                mediaCodec?.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun start(callback: Callback? = null) {
        this.callback = callback
        mHandler?.post {
            try {
                mediaCodec?.start()
            } catch (e: MediaCodec.CodecException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    fun stop() {
        mHandler?.post {
            try {
                mediaCodec?.stop()
            } catch (e: MediaCodec.CodecException) {
                e.printStackTrace()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    fun encode(input: ByteArray, endOfStream: Boolean = false) {
        mHandler?.post {
            try {
                doEncode(input, endOfStream)
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
        }
    }

    fun release() {
        mHandler?.post {
            // Releasing first, then quitting safely, lets messages already due still run; they
            // find mediaCodec null and do nothing.
            mediaCodec?.release()
            mediaCodec = null
            mHandler?.looper?.quitSafely()
            mHandler = null
        }
    }

    interface Callback {
        /**
         * Only onFormatChange has a default empty body, so implementers must supply the three data
         * callbacks.
         */
        fun onFormatChange(mediaFormat: MediaFormat) {}
        fun onSpsPps(bytes: ByteArray, info: MediaCodec.BufferInfo)
        fun onIFrame(bytes: ByteArray, info: MediaCodec.BufferInfo)
        fun onPBFrame(bytes: ByteArray, info: MediaCodec.BufferInfo)
    }
}
