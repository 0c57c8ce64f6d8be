/*
 * Holds an editor's workspace, its native editor and the state the wrapper reads, and passes
 * resolution, pause, seek, stop and track-volume calls straight to the native editor. The surface
 * callback registered in the constructor keeps surfaceWidth and surfaceHeight in step with the
 * view. After release, onNativeReleased puts a fresh native interface in place, so later calls
 * reach that new object. Pause, seek and setTrackVolume are synchronized on the editor, so none of
 * them runs while another is in progress.
 */
package app.recorder;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.ss.android.ttve.nativePort.TEInterface;
import com.ss.android.vesdk.VESize;
import com.ss.android.vesdk.filterparam.VEBaseFilterParam;

import app.recorder.model.ProjectModel;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The video editor engine that VideoEditorWrapper drives: a plain stand-in over the native editor, which
 * renders nothing; it keeps the state the wrapper reads and passes play, pause, seek and volume on.
 */
public class VideoEditor {
    public enum ScaleMode { SCALE_MODE_CANVAS }

    public enum OutputRatio { VIDEO_OUT_RATIO_16_9 }

    public enum SeekFlag { EDITOR_SEEK_FLAG_OnGoing }

    /** Maps a track of a type to the native track index; tracks keep their index here. */
    public static class TrackIndexMapper {
        public int mapTrackIndex(int type, int index) {
            return index;
        }
    }

    public final String workspace;
    public TEInterface nativeEditor = new TEInterface();
    public final AtomicBoolean destroying = new AtomicBoolean(false);
    public final TrackIndexMapper trackIndexMapper = new TrackIndexMapper();
    /**
     * Must stay below nativeEditor: SequenceInvoker copies editor.nativeEditor in its constructor,
     * and field initializers run in textual order, so moving this line up would hand it null. It
     * keeps that first interface even after onNativeReleased replaces the field.
     */
    public final Object sequenceInvoker = new SequenceInvoker(this);
    public final Object delegate = this;
    public final Object renderSettings = new Object();
    public final VESize initSize = new VESize(0, 0);
    public ProjectModel model = new ProjectModel();
    public SurfaceView surfaceView;
    public Object previewTarget;
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Only surfaceChanged writes these two fields, so they stay 0 until the holder first
            // reports a size.
            surfaceWidth = width;
            surfaceHeight = height;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };
    public long lastStartTime;
    public long initTime;
    public long firstPlayTime;
    public int frameCount;
    public int monitorState;
    public int canvasFilterIndex;
    public int canvasFilterDuration = Integer.MAX_VALUE;
    public int videoBackgroundColor;
    public int backgroundColor;
    public int firstFrameDelayMode;
    public int surfaceWidth;
    public int surfaceHeight;
    public ScaleMode scaleMode;

    public VideoEditor(String workspace, SurfaceView surfaceView) {
        this.workspace = workspace;
        this.surfaceView = surfaceView;
        // A null view is accepted; then no callback is registered and the surface size stays 0x0.
        if (surfaceView != null) {
            surfaceView.getHolder().addCallback(surfaceCallback);
        }
    }

    public void setResolution(int width, int height) {
        nativeEditor.setResolution(width, height);
    }

    public void setScaleMode(ScaleMode mode) {
        scaleMode = mode;
    }

    public void updateFilterParam(int track, int filterIndex, VEBaseFilterParam param) {
    }

    public void updatePreviewRect() {
    }

    /**
     * Only the native editor is stopped; the flags and timing fields here keep their values.
     */
    public void handleFailure() {
        nativeEditor.stop();
    }

    /**
     * The released interface is not reused: a new one is created and given handle 0L, and any code
     * that copied the old reference keeps the old object.
     */
    public void onNativeReleased() {
        nativeEditor = new TEInterface();
        nativeEditor.setNativeHandler(0L);
    }

    public synchronized int pause(boolean refreshFrame) {
        return nativeEditor.pause();
    }

    public synchronized int seek(int time, SeekFlag flag) {
        return nativeEditor.seek(time);
    }

    /**
     * A negative track is refused with false before the native editor is reached. Otherwise the
     * index goes through trackIndexMapper, which returns it as is, so track 2 of any type is set
     * as native index 2. True only means the call was made; the native result is not checked.
     */
    public synchronized boolean setTrackVolume(int track, int type, float volume) {
        if (track < 0) {
            return false;
        }
        nativeEditor.setTrackVolume(type, trackIndexMapper.mapTrackIndex(type, track), volume);
        return true;
    }
}
