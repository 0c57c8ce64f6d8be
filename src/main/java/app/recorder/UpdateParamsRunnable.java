package app.recorder;

import android.content.Context;

import com.ss.android.vesdk.VEAudioEncodeSettings;
import com.ss.android.vesdk.VECameraSettings;
import com.ss.android.vesdk.VEDisplaySettings;
import com.ss.android.vesdk.VEListener;
import com.ss.android.vesdk.VEVideoEncodeSettings;

import app.recorder.config.RecorderConfig;
import app.recorder.input.InputSettings;
import app.recorder.listener.ListenerHolder;
import camera.control.boost.VBoost;

/**
 * Base of the recorder: the settings and state that VideoRecorder and RecorderController share.
 */
public abstract class UpdateParamsRunnable {
    public final Context appContext;
    public final RecorderConfig recorderConfig;
    public boolean isRecording;
    public VECameraSettings cameraSettings;
    public VEVideoEncodeSettings videoEncodeSettings;
    /** The encode settings the recorder was prepared with. */
    public VEVideoEncodeSettings videoSettings;
    public VEAudioEncodeSettings audioEncodeSettings;
    public RecordMode recordMode = RecordMode.NORMAL;
    /** Audio comes from another capture rather than the recorder's own. */
    public boolean externalAudio;
    public boolean audioEnabled = true;
    public AudioCapture audioCapture;
    public VBoost vBoost;
    public boolean vBoostEnabled;
    public AudioVideoRecorder.EffectListener frameListener;
    public final FrameRenderer renderer = new FrameRenderer();
    /** Source video of a reaction recording. */
    public String reactionSource;
    public VEListener.VECallListener playListener;
    public VEListener.VECallListener recordListener;

    public UpdateParamsRunnable(Context context, RecorderConfig recorderConfig, ListenerHolder listener) {
        this.appContext = context;
        this.recorderConfig = recorderConfig;
    }

    public abstract int initRecorder(InputSettings settings, VEVideoEncodeSettings videoSettings,
            VEAudioEncodeSettings audioSettings, PreviewSettings recordConfig, String outputDir, String modelDir,
            boolean enableArCore);

    public abstract int setDisplaySettings(VEDisplaySettings settings);

    public abstract int stopRecording();

    /**
     * Ends the recording: its one caller, the record button's stop (RecorderController.start), ends
     * it here; returns the native stop's result.
     */
    public int resume() {
        return stopRecording();
    }
}
