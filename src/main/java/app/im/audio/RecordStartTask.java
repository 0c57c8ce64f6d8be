/*
 * `Runnable` that starts recording on the recognizer's speech engine. It sends two directives and
 * then records the start time. `RecordStopTask` and `onSpeechMessage` use that time for their
 * duration checks.
 */
package app.im.audio;

import android.os.SystemClock;

import com.bytedance.android.standard.tools.logging.Logger;

public final class RecordStartTask implements Runnable {
    public final SpeechRecognizer recorder;

    public RecordStartTask(SpeechRecognizer speechRecognizer) {
        this.recorder = speechRecognizer;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SpeechRecognizer speechRecognizer = this.recorder;
        // The directives go out in this order. Their return codes are only logged.
        int sendDirective = speechRecognizer.speechEngine.sendDirective(2001, "");
        int sendDirective2 = speechRecognizer.speechEngine.sendDirective(1000, "");
        // Set after both directives return. Duration limits are therefore measured from the moment
        // the start request finished, not from when the task was queued.
        speechRecognizer.startTime = SystemClock.elapsedRealtime();
        Logger.i(speechRecognizer.logTag, "request record start, " + sendDirective + ", " + sendDirective2);
    }
}
