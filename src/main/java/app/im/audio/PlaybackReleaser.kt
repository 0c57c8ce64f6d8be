/*
 * Stops a MediaPlayer, then releases it so it cannot be reused.
 */
package app.im.audio

import android.media.MediaPlayer

private fun releasePlayback(mediaPlayer: MediaPlayer) {
    mediaPlayer.stop()
    mediaPlayer.release()
}
