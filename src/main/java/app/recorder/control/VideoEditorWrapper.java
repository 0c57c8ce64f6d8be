/*
 * Wraps one editor that shows a single video file on a SurfaceView. initWithDefaults builds the
 * editor and fixes the output size. initCanvasFromPath loads one file into a single-input canvas
 * of that size. prepare, play, pause, seek, stop and the query methods then forward to the editor,
 * and most of them return null, 0, false or a fixed default when no editor exists. Most methods
 * lock on the editor instance, and play checks the editor's destroying flag so it can stop early
 * while release tears the editor down in three locked steps and then clears the wrapper.
 */
package app.recorder.control;

import android.view.SurfaceView;

import com.ss.android.ttve.monitor.TEMonitorInvoker;
import com.ss.android.ttve.nativePort.TEInterface;
import com.ss.android.ttve.nativePort.TENativeServiceBase;
import com.ss.android.ttve.nativePort.TEVideoUtils;
import com.ss.android.vesdk.VESize;
import com.ss.android.vesdk.VEUtils$VEVideoFileInfo;
import com.ss.android.vesdk.filterparam.VECanvasFilterParam;
import com.ss.android.vesdk.filterparam.VEVideoTransformFilterParam;

import app.monitor.EventReporter;
import app.recorder.AudioLog;
import app.recorder.CanvasInitParams;
import app.recorder.EditorConfig;
import app.recorder.EditorException;
import app.recorder.SequenceInvoker;
import app.recorder.VideoEditor;
import app.recorder.model.ProjectModel;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.Objects;

/**
 * Holds at most one editor at a time. engine is null until initWithDefaults runs and again after
 * release. initResult is -1 in both of those states.
 */
public final class VideoEditorWrapper {
    /**
     * The single editor this wrapper drives, shared by every method below.
     */
    public VideoEditor engine;
    /**
     * Output width and height: both start at 1920 by 1080, are overwritten only when
     * initWithDefaults builds a new editor, and are later used as the canvas size in
     * initCanvasFromPath.
     */
    public int width = 1920;
    public int height = 1080;

    public boolean enabled;

    /**
     * Status code of the last canvas init, or -100 when validation rejected the parameters.
     * getVolume and setVolume also pass it as the track index, so after a successful init (0) they
     * address track 0.
     */
    public int initResult = -1;

    /**
     * The marker is ignored, so every field starts at the defaults declared above.
     */
    public VideoEditorWrapper(DefaultConstructorMarker marker) {
    }

    // Bit 2 of the mask selects the default width, bit 4 the default height.
    public static void initWithDefaults(VideoEditorWrapper wrapper, SurfaceView surfaceView, int width, int height, int mask) {
        if ((mask & 2) != 0) {
            width = 1920;
        }
        if ((mask & 4) != 0) {
            height = 1080;
        }
        // When an editor already exists the call does nothing, and the width and height given
        // here, even after the mask is applied, are dropped. For example, mask 6 with any
        // arguments gives 1920 by 1080, but only on the first call after construction or release.
        if (wrapper.engine == null) {
            wrapper.width = width;
            wrapper.height = height;
            VideoEditor videoEditor = new VideoEditor(WorkspaceProvider.getWorkspace(), surfaceView);
            // The native setup calls run on the new editor before it is stored in the wrapper, so
            // no other wrapper method can see it half configured.
            videoEditor.nativeEditor.setDestroyVersion(false);
            synchronized (videoEditor) {
                videoEditor.nativeEditor.enableEffectAmazing(true);
            }
            videoEditor.setResolution(width, height);
            wrapper.engine = videoEditor;
        }
    }

    public final int initCanvasFromPath(String path) {
        // Reads the file's metadata first. The returned duration is both the trim end and the
        // method's return value.
        VEUtils$VEVideoFileInfo videoFileInfo = (VEUtils$VEVideoFileInfo) TEVideoUtils.getVideoFileInfo(path, null);
        if (videoFileInfo == null) {
            AudioLog.error("VEUtils", "getVideoFileInfo error!!!");
            // Returns 0 without touching initResult, so initResult keeps whatever the previous
            // init or release left there.
            return 0;
        }
        int duration = videoFileInfo.duration;
        VECanvasFilterParam canvasParam = new VECanvasFilterParam();
        canvasParam.width = this.width;
        canvasParam.height = this.height;
        CanvasInitParams params = new CanvasInitParams(null);
        params.inputFiles = new String[]{path};
        // A single clip trimmed from 0 to its full duration.
        params.trimIn = new int[]{0};
        params.trimOut = new int[]{duration};
        params.canvasFilters = new VECanvasFilterParam[]{canvasParam};
        params.outputRatio = VideoEditor.OutputRatio.VIDEO_OUT_RATIO_16_9;
        VideoEditor videoEditor = this.engine;
        int result;
        if (videoEditor == null) {
            // With no editor, -1 is recorded in initResult, but the file duration is still
            // returned.
            result = -1;
        } else {
            synchronized (videoEditor) {
                VECanvasFilterParam[] canvasFilters = params.canvasFilters;
                String[] inputFiles = params.inputFiles;
                int[] trimIn = params.trimIn;
                int[] trimOut = params.trimOut;
                int fileCount = inputFiles != null ? inputFiles.length : 0;
                // Stays -100 unless every parameter check passes
                result = -100;
                validation:
                {
                    // Checks run in order: file count, then canvas size, then matching trim array
                    // lengths, then each trim pair. The first failure logs an error and leaves
                    // result at -100.
                    if (fileCount == 0) {
                        AudioLog.error("VEEditor", "initWithCanvas invalid canvasFilterParam inputFileNum");
                    } else if (canvasFilters == null || canvasFilters.length == 0
                            || canvasFilters[0].height <= 0 || canvasFilters[0].width <= 0) {
                        AudioLog.error("VEEditor", "initWithCanvas invalid canvasFilterParam!");
                    } else if (fileCount != trimIn.length || fileCount != trimOut.length) {
                        AudioLog.error("VEEditor",
                                "initWithCanvas invalid param, inputFileNum.length: " + fileCount
                                + ", vTrimIn.length: " + trimIn.length + ", vTrimOut.length: " + trimOut.length);
                    } else {
                        for (int index = 0; index < trimIn.length; index++) {
                            // A non-negative trim end at or before the trim start is rejected, so
                            // a file with duration 0 fails here (0 >= 0 and 0 <= 0). A negative
                            // trim end passes this check.
                            if (trimOut[index] >= 0 && trimOut[index] <= trimIn[index]) {
                                AudioLog.error("VEEditor",
                                        "initWithCanvas invalid param vTrimIn[" + index + "]=" + trimIn[index]
                                        + ", vTrimOut[" + index + "]=" + trimOut[index]);
                                break validation;
                            }
                        }
                        // Monitoring counters and timestamps are reset only after validation
                        // passes, so rejected parameters leave earlier measurements in place.
                        TEMonitorInvoker.nativeReset(1);
                        EventReporter.reset(1);
                        videoEditor.lastStartTime = videoEditor.initTime = System.currentTimeMillis();
                        AudioLog.debug("VEEditor", "initWithCanvasAndInfos...");
                        result = videoEditor.nativeEditor.initVideoEditorWithCanvas(inputFiles, null, fileCount, null,
                                trimIn, trimOut, null, null, null, null, null, null, null, null, null, 5, null);
                        // On a nonzero native result the editor's failure handling runs and that
                        // code is stored in initResult. The filter setup below is skipped.
                        if (result != 0) {
                            AudioLog.error("VEEditor", "initVideoEditorWithCanvas, ret = " + result);
                            videoEditor.handleFailure();
                        } else {
                            ProjectModel model = videoEditor.model;
                            model.extraPaths = null;
                            model.videoPaths = inputFiles;
                            Objects.requireNonNull(videoEditor.delegate);
                            videoEditor.nativeEditor.setTrackDurationType(0, 0, 1);
                            videoEditor.setScaleMode(VideoEditor.ScaleMode.SCALE_MODE_CANVAS);
                            // The canvas size equals this.width by this.height, so the resolution
                            // set in initWithDefaults is applied again.
                            videoEditor.setResolution(canvasFilters[0].width, canvasFilters[0].height);
                            Objects.requireNonNull(videoEditor.renderSettings);
                            try {
                                // addFilters returns one index per filter added. Only one canvas
                                // filter is added, so element 0 is kept as the canvas filter index
                                // that the updates below target.
                                videoEditor.canvasFilterIndex = videoEditor.nativeEditor.addFilters(new int[]{0},
                                        new String[]{"canvas wrap"}, new int[]{0},
                                        new int[]{videoEditor.canvasFilterDuration}, new int[]{0}, new int[]{15},
                                        new int[]{1})[0];
                                // The canvas parameter is applied once with index -1 and then once
                                // per input file. Only one path is passed here, so fileCount is 1
                                // and canvasFilters[index] stays within its one-element array.
                                videoEditor.updateFilterParam(-1, videoEditor.canvasFilterIndex, canvasFilters[0]);
                                for (int index = 0; index < fileCount; index++) {
                                    videoEditor.updateFilterParam(index, videoEditor.canvasFilterIndex, canvasFilters[index]);
                                }
                                // A transform parameter with default values is applied to every
                                // input file on the same canvas filter.
                                VEVideoTransformFilterParam transformParam = new VEVideoTransformFilterParam();
                                for (int index = 0; index < fileCount; index++) {
                                    videoEditor.updateFilterParam(index, videoEditor.canvasFilterIndex, transformParam);
                                }
                            } catch (NullPointerException e) {
                                throw new EditorException(-1, "init failed: VESDK need to be init");
                            }
                        }
                    }
                }
            }
        }
        // Duration is returned whether or not the init succeeded. Callers must read initResult to
        // learn the outcome.
        this.initResult = result;
        return duration;
    }

    public final void release() {
        VideoEditor videoEditor = this.engine;
        if (videoEditor != null) {
            // The flag is raised before taking the lock, so a play call on another thread can see
            // it and return early instead of waiting to start an editor that is being released.
            videoEditor.destroying.set(true);
            AudioLog.info("VEEditor", "releaseEngine... set destroying true");
            // First step: stop playback and release the native engine, then lower the flag.
            synchronized (videoEditor) {
                if (videoEditor.nativeEditor != null) {
                    AudioLog.info("VEEditor", "releaseEngine... ");
                    videoEditor.nativeEditor.stop();
                    videoEditor.nativeEditor.releaseEngine();
                }
                videoEditor.destroying.set(false);
            }
            // Second step: runs only while the native handler is nonzero. It detaches the preview
            // surface, the surface callback and the listeners, and sets the handler to 0.
            synchronized (videoEditor) {
                AudioLog.info("VEEditor", "onReleaseResource... ");
                if (videoEditor.nativeEditor.getNativeHandler() != 0L) {
                    if (videoEditor.monitorState == 1) {
                        TEMonitorInvoker.nativeMonitorPerfWithType(3);
                    }
                    videoEditor.nativeEditor.releasePreviewSurface();
                    SurfaceView surfaceView = videoEditor.surfaceView;
                    if (surfaceView != null) {
                        surfaceView.getHolder().removeCallback(videoEditor.surfaceCallback);
                    }
                    videoEditor.surfaceView = null;
                    TENativeServiceBase nativeService = videoEditor.nativeEditor;
                    if (nativeService != null) {
                        nativeService.setOpenGLListeners(null);
                        videoEditor.nativeEditor.setInfoListener(null);
                        videoEditor.nativeEditor.setErrorListener(null);
                        AudioLog.info("VEEditor", "onReleaseResource... setNativeHandler 0");
                        videoEditor.nativeEditor.setNativeHandler(0L);
                        videoEditor.onNativeReleased();
                    }
                    videoEditor.model = null;
                }
            }
            // Third step: the flag is raised again for the destroy phase.
            videoEditor.destroying.set(true);
            AudioLog.info("VEEditor", "destroy... set destroying true");
            synchronized (videoEditor) {
                AudioLog.info("VEEditor", "onDestroy... ");
                TEVideoUtils.nativeCancelCompileProbe();
                // The previous step sets the handler to 0 whenever nativeEditor is non-null, so in
                // that case this block is skipped. Then only the compile probe is cancelled, and
                // destroying stays true because it is cleared only inside this block.
                if (videoEditor.nativeEditor.getNativeHandler() != 0L) {
                    videoEditor.nativeEditor.stop();
                    if (videoEditor.monitorState == 1) {
                        TEMonitorInvoker.nativeMonitorPerfWithType(3);
                    }
                    SurfaceView surfaceView = videoEditor.surfaceView;
                    if (surfaceView != null) {
                        surfaceView.getHolder().removeCallback(videoEditor.surfaceCallback);
                    }
                    videoEditor.surfaceView = null;
                    videoEditor.previewTarget = null;
                    TENativeServiceBase nativeService = videoEditor.nativeEditor;
                    if (nativeService != null) {
                        nativeService.setOpenGLListeners(null);
                        videoEditor.nativeEditor.setInfoListener(null);
                        videoEditor.nativeEditor.setErrorListener(null);
                        AudioLog.info("VEEditor", "destroyEngine... handler = " + videoEditor.nativeEditor.getNativeHandler());
                        videoEditor.nativeEditor.destroyEngine();
                        videoEditor.onNativeReleased();
                    }
                    videoEditor.model = null;
                    videoEditor.destroying.set(false);
                }
            }
        }
        // Clearing engine lets initWithDefaults build a fresh editor afterwards.
        this.engine = null;
        // The reset also restores the -1 value that the volume methods would otherwise use as a
        // track index.
        this.initResult = -1;
    }

    public final int getCurrentPosition() {
        VideoEditor videoEditor = this.engine;
        // Returns 0 when no editor exists.
        int position = 0;
        if (videoEditor != null) {
            position = videoEditor.nativeEditor.getCurPosition();
        }
        return position;
    }

    public final int getDuration() {
        int duration;
        VideoEditor videoEditor = this.engine;
        if (videoEditor == null) {
            // Returns 0 when no editor exists. Otherwise the native duration is read under the
            // editor lock.
            duration = 0;
        } else {
            synchronized (videoEditor) {
                duration = videoEditor.nativeEditor.getDuration();
            }
        }
        return duration;
    }

    public final float getVolume() {
        VideoEditor videoEditor = this.engine;
        float volume;
        if (videoEditor == null) {
            // Returns 1.0 without an editor, and -100.0 when the native duration is negative.
            volume = 1.0f;
        } else {
            int trackIndex = this.initResult;
            SequenceInvoker invoker = (SequenceInvoker) videoEditor.sequenceInvoker;
            Objects.requireNonNull(invoker);
            AudioLog.info("VEEditor_VESequenceInvoker", "getVolume...");
            if (invoker.nativeEditor.getDuration() < 0) {
                volume = -100.0f;
            } else {
                // The wrapper's track index, taken from initResult, is converted to the native
                // track index before the volume is read.
                int nativeTrackIndex = invoker.editor.trackIndexMapper.mapTrackIndex(1, trackIndex);
                volume = invoker.nativeEditor.getTrackVolume(0, nativeTrackIndex, 0);
            }
        }
        return volume;
    }

    public final boolean isPlaying() {
        // The starting value 4 is also the result when nativeEditor is null or its state is
        // negative or 1, and none of these count as playing.
        int state = 4;
        VideoEditor videoEditor = this.engine;
        if (videoEditor == null) {
            state = 0;
        } else {
            synchronized (videoEditor) {
                TEInterface nativeEditor = videoEditor.nativeEditor;
                if (nativeEditor == null) {
                    AudioLog.info("VEEditor", "video editor is created yet");
                } else {
                    int curState = nativeEditor.getCurState();
                    if (curState < 0) {
                        AudioLog.info("VEEditor", "native video editor is not inited, already released or releasing");
                    } else if (curState == 0) {
                        state = 2;
                    } else if (curState != 1) {
                        // Maps the native state flag to the editor state
                        state = curState != 2 ? curState != 4 ? curState != 8 ? curState != 16 ? curState != 32 ? curState != 64 ? curState != 128 ? curState != 65535 ? curState != 1048576 ? 0 : 3 : 1 : 11 : 10 : 9 : 8 : 7 : 6 : 5;
                    }
                }
            }
        }
        // Only state 7 counts as playing, and that state comes only from native state 8. For
        // example, native 4 maps to 6 and gives false.
        return state == 7;
    }

    public final Integer pause() {
        int result;
        VideoEditor videoEditor = this.engine;
        // Null means no editor. Otherwise this is the boxed result of pause(false), taken under
        // the editor lock.
        Integer boxedResult = null;
        if (videoEditor != null) {
            synchronized (videoEditor) {
                result = videoEditor.pause(false);
            }
            boxedResult = Integer.valueOf(result);
        }
        return boxedResult;
    }

    public final Integer play() {
        VideoEditor videoEditor = this.engine;
        Integer boxedResult = null;
        if (videoEditor != null) {
            int result = 0;
            // destroying is checked before and again after taking the lock, because release may
            // raise it while this thread waits for the lock. In either skipped case the boxed
            // result is 0.
            if (videoEditor.destroying.get()) {
                AudioLog.info("VEEditor", "no need to play, is destroying, just return");
            } else {
                synchronized (videoEditor) {
                    if (videoEditor.destroying.get()) {
                        AudioLog.info("VEEditor", "no need to play, is destroying, just lock return");
                    } else {
                        AudioLog.info("VEEditor", "play...");
                        // Resets the frame counter and start time on every play, but records
                        // firstPlayTime only on the first play since it was last 0.
                        videoEditor.frameCount = 0;
                        long currentTime = System.currentTimeMillis();
                        videoEditor.lastStartTime = currentTime;
                        if (videoEditor.firstPlayTime == 0L) {
                            videoEditor.firstPlayTime = currentTime;
                        }
                        result = videoEditor.nativeEditor.start();
                    }
                }
            }
            boxedResult = Integer.valueOf(result);
        }
        return boxedResult;
    }

    public final Integer prepare() {
        VideoEditor videoEditor = this.engine;
        if (videoEditor == null) {
            return null;
        }
        int result;
        synchronized (videoEditor) {
            AudioLog.info("VEEditor", "prepare...");
            // The stored background colour is read, written back unchanged and pushed to the
            // native editor, which re-applies the current value.
            int videoBackgroundColor = videoEditor.videoBackgroundColor;
            AudioLog.debug("VEEditor", "setVideoBackgroudColor... color:" + videoBackgroundColor);
            videoEditor.videoBackgroundColor = videoBackgroundColor;
            videoEditor.nativeEditor.setVideoBackGroundColor(videoBackgroundColor);
            videoEditor.nativeEditor.setEnableRemuxVideo(false);
            videoEditor.nativeEditor.setUsrRotate(0);
            videoEditor.nativeEditor.enableReEncodeOpt(false);
            int delayMode = videoEditor.firstFrameDelayMode;
            // Delay mode 1 reads the editor delay key and mode 2 the record delay key, while any
            // other mode sets the delay to 0. In modes 1 and 2, a missing key or a non-Integer
            // value leaves the native delay untouched.
            if (delayMode == 1) {
                EditorConfig.Entry entry = EditorConfig.getInstance().getValue("ve_editor_firstframe_delay");
                if (entry != null) {
                    Object value = entry.value;
                    if (value instanceof Integer) {
                        videoEditor.nativeEditor.setEditorFirstFrameDelay((Integer) value);
                    }
                }
            } else if (delayMode != 2) {
                videoEditor.nativeEditor.setEditorFirstFrameDelay(0);
            } else {
                EditorConfig.Entry entry = EditorConfig.getInstance().getValue("ve_record_editor_firstframe_delay");
                if (entry != null) {
                    Object value = entry.value;
                    if (value instanceof Integer) {
                        videoEditor.nativeEditor.setEditorFirstFrameDelay((Integer) value);
                    }
                }
            }
            result = videoEditor.nativeEditor.prepareEngine(0);
            // On failure the editor's failure handling runs, but the steps below still execute and
            // the failing code is returned.
            if (result != 0) {
                AudioLog.error("VEEditor", "prepare() prepareEngine failed: result: " + result);
                videoEditor.handleFailure();
            }
            // The native init resolution array holds the width at [0] and the height at [1], and
            // both are copied into initSize.
            int[] initResolution = videoEditor.nativeEditor.getInitResolution();
            VESize initSize = videoEditor.initSize;
            initSize.width = initResolution[0];
            initSize.height = initResolution[1];
            // The preview rectangle is recomputed only when both surface dimensions are positive.
            if (videoEditor.surfaceWidth > 0 && videoEditor.surfaceHeight > 0) {
                videoEditor.updatePreviewRect();
            }
            int backgroundColor = videoEditor.backgroundColor;
            AudioLog.debug("VEEditor", "setBackgroundColor... color:" + backgroundColor);
            videoEditor.backgroundColor = backgroundColor;
            videoEditor.nativeEditor.setBackGroundColor(backgroundColor);
        }
        return Integer.valueOf(result);
    }

    public final Unit stop() {
        VideoEditor videoEditor = this.engine;
        if (videoEditor == null) {
            // A null return means there was no editor, and Unit means stop was attempted.
            return null;
        }
        synchronized (videoEditor) {
            if (videoEditor.nativeEditor != null) {
                AudioLog.info("VEEditor", "stop... ");
                videoEditor.nativeEditor.stop();
            }
        }
        return Unit.INSTANCE;
    }

    public final Integer seek(int time) {
        VideoEditor videoEditor = this.engine;
        if (videoEditor == null) {
            return null;
        }
        // Seeks with the ongoing flag. Returns null without an editor, otherwise the editor's seek
        // result.
        return Integer.valueOf(videoEditor.seek(time, VideoEditor.SeekFlag.EDITOR_SEEK_FLAG_OnGoing));
    }

    public final boolean setVolume(float volume) {
        VideoEditor videoEditor = this.engine;
        // Returns false without an editor. Otherwise it sets the volume on the track numbered by
        // initResult and returns the editor's result.
        return videoEditor != null && videoEditor.setTrackVolume(this.initResult, 0, volume);
    }
}
