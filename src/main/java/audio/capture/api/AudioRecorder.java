/*
 * init only stores the config. start opens an AudioRecord, retrying failed opens, and then runs
 * readLoop on a new thread. readLoop wraps each buffer it reads as a VEAudioSample and passes it
 * through the forwarder. stop clears running, waits briefly for the thread and stops the record.
 * release also frees the record. Results and errors go to the forwarder, which is built around
 * this recorder.
 */
package audio.capture.api;

import android.media.AudioFormat;
import android.media.AudioRecord;

import java.nio.ByteBuffer;

import com.bytedance.bpea.basics.Cert;
import com.ss.android.vesdk.audio.VEAudioSample;

import app.recorder.AudioEventCodes;
import app.recorder.AudioLog;
import app.recorder.CaptureConfig;

/**
 * Records the microphone with AudioRecord on its own thread and hands each buffer to callback.
 * A failed start is retried retryCount times.
 */
public class AudioRecorder {
    public AudioCallback callback;
    public int retryCount = 2;
    private final AudioCallback forwarder = new AudioCallbackForwarder(this);
    private CaptureConfig config;
    private AudioRecord record;
    private Thread thread;
    /**
     * Written by the caller's thread and read by the reading thread, so it is volatile.
     */
    private volatile boolean running;

    public int init(CaptureConfig config) {
        this.config = config;
        return 0;
    }

    public int start(Cert cert) {
        // A start while already recording does nothing and reports success.
        if (running) {
            return 0;
        }
        // With retryCount 2, open is tried at most three times, with left at 2, 1 and then 0. The
        // loop stops at the first result of 0.
        int retries = retryCount;
        int result;
        // retryCount holds the retries left while a result is reported, so the forwarder drops
        // failures that will be retried.
        for (int left = retries; ; left--) {
            result = open();
            retryCount = left;
            forwarder.onInfo(AudioEventCodes.START_RESULT, result, 0, null);
            if (result == 0 || left == 0) {
                break;
            }
        }
        // The configured count is restored after the loop has changed it.
        retryCount = retries;
        // Only the last failed attempt raises onError. Earlier ones are reported just as
        // START_RESULT info.
        if (result != 0) {
            forwarder.onError(AudioEventCodes.START_RESULT, result, "audio record start failed");
            return result;
        }
        running = true;
        thread = new Thread(this::readLoop, "AudioRecorder");
        thread.start();
        return 0;
    }

    private int open() {
        // Without init, a default CaptureConfig is used.
        CaptureConfig c = config != null ? config : new CaptureConfig();
        // A channel count of 2 records stereo; any other count records mono.
        int channel = c.channelCount == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
        // The platform minimum buffer size wins unless the configured bufferSize is larger.
        int size = Math.max(AudioRecord.getMinBufferSize(c.sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT), c.bufferSize);
        try {
            // A record left over from an earlier attempt is released before a new one is made, so
            // retries do not hold the microphone twice.
            if (record != null) {
                record.release();
                record = null;
            }
            record = new AudioRecord(c.audioSource, c.sampleRate, channel, AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            // Returns 0 when recording began, -2 when the record did not enter the recording
            // state, and -1 when creating or starting it threw.
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING ? 0 : -2;
        } catch (RuntimeException e) {
            AudioLog.error("AudioRecorder", "open failed: " + e);
            return -1;
        }
    }

    private void readLoop() {
        // Reads are 4096 bytes at most, whatever the record's own buffer size.
        byte[] buffer = new byte[4096];
        while (running) {
            int read = record.read(buffer, 0, buffer.length);
            // A negative count is an AudioRecord error code. It is passed on as MIC_RUNNING_ERROR
            // info, and the loop ends.
            if (read < 0) {
                forwarder.onInfo(AudioEventCodes.MIC_RUNNING_ERROR, read, 0, null);
                break;
            }
            if (read > 0) {
                // Each sample gets its own copy of the bytes read, as the buffer is read into again.
                ByteBuffer byteBuffer = ByteBuffer.allocateDirect(read);
                byteBuffer.put(buffer, 0, read);
                byteBuffer.flip();
                forwarder.onReceive(new VEAudioSample(new VEAudioSample.ByteBufferSampleBuffer(byteBuffer), read));
            }
        }
    }

    public int stop(Cert cert) {
        // Stopping while not recording does nothing and reports success.
        if (!running) {
            return 0;
        }
        running = false;
        try {
            // Waits at most 500 ms for the loop to see running false before the record is stopped.
            thread.join(500);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        record.stop();
        forwarder.onInfo(AudioEventCodes.STOP_RESULT, 0, 0, null);
        return 0;
    }

    public void release(Cert cert) {
        stop(cert);
        // The null check also covers a release without any start.
        if (record != null) {
            record.release();
            record = null;
        }
    }
}
