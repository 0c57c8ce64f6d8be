package app.recorder;

import android.content.Context;
import android.graphics.Bitmap;

import com.ss.android.ttve.model.VETrackParams;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TEStreamPipeline;
import com.ss.android.vesdk.VEAudioEncodeSettings;
import com.ss.android.vesdk.VEVideoEncodeSettings;
import com.ss.android.vesdk.clipparam.VEClipParam;

import app.recorder.config.RecorderConfig;
import app.recorder.input.InputSettings;
import app.recorder.listener.ListenerHolder;
import app.recorder.resource.ResourceHolder;
import app.recorder.stream.cast.EffectHandler;

/**
 * The recorder the AR controller drives: the video recorder inside it and the files it wrote.
 */
public class AudioVideoRecorder {
    public final String workspace;
    public final VideoRecorder videoRecorder;
    public ResourceHolder resourceHolder = new ResourceHolder();

    /** Receives the frames the recorder renders. */
    public interface EffectListener {
    }

    /** Gets a screenshot of the recorder's output, or null with a nonzero code. */
    public interface SnapshotCallback {
        void onSnapshot(Bitmap snapshot, int code);
    }

    public AudioVideoRecorder(String workspace, Context context) {
        this.workspace = workspace;
        videoRecorder = new VideoRecorder(context, new RecorderConfig(workspace), new ListenerHolder());
    }

    /**
     * Prepares the recorder to record what the capture's camera shows, writing to the workspace;
     * returns the recorder's init result.
     */
    public int prepare(CameraCapture capture, VEVideoEncodeSettings videoSettings, VEAudioEncodeSettings audioSettings,
            PreviewSettings previewSettings) {
        videoRecorder.videoSettings = videoSettings;
        InputSettings input = new InputSettings(capture != null ? capture.cameraSettings : null);
        return videoRecorder.initRecorder(input, videoSettings, audioSettings, previewSettings, workspace, workspace, false);
    }

    /** Unloads the first count sticker paths from the effect engine. */
    public void unloadStickers(String[] paths, int count) {
        String[] unload = new String[Math.min(count, paths.length)];
        System.arraycopy(paths, 0, unload, 0, unload.length);
        TEBundle bundle = TEBundle.obtain();
        bundle.setBool("unloadStickers", true);
        bundle.setStringArray("node paths", unload);
        videoRecorder.effectInterface.nativeEffect.callEffectInterface(bundle);
    }

    /**
     * Adds a track for the clip (clip type 1 the first track type, 2 the second) fed by the
     * handler's video through a new pipeline, and returns the track's index.
     */
    public int addTrack(EffectHandler handler, VETrackParams params, VEClipParam clip) {
        TEStreamPipeline pipeline = new TEStreamPipeline(1);
        videoRecorder.pipelineStats.put(pipeline, handler);
        handler.addStreamReceiver(pipeline);
        return videoRecorder.addTrack(clip.clipType - 1, params, true);
    }
}
