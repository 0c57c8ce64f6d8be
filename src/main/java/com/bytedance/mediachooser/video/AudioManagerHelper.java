/*
 * Wraps AudioManager focus requests for a player page. One platform listener, kept as a field, is
 * passed to both request and abandon. It maps platform focus changes onto the page's gain and loss
 * callbacks.
 */
package com.bytedance.mediachooser.video;

import android.content.Context;
import android.media.AudioManager;

/**
 * Requests and gives up the music audio focus for a player page, reporting focus changes to it.
 */
public class AudioManagerHelper {
    private final AudioFocusChangeListener listener;
    /**
     * The platform matches an abandon to its request by this listener instance, so both calls must
     * pass this same object.
     */
    private final AudioManager.OnAudioFocusChangeListener focusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
            // Permanent and transient losses both map to lossAudioFocus. A duckable transient loss
            // reaches neither callback.
            if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                listener.gainAudioFocus();
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS
                    || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                listener.lossAudioFocus();
            }
        }
    };

    public AudioManagerHelper(Context context, AudioFocusChangeListener listener) {
        this.listener = listener;
    }

    public void requestAudioFocus(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.requestAudioFocus(focusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
    }

    public void abandonAudioFocus(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) {
            am.abandonAudioFocus(focusListener);
        }
    }
}
