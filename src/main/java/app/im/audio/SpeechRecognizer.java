/*
 * Records speech through the shared speech engine and reports engine events to a
 * `PlaybackListener`. `RecordStartTask` and `RecordStopTask` run on one single-thread executor, so
 * they stay in order. `startTime`, which the start task sets, drives the minimum-length and
 * maximum-length checks. `onSpeechMessage` dispatches on message type: start, stop with the saved
 * file, volume, recognized text, or error. It also queues one forced stop per recording once 60.5
 * s have passed.
 */
package app.im.audio;

import android.content.Context;
import android.os.SystemClock;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.speech.speechengine.SpeechEngine;
import com.bytedance.speech.speechengine.SpeechEngineGenerator;

import app.chat.listener.PlaybackListener;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.util.AppUtils2;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

public final class SpeechRecognizer implements SpeechEngine.SpeechListener {
    public final PlaybackListener callback;
    public final Context context;
    public final boolean extendedDuration;
    public final String accountId;
    public final SpeechEngine speechEngine;
    /**
     * One thread, so queued start and stop tasks run strictly in order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The hash code in the tag tells apart the log lines of separate recognizer instances.
     */
    public final String logTag = SpeechRecognizer.class.getSimpleName() + ':' + hashCode();
    /**
     * Stays 0 until the first start task runs. Written on the executor thread and read in
     * `onSpeechMessage`, which is why it is volatile.
     */
    public volatile long startTime;
    /** The startTime for which the max-duration stop has already been queued. */
    private volatile long maxStopQueuedFor;

    public SpeechRecognizer(Context context, boolean extendedDuration, String accountId, PlaybackListener playbackListener) {
        this.context = context;
        this.extendedDuration = extendedDuration;
        this.accountId = accountId;
        this.callback = playbackListener;
        this.speechEngine = SpeechEngineGenerator.getInstance();
    }

    public final String getAudioDir() {
        // The return value of `mkdir` is ignored, so the path is returned even if the folder could
        // not be created.
        File file = new File(this.context.getFilesDir(), "audio");
        if (!file.exists()) {
            file.mkdir();
        }
        return file.getAbsolutePath();
    }

    @Override // com.bytedance.speech.speechengine.SpeechEngine.SpeechListener
    public void onSpeechMessage(int type, byte[] data, int length) {
        Logger.d(this.logTag, "onSpeechMessage, type: " + type + ",len: " + length);
        long started = this.startTime;
        // Example: start at 1000 ms and now at 61600 ms gives 60600 > 60500, so a stop is queued.
        // `maxStopQueuedFor` then matches, and later messages for the same recording queue
        // nothing. The queued task's deadline has already passed, so it stops at once.
        if (started > 0 && started != this.maxStopQueuedFor && SystemClock.elapsedRealtime() - started > 60500) {
            this.maxStopQueuedFor = started;
            Logger.i(this.logTag, "reach max duration, stop");
            this.executor.execute(new RecordStopTask(this, true));
        }
        // Handled types are 1201 for recognized text, 1600 for volume, 1001 for recording started,
        // 1002 for stopped, and 1003 for error. Any other type is ignored after the duration
        // check.
        if (type != 1201) {
            if (type != 1600) {
                if (type != 1001) {
                    if (type == 1002) {
                        // The file name is the engine's data as UTF-8 text, between "rec_" and
                        // ".wav". For example, data "abc" gives `<files>/audio/rec_abc.wav`.
                        String absolutePath = new File(getAudioDir(), AppUtils2.appendTwoStrings(AppUtils2.newBuilderWith("rec_"), new String(data, Charsets.UTF_8), ".wav")).getAbsolutePath();
                        PlaybackListener playbackListener = this.callback;
                        playbackListener.onStop(absolutePath);
                        return;
                    } else if (type != 1003) {
                        return;
                    } else {
                        Logger.i(this.logTag, "record error");
                        return;
                    }
                }
                Logger.i(this.logTag, "record start");
                this.callback.onStart();
                return;
            }
            // Volume level sent as text
            PlaybackListener playbackListener2 = this.callback;
            String volumeText = new String(data, Charsets.UTF_8);
            Float f = null;
            try {
                // Text that is not a number becomes volume 0.0, so the listener always gets a
                // value.
                if (StringsKt.toFloatOrNull(volumeText) != null) {
                    f = Float.parseFloat(volumeText);
                }
            } catch (NumberFormatException unused) {
            }
            if (f == null) {
                f = Float.valueOf(0.0f);
            }
            playbackListener2.onVolumeChanged(f.floatValue());
            return;
        }
        // Recognition result as JSON; the first result's text is passed on
        PlaybackListener playbackListener3 = this.callback;
        String text = "";
        Object result = "";
        try {
            // Reads the `text` of the first element in the JSON `result` array and trims it.
            result = new JSONObject(new String(data, Charsets.UTF_8)).getJSONArray("result").getJSONObject(0).getString("text");
            result = StringsKt.trim((CharSequence) result).toString();
        } catch (Throwable th) {
            result = kotlin.ResultKt.createFailure(th);
        }
        // If parsing fails, the error is logged and the listener gets an empty string, not an
        // exception.
        Throwable exceptionOrNull = result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
        if (exceptionOrNull != null) {
            Logger.e(this.logTag, "parse asr result failed: " + exceptionOrNull);
        }
        if (!(result instanceof kotlin.Result.Failure)) {
            text = (String) result;
        }
        playbackListener3.onSourceChanged(text);
    }
}
