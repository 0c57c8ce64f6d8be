/*
 * Extends AudioModule with setters for a Handler and an AudioCallback.
 */
package audio.capture.api;

import android.os.Handler;

public interface ConfigurableAudioModule extends AudioModule {

    void setHandler(Handler handler);
    void setAudioCallback(AudioCallback callback);

}
