/*
 * Routes recorder events by code. The effect-init event configures the video recorder's effect
 * engine through two native interface calls. Record start and stop are posted to the main thread
 * as runnables that call into the EditorCallback. Any other code is ignored.
 */
package app.recorder.control;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.ss.android.ttve.nativePort.TEBundle;

import app.recorder.AudioEventCodes;
import app.recorder.AudioVideoRecorder;
import app.recorder.EffectEngine;
import app.recorder.VideoRecorder;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class EffectEventDispatcher {
    public final EditorCallback callback;
    public final AudioVideoRecorder player;

    public EffectEventDispatcher(AudioVideoRecorder audioVideoRecorder, EditorCallback editorCallback) {
        this.player = audioVideoRecorder;
        this.callback = editorCallback;
    }

    public final void dispatch(int event, int code, float value, String message) {
        AudioVideoRecorder audioVideoRecorder = this.player;
        EditorCallback editorCallback = this.callback;
        // Runs on every dispatch, so a null recorder throws before the event code is even checked.
        Intrinsics.checkNotNullParameter(audioVideoRecorder, "$it");
        if (event == AudioEventCodes.EFFECT_INIT) {
            // Throws NullPointerException if the video recorder has no effect interface yet, so
            // effect init must arrive after that engine exists.
            EffectEngine effectEngine = ((VideoRecorder) audioVideoRecorder.videoRecorder).effectInterface;
            Objects.requireNonNull(effectEngine);
            TEBundle bundle = TEBundle.obtain();
            bundle.setInt("effectInterfaceName", 23);
            bundle.setInt("effectEngineType", 0);
            bundle.setBool("enableEffect", true);
            bundle.setBool("needPassToPostProcess", true);
            effectEngine.nativeEffect.callEffectInterface(bundle);
            // Reads and checks effectInterface again before the second call, which sets Mode and
            // OrderType instead of enabling the effect.
            EffectEngine effectEngine2 = ((VideoRecorder) audioVideoRecorder.videoRecorder).effectInterface;
            Objects.requireNonNull(effectEngine2);
            TEBundle bundle2 = TEBundle.obtain();
            bundle2.setInt("effectInterfaceName", 11);
            bundle2.setInt("effectEngineType", 0);
            bundle2.setInt("Mode", 1);
            bundle2.setInt("OrderType", 0);
            effectEngine2.nativeEffect.callEffectInterface(bundle2);
        } else if (event == AudioEventCodes.RECORD_START) {
            // Posted so the callback runs on the main thread whatever thread dispatch is called
            // from; this runnable calls onFailure on it.
            ArchTaskExecutor.getMainThreadExecutor().execute(new RecordStartRunnable(editorCallback));
        } else if (event == AudioEventCodes.RECORD_STOP) {
            ArchTaskExecutor.getMainThreadExecutor().execute(new RecordStopRunnable(editorCallback));
        }
    }
}
