/*
 * Receives capture events: errors, info carrying a time in seconds, and VEAudioSample audio data.
 */
package audio.capture.api;

import com.ss.android.vesdk.audio.VEAudioSample;

public interface AudioCallback {
    void onError(int error, int msg, String info);
    void onInfo(int error, int msg, double sec, Object info);
    void onReceive(VEAudioSample audioSample);
}
