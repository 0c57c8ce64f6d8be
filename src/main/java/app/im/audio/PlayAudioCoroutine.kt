/*
 * Plays the first attachment of an audio message through the given MediaPlayer and reports
 * progress into a Flow. It emits -100 once playback has started, then the current position in
 * milliseconds every 500 ms. A completion listener sets a local flag that the loop checks, and the
 * loop also stops when the coroutine is cancelled. The player must be in its idle state, since
 * setDataSource is called on it.
 */
package app.im.audio

import android.media.AudioManager
import android.media.MediaPlayer
import com.bytedance.im.core.model.Message
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.isActive

/**
 * 播放音频的协程
 * @param audioMessage 音频消息
 * @param mediaPlayer 播放器
 */
private suspend fun FlowCollector<Long>.playAudioCoroutine(
    audioMessage: Message,
    mediaPlayer: MediaPlayer
) {
    val localPath = audioMessage.attachments
        ?.firstOrNull()
        ?.localPath

    // No attachment or no local path ends the flow without emitting anything.
    if (localPath == null) {
        return
    }
    mediaPlayer.setDataSource(localPath)
    mediaPlayer.prepare()
    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)

    // 设置左右声道音量
    mediaPlayer.setVolume(1f, 1f)

    // 设置是否需要循环播放
    mediaPlayer.isLooping = false

    // 准备好后可以开始播放了
    mediaPlayer.start()
    // 先发射开始播放的标记值
    emit(-100L)
    var isPlaybackFinished = false
    // 播放完成时结束进度循环
    mediaPlayer.setOnCompletionListener {
        isPlaybackFinished = true
    }
    // 循环更新音频播放的进度
    while (currentCoroutineContext().isActive) {
        // The flag is checked before each emit, so no position is sent once completion has been
        // seen.
        if (isPlaybackFinished) {
            break
        }
        // 发射新值,更新进度
        emit(mediaPlayer.currentPosition.toLong())
        delay(500) // 每隔500毫秒更新一次进度
    }
}
