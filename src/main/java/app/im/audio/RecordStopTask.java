/*
 * `Runnable` that stops recording, but not before a minimum time since `startTime` has passed. The
 * wait is 500 ms for a normal stop, or 60.5 s when the task was queued because the maximum
 * duration was reached.
 */
package app.im.audio;

import android.os.SystemClock;

import com.bytedance.android.standard.tools.logging.Logger;

public final class RecordStopTask implements Runnable {
    public final boolean extendDuration;
    public final SpeechRecognizer recorder;

    public RecordStopTask(SpeechRecognizer recorder, boolean extendDuration) {
        this.recorder = recorder;
        this.extendDuration = extendDuration;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SpeechRecognizer speechRecognizer = this.recorder;
        boolean extend = this.extendDuration;
        try {
            // Wait until the recording has lasted long enough before stopping it
            long offset = extend ? 60000L : 500L;
            // Worked example: with `extend` true the deadline is startTime + 60000 + 500, that is
            // 60.5 s after start. With `extend` false it is startTime + 500.
            long uptimeMillis = speechRecognizer.startTime + offset;
            offset = extend ? 500L : 0L;
            long deadline = uptimeMillis + offset;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            // No wait when the deadline has already passed. The sleep blocks the recognizer's
            // single executor thread, so tasks queued after this one wait too.
            if (deadline > elapsedRealtime) {
                SystemClock.sleep(deadline - elapsedRealtime);
            }
            int sendDirective = speechRecognizer.speechEngine.sendDirective(1001, "");
            Logger.i(speechRecognizer.logTag, "request record stop, " + sendDirective);
        } catch (Throwable th) {
            // Any exception is wrapped into a discarded value. The stop directive may not have
            // gone out, and nothing is logged.
            kotlin.ResultKt.createFailure(th);
        }
    }
}
