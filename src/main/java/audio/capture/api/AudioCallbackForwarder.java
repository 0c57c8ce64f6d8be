/*
 * Passes each recorder event to the callback currently set on the owning AudioRecorder, and does
 * nothing when none is set. Info events may be filtered before forwarding and can also trigger an
 * EventReporter report.
 */
package audio.capture.api;

import com.ss.android.vesdk.audio.VEAudioSample;

import app.monitor.EventReporter;
import app.recorder.AudioEventCodes;

public class AudioCallbackForwarder implements AudioCallback {

    public final AudioRecorder owner;

    public AudioCallbackForwarder(AudioRecorder recorder) {
        owner = recorder;
    }

    @Override
    public void onError(int error, int msg, String info) {
        // Reads the callback once into a local, so the null check and the call use the same
        // reference even if owner.callback is reassigned in between.
        AudioCallback audioCallback = owner.callback;
        if (audioCallback != null) {
            audioCallback.onError(error, msg, info);
        }
    }

    @Override
    public void onInfo(int error, int msg, double sec, Object info) {
        // Failed start results are swallowed while retries are pending
        if (error == AudioEventCodes.START_RESULT && msg != 0 && owner.retryCount > 0) return;

        AudioCallback audioCallback = owner.callback;
        if (audioCallback != null) {
            audioCallback.onInfo(error, msg, sec, info);
        }

        // Reported after forwarding, even when no callback is set, with msg as the reported value.
        if (error == AudioEventCodes.MIC_RUNNING_ERROR) {
            EventReporter.report(0,"te_record_audio_mic_running_err", msg);
        }
    }

    @Override
    public void onReceive(VEAudioSample audioSample) {
        AudioCallback audioCallback = owner.callback;
        if (audioCallback != null) {
            audioCallback.onReceive(audioSample);
        }
    }
}
