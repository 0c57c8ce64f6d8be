/*
 * `MediaPlayer` completion listener. When playback ends it sets a shared boolean holder to true,
 * so code that owns the same `Ref.BooleanRef` can see that playback finished.
 */
package app.im.audio;

import android.media.MediaPlayer;

import kotlin.jvm.internal.Ref;

public final class CompletionFlagListener implements MediaPlayer.OnCompletionListener {
    public final Ref.BooleanRef flag;

    public CompletionFlagListener(Ref.BooleanRef booleanRef) {
        this.flag = booleanRef;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // Only ever sets the flag to true. Resetting it is left to whoever owns the ref.
        this.flag.element = true;
    }
}
