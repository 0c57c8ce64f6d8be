package com.bytedance.mediachooser.video;

/**
 * A player page told when it gains or loses the audio focus.
 */
public interface AudioFocusChangeListener {
    void gainAudioFocus();

    void lossAudioFocus();
}
