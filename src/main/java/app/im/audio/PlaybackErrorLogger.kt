/*
 * Logs a failed audio playback at error level, with the message and exception.
 */
package app.im.audio

import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.im.core.model.Message

private fun logPlaybackError(audioMessage: Message, e: Throwable) {
    Logger.e("AudioMessageProcessor", "Failed to play audio: $audioMessage e:$e")
}
