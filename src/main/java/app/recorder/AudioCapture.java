/*
 * Wraps an AudioRecorder behind the AudioModule init, start, stop and release calls. It relays
 * each recorder error, info and sample callback to every listener registered through
 * addCaptureListener. The constructor creates the recorder and installs the relaying callback, so
 * listeners added at any later point receive the events that follow.
 */
package app.recorder;

import com.bytedance.bpea.basics.Cert;
import com.ss.android.vesdk.audio.VEAudioSample;

import audio.capture.api.AudioCallback;
import audio.capture.api.AudioCaptureListener;
import audio.capture.api.AudioModule;
import audio.capture.api.AudioRecorder;

public class AudioCapture implements AudioModule {
    public AudioRecorder recorder;

    /**
     * Holds the listeners that get relayed recorder events. Adding null is refused, yet dispatch
     * still skips null entries.
     */
    public CallbackList<AudioCaptureListener>  listeners = new CallbackList<>();

    public AudioCapture() {
        recorder = new AudioRecorder();
        // Fans every recorder callback out to all registered listeners
        recorder.callback = new AudioCallback() {
            @Override
            public void onError(int error, int msg, String info) {
                // Loops over listeners.snapshot() rather than the list itself. A null entry is
                // logged and skipped so the remaining listeners still get the event.
                for (AudioCaptureListener listener : listeners.snapshot()) {
                    if (listener == null) {
                        AudioLog.error("VEAudioCapture", "onError error listener is null");
                        continue;
                    }

                    listener.onError(error, msg, info);
                }
            }

            @Override
            public void onInfo(int error, int msg, double sec, Object info) {
                for (AudioCaptureListener listener : listeners.snapshot()) {
                    if (listener == null) {
                        AudioLog.error("VEAudioCapture", "onInfo error listener is null");
                        continue;
                    }

                    listener.onInfo(error, msg, sec, info);
                }
            }

            @Override
            public void onReceive(VEAudioSample veAudioSample) {
                for (AudioCaptureListener listener : listeners.snapshot()) {
                    if (listener == null) {
                        AudioLog.error("VEAudioCapture", "onReceive error listener is null");
                        continue;
                    }

                    listener.onReceive(veAudioSample);
                }
            }
        };

    }

    @Override
    public int init(CaptureConfig config) {
        // The outcome of the recorder's own init is not checked. Once recorder.init returns, this
        // method returns 0.
        recorder.init(config);
        return 0;
    }

    @Override
    public int start(Cert cert) {
        return recorder.start(null);
    }

    @Override
    public int stop(Cert cert) {
        return recorder.stop(null);
    }

    @Override
    public void release(Cert cert) {
        recorder.release(cert);
    }

    /**
     * Logs and returns false for a null listener. Otherwise returns whatever listeners.add
     * reports.
     */
    public boolean addCaptureListener(AudioCaptureListener listener) {
        if (listener == null) {
            AudioLog.error("VEAudioCapture", "addCaptureListener error listener is null!!!");
            return false;
        }
        return listeners.add(listener);
    }
}
