/*
 * Coordinates a camera capture, a microphone capture, an effect handler and a native video
 * recorder behind the ArEngineApi calls, and several calls do other work than their names say:
 * pause starts microphone capture, setFloatParam starts MP4 recording, setVeListener stops the
 * preview and setEffectHandler drops the handler. The recorder, camera and effect objects are
 * public nullable fields, and each method skips whatever part finds its object null. One lazily
 * created TEAudioDataInterface serves as both the capture listener and a recorder audio consumer.
 * attachSurface adds effect tracks once per preview until setVeListener clears previewStarted, and
 * release leaves recorder null.
 */
package app.recorder.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Surface;

import com.bef.effectsdk.message.MessageCenter;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.model.VETrackParams;
import com.ss.android.ttve.monitor.TEMonitorInvoker;
import com.ss.android.ttve.nativePort.TEAudioDataInterface;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TEStreamPipeline;
import com.ss.android.ttvecamera.TEFrameSizei;
import com.ss.android.vesdk.VEDisplaySettings;
import com.ss.android.vesdk.VEDisplaySettings$a;
import com.ss.android.vesdk.VEListener;
import com.ss.android.vesdk.VESize;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.clipparam.VEClipParam;
import com.ss.android.vesdk.filterparam.VEAudioSpeedFilterParam;
import com.ss.android.vesdk.model.VEPrePlayParams;
import com.ss.android.vesdk.slam.VESlamArPlatformInfo;

import account.session.PolicyUtils;
import app.media.clock.ClockHolder;
import app.media.core.draw.ShapeUtils;
import app.monitor.EventReporter;
import app.recorder.AppConfig2;
import app.recorder.AudioCapture;
import app.recorder.AudioLog;
import app.recorder.AudioVideoRecorder;
import app.recorder.BufferedFrameListener;
import app.recorder.CallbackList;
import app.recorder.CameraCapture;
import app.recorder.CaptureConfig;
import app.recorder.EffectEngine;
import app.recorder.PerfTrace;
import app.recorder.PreviewStartCallback;
import app.recorder.RecordMode;
import app.recorder.RecordParams;
import app.recorder.ReportEventTask;
import app.recorder.VideoRecorder;
import app.recorder.bundle.BundleConverter;
import app.recorder.stream.cast.EffectHandler;
import app.recorder.resource.ResourceHolder;
import app.recorder.frame.FrameCallback;
import app.recorder.session.DuetSession;
import app.recorder.session.ReactionSession;
import app.util.AppUtils2;
import camera.control.CameraConfig2;
import camera.control.CameraControl;
import camera.control.CaptureEventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Video recording controller implementation
 */
public final class RecorderController implements ArEngineApi {
    /**
     * Creates the shared audio interface on the first getValue, so pause, stop and release all
     * work on the same instance.
     */
    public final kotlin.Lazy audioDataInterfaceLazy;
    /**
     * Id returned by addTrack for the right track in attachSurface; -1 means no track, and
     * setVeListener only removes ids of zero or above.
     */
    public int rightTrackId;
    public AudioVideoRecorder recorder;
    public VEDisplaySettings displaySettings;
    /**
     * Id of the left track, with the same -1 rule as rightTrackId.
     */
    public int leftTrackId;
    public Context context;
    /**
     * Single-element array because unloadStickers and the effect bundle both take a String array;
     * element 0 holds the loaded sticker path or null.
     */
    public final String[] currentSticker;
    /**
     * Guards attachSurface so the two effect tracks are added once per preview; setVeListener sets
     * it back to false.
     */
    public boolean previewStarted;
    public AudioCapture audioCapture;
    /**
     * Resource paths indexed by the value passed to setRotation.
     */
    public String[] stickers;
    public EffectHandler effectHandler;
    public CameraCapture cameraCapture;

    /**
     * Defaults the preview to 1280x720 with center crop; these settings reach the recorder in
     * attachSurface and setMode. Both track ids start at -1 so teardown removes nothing before
     * tracks exist.
     */
    public RecorderController(Activity activity) {
        currentSticker = new String[1];
        displaySettings = new VEDisplaySettings((VEDisplaySettings$a) null);
        displaySettings.n = new VESize(1280, 720);
        displaySettings.c_3 = VEDisplaySettings.c.SCALE_MODE_CENTER_CROP;
        context = activity;
        rightTrackId = -1;
        leftTrackId = -1;
        audioDataInterfaceLazy = kotlin.LazyKt.lazy(AudioInterfaceFactory.INSTANCE);
    }

    /**
     * Despite its name, this registers the shared audio interface with the recorder, starts
     * microphone capture feeding that interface, then sets the microphone and background-music
     * volumes.
     */
    @Override
    public void pause() {
        if (recorder != null) {
            TEAudioDataInterface teadi = getAudioDataInterface();
            VideoRecorder videoRecorder = (VideoRecorder) this.recorder.videoRecorder;
            Objects.requireNonNull(videoRecorder);
            if (teadi instanceof TEAudioDataInterface) {
                // The contains check keeps repeated pause calls from adding the same consumer
                // twice.
                if (!videoRecorder.audioInterfaces.contains(teadi)) {
                    videoRecorder.audioInterfaces.add(teadi);
                }
                AudioLog.info("TERecorder", "addAudioConsumer: " + teadi);
            }
        }

        // The capture is built once, with the shared interface as its listener, and is reused
        // across later pause and stop cycles because stop does not discard it.
        if (audioCapture == null) {
            CaptureConfig config = new CaptureConfig(null);
            config.audioSource = 1;
            AudioCapture capture = new AudioCapture();
            capture.recorder.init(config);
            capture.addCaptureListener(getAudioDataInterface());
            audioCapture = capture;
        }

        audioCapture.start(null);
        if (recorder != null) {
            VideoRecorder videoRecorder = (VideoRecorder) this.recorder.videoRecorder;
            // Volumes are set after capture starts: microphone at full scale 1.0 and background
            // music at 0.6.
            videoRecorder.recorderInterface.setFloat("MicVolume", 1.0F);
            videoRecorder.recorderInterface.setFloat("BgmVolume", 0.6F);
        }
    }

    /**
     * Packs the int little-endian, lowest byte first. For example, 258 (0x00000102) gives {2, 1,
     * 0, 0}, and -1 gives four bytes of -1.
     */
    public final byte[] intToBytes(int value) {
        return new byte[]{
                (byte) (value & 255),
                (byte) (value >> 8 & 255),
                (byte) (value >> 16 & 255),
                (byte) (value >> 24 & 255),
        };
    }

    /**
     * The cast holds because the lazy initializer only ever builds a TEAudioDataInterface.
     */
    public final TEAudioDataInterface getAudioDataInterface() {
        return (TEAudioDataInterface) this.audioDataInterfaceLazy.getValue();
    }

    @Override
    public void reportEvent(int id, long time, long code, String attr) {
        if (recorder != null) {
            VideoRecorder videoRecorder = (VideoRecorder) this.recorder.videoRecorder;
            Objects.requireNonNull(videoRecorder);
            // With the low-memory async flag on, the event is queued on the recorder's executor
            // and this call returns before it is delivered; otherwise it goes straight to the
            // effect engine on the calling thread.
            if (AppConfig2.getInstance().getBoolean("ve_enable_recorder_lowmem_async_mode", false)) {
                videoRecorder.executor.execute(new ReportEventTask(videoRecorder, id, time, code, attr));
            } else {
                videoRecorder.effectInterface.reportEvent(id, time, code, attr);
            }
        }
    }

    /**
     * Only resumes the recorder and does nothing before a recorder is attached.
     */
    @Override
    public void start() {
        if (recorder != null) {
            this.recorder.videoRecorder.resume();
        }
    }

    /**
     * Stores the listener on the recorder and tells the native side, through one OnFrameAvailable
     * bundle, which frame form to produce.
     */
    @Override
    public void setEffectListener(AudioVideoRecorder.EffectListener listener) {
        if (recorder != null) {
            VideoRecorder videoRecorder = (VideoRecorder) this.recorder.videoRecorder;
            videoRecorder.frameListener = listener;
            TEBundle bundle = TEBundle.obtain();
            if (listener != null) {
                // A non-null listener must be a FrameDataListener, or this cast throws. YUV420P
                // requests go through a BufferedFrameListener with NeedYUV420 set; any other pixel
                // format only turns on screen info.
                if (((FrameDataListener) listener).getFrameConfig().pixelFormat == VEFrame.b.TEPixFmt_YUV420P) {
                    videoRecorder.renderer.setBufferedFrameListener(new BufferedFrameListener(videoRecorder, listener));
                    bundle.setBool("NeedYUV420", true);
                } else {
                    bundle.setBool("EnableFrameScreenInfo", true);
                }
            } else {
                // Clearing the listener also detaches the buffered listener and turns screen info
                // off, so no frames are routed to the old listener.
                videoRecorder.renderer.setBufferedFrameListener(null);
                bundle.setBool("EnableFrameScreenInfo", false);
            }
            videoRecorder.recorderInterface.setBundle("OnFrameAvailable", bundle);
        }
    }

    @Override
    public void enableTracking() {
        // Sends fixed pre-play parameters to the recorder as a bundle and then calls q(). The
        // parameters are built even without a recorder but are only used when one exists.
        VEPrePlayParams prePlayParams = new VEPrePlayParams(-1, false, 0, true);
        if (recorder != null) {
            VideoRecorder videoRecorder = (VideoRecorder) this.recorder.videoRecorder;
            Objects.requireNonNull(videoRecorder);
            TEBundle bundle = BundleConverter.toBundle(prePlayParams);
            videoRecorder.recorderInterface.setBundle("PrePlayParams", bundle);
            videoRecorder.recorderInterface.q();
        }
    }

    @Override
    public void stop() {
        if (audioCapture != null) {
            audioCapture.stop(null);
        }

        if (recorder != null) {
            TEAudioDataInterface teadi = getAudioDataInterface();
            VideoRecorder videoRecorder = (VideoRecorder) this.recorder.videoRecorder;
            Objects.requireNonNull(videoRecorder);
            if (teadi instanceof TEAudioDataInterface) {
                if (videoRecorder.audioInterfaces.contains(teadi)) {
                    videoRecorder.audioInterfaces.remove(teadi);
                }
                AudioLog.info("TERecorder", "removeAudioConsumer: " + teadi);
            }
        }
    }

    /**
     * Uses rotation as an index into stickers, so it must be within the array's bounds; a null
     * array or a null entry does nothing.
     */
    @Override
    public void setRotation(int rotation) {
        if (stickers != null) {
            String camera = stickers[rotation];
            if (camera != null) {
                if (currentSticker[0] != null) {
                    // The match is case-sensitive (ignoreCase false). Asking for the sticker that
                    // is already loaded returns early, without unloading or reloading it.
                    if (kotlin.text.StringsKt.equals(this.currentSticker[0], camera, false)) {
                        return;
                    }
                    if (this.recorder != null) {
                        this.recorder.unloadStickers(this.currentSticker, 1);
                    }
                }
                // The new path is stored even without a recorder, so a later call with the same
                // path is skipped.
                this.currentSticker[0] = camera;
                if (this.recorder != null) {
                    EffectEngine effectEngine = ((VideoRecorder) this.recorder.videoRecorder).effectInterface;
                    Objects.requireNonNull(effectEngine);
                    // currentSticker is always a one-element array, so this check passes and the
                    // single path is sent to the native effect interface.
                    if (this.currentSticker != null && this.currentSticker.length == 1) {
                        TEBundle bundle = TEBundle.obtain();
                        bundle.setInt("effectInterfaceName", 17);
                        bundle.setInt("effectEngineType", 0);
                        bundle.setStringArray("node paths", currentSticker);
                        effectEngine.nativeEffect.callEffectInterface(bundle);
                    }
                }
            }
        }
    }

    /**
     * Only stores the array reference; nothing is loaded until setRotation picks an entry.
     */
    @Override
    public void setResourcePaths(String[] resourcePaths) {
        this.stickers = resourcePaths;
    }

    /**
     * Forwards one SLAM pose sample to the native effect interface. The matrices, points, depths
     * and timestamp come from info, while tracking state and plane detection are always sent as 0.
     */
    @Override
    public void setPlatformInfo(VESlamArPlatformInfo info) {
        if (recorder != null) {
            EffectEngine effectInterface = ((VideoRecorder) this.recorder.videoRecorder).effectInterface;
            if (effectInterface != null) {
                String tag = BundleConverter.TAG;
                TEBundle bundle = TEBundle.obtain();
                bundle.setFloatArray("rotateMat", info.rotateMat);
                bundle.setInt("rotateMatNum", info.rotateMatNum);
                bundle.setFloatArray("translationMat", info.translationMat);
                bundle.setInt("translationMatNum", info.translationMatNum);
                bundle.setInt("slamTrackingState", 0);
                bundle.setInt("planeDetect", 0);
                bundle.setDouble("timestamp", info.timestamp);
                bundle.setFloatArray("tPoints", info.tPoints);
                bundle.setFloatArray("tDepths", info.tDepths);
                bundle.setBool("setSlamArPlatformInfo", true);
                bundle.setInt("effectInterfaceName", 23);

                effectInterface.nativeEffect.callEffectInterface(bundle);
            }
        }
    }

    /**
     * Unloads the current sticker and clears the slot, so the next setRotation loads its path
     * again even if it equals the old one. release calls this before dropping the recorder.
     */
    @Override
    public void switchCamera() {
        if (recorder != null) {
            recorder.unloadStickers(currentSticker, 1);
        }

        currentSticker[0] = null;
    }

    /**
     * Starts a preview: it opens the camera, pushes display settings, starts the native preview on
     * the surface, builds a duet or reaction session when needed, and adds the two effect tracks
     * once.
     */
    @Override
    public void attachSurface(Surface surface, VEListener.VECallListener veListener) {
        if (cameraCapture != null) {
            CameraConfig2 cameraConfig = cameraCapture.cameraConfig;
            // Without both a camera config and camera settings, the camera is not opened and an
            // error is logged; the recorder steps below still run.
            if (cameraConfig != null && cameraCapture.cameraSettings != null) {
                TEFrameSizei previewSize = cameraConfig.previewSize;
                // A zero or negative preview size skips opening the camera without logging.
                if (previewSize.width > 0 && previewSize.height > 0) {
                    // The clock timestamp is taken only on the transition into previewing, not on
                    // repeat calls while already previewing.
                    if (!cameraCapture.previewing.get()) {
                        ClockHolder.lastTimestamp = System.currentTimeMillis();
                    }
                    cameraCapture.previewing.set(true);
                    // When the config's facing differs from the ordinal of the settings' facing,
                    // the config is rebuilt from the settings so the camera opens with the
                    // requested facing.
                    if (cameraCapture.cameraConfig.facing != cameraCapture.cameraSettings.getFacing().ordinal()) {
                        cameraCapture.cameraConfig = cameraCapture.createConfig(cameraCapture.cameraSettings);
                    }
                    PerfTrace.begin("VECameraCapture-open");
                    cameraCapture.eventBus.open(cameraCapture.cameraConfig, null);
                    PerfTrace.end();
                }
            } else {
                AudioLog.error(CameraCapture.TAG, "mCameraParams == null, please init VECameraCapture!");
            }
        }

        if (recorder != null) {
            // Display settings, including any mode set by setMode, are applied before the preview
            // starts.
            recorder.videoRecorder.setDisplaySettings(this.displaySettings);
        }

        if (recorder != null) {
            PreviewStartCallback callback = new PreviewStartCallback(recorder, null);
            VideoRecorder videoRecorder = (VideoRecorder) recorder.videoRecorder;
            TECamera camera = videoRecorder.camera;
            if (camera != null) {
                camera.setEnableCameraNotify(true);
            }
            PerfTrace.begin("startPreviewAsync");
            // The callback is stored before the preview starts; on a non-zero result it is failed
            // and cleared below.
            videoRecorder.initListener = callback;

            if (!AppConfig2.getInstance().getBoolean("ve_camera_enable_preview_pure_color_background", false)) {
                AppConfig2.getInstance().getBoolean("ve_camera_enable_preview_fake_frame_gaussian_blur", false);
                Object lock = videoRecorder.blurListLock;
                synchronized (lock) {
                }
            }

            PerfTrace.begin("startPreview");
            // The result of r(surface) counts as success only when it is 0; it is reported and
            // checked below.
            int ret = videoRecorder.recorderInterface.r(surface);
            PerfTrace.end();
            synchronized (videoRecorder.frameLock) {
                // A session is created only when video settings exist and no session is set yet,
                // so a second attachSurface keeps the existing one. DUET gets a DuetSession,
                // REACTION gets a ReactionSession built from the reaction source and video
                // resolution, and other modes get none.
                if (videoRecorder.videoSettings != null && videoRecorder.frameCallback == null) {
                    RecordMode recordMode = videoRecorder.recordMode;
                    if (recordMode == RecordMode.DUET) {
                        DuetSession duetSession = new DuetSession();
                        videoRecorder.frameCallback = duetSession;
                        duetSession.prepare();
                    }
                    if (recordMode == RecordMode.REACTION) {
                        ReactionSession reactionSession = new ReactionSession(videoRecorder, videoRecorder.reactionSource, videoRecorder.videoSettings.getVideoRes());
                        videoRecorder.frameCallback = reactionSession;
                        reactionSession.prepare();
                    }
                }
            }
            EventReporter.report(0, "te_record_start_preview_ret", ret);
            if (ret != 0) {
                ((PreviewStartCallback) videoRecorder.initListener).onError(ret);
                videoRecorder.initListener = null;
            }
            PerfTrace.end();
        }

        // Runs only with an effect handler present and once per preview cycle, because
        // setVeListener resets previewStarted.
        if (effectHandler != null && !this.previewStarted) {
            // The left track uses clip type 1 and, unlike the right track, carries an explicit
            // 3840x1080 size.
            VEClipParam manualClipParam = new VEClipParam();
            manualClipParam.clipType = 1;
            VETrackParams.b trackBuilder = new VETrackParams.b();
            trackBuilder.a("byte_stream");
            trackBuilder.d(1.0d);
            trackBuilder.e(0);
            trackBuilder.f(Integer.MAX_VALUE);
            trackBuilder.b(0);
            trackBuilder.c(Integer.MAX_VALUE);
            VESize videoSize = new VESize(3840, 1080);
            // The size list is created lazily before the first size is added.
            VETrackParams params = trackBuilder.a;
            if (params.n == null) {
                params.n = new ArrayList<>();
            }
            trackBuilder.a.n.add(videoSize);
            trackBuilder.a.k = 1;
            trackBuilder.a.l = VETrackParams.c.External;
            // Without a recorder no track is added and the id stays -1, which teardown treats as
            // no track.
            this.leftTrackId = this.recorder != null ? this.recorder.addTrack(this.effectHandler, trackBuilder.a, manualClipParam) : -1;
            // The right track repeats the same builder settings with clip type 2 and no size
            // entry.
            manualClipParam = new VEClipParam();
            manualClipParam.clipType = 2;
            trackBuilder = new VETrackParams.b();
            trackBuilder.a("byte_stream");
            trackBuilder.d(1.0d);
            trackBuilder.e(0);
            trackBuilder.f(Integer.MAX_VALUE);
            trackBuilder.b(0);
            trackBuilder.c(Integer.MAX_VALUE);
            trackBuilder.a.k = 1;
            trackBuilder.a.l = VETrackParams.c.External;
            this.rightTrackId = this.recorder != null ? this.recorder.addTrack(this.effectHandler, trackBuilder.a, manualClipParam) : -1;

            // The handler is resumed after both tracks exist; setVeListener pauses it before
            // removing them.
            if (effectHandler != null) {
                effectHandler.onResume();
            }
            this.previewStarted = true;
        }
    }

    /**
     * Wraps the listener in a CameraStateCallback and registers it with CameraControl for this
     * capture's event bus; without a camera capture the listener is dropped.
     */
    @Override
    public void setMatrixListener(MatrixListener listener) {
        if (cameraCapture != null) {
            CameraStateCallback callback = new CameraStateCallback(listener);
            CaptureEventBus eventBus = cameraCapture.eventBus;
            Objects.requireNonNull(eventBus);
            CameraControl.INSTANCE.registerListener(eventBus, callback);
        }
    }

    /**
     * Disconnects and drops the current effect handler. Afterwards attachSurface adds no effect
     * tracks, and setVeListener skips pipeline cleanup.
     */
    @Override
    public void setEffectHandler() {
        if (effectHandler != null) {
            effectHandler.disconnect();
        }

        effectHandler = null;
    }

    /**
     * Stores requestType in the display settings' r field. With a recorder it is applied at once;
     * otherwise the next attachSurface applies it.
     */
    @Override
    public void setMode(int requestType) {
        VEDisplaySettings displaySettings = this.displaySettings;
        displaySettings.r = requestType;
        this.displaySettings = displaySettings;

        if (recorder != null) {
            recorder.videoRecorder.setDisplaySettings(displaySettings);
        }
    }

    /**
     * Starts recording to an MP4 file named from path. speed goes to the native start call and,
     * when enabled, to the audio speed filter.
     */
    @Override
    public void setFloatParam(String path, float speed) {
        if (recorder != null) {
            AudioLog.info("VERecorder", "startRecord in mp4 mode...");
            VideoRecorder videoRecorder = (VideoRecorder) recorder.videoRecorder;
            Objects.requireNonNull(videoRecorder);
            // A null or empty path is logged and nothing starts.
            if (TextUtils.isEmpty(path)) {
                AudioLog.warn("TERecorder", "Mp4 file path is null or empty.");
                return;
            }
            StringBuilder sb = new StringBuilder();
            if (TextUtils.isEmpty(path)) {
                path = "";
            } else {
                // 46 is the '.' character, so the last extension is replaced with .mp4: "clip.tmp"
                // becomes "clip.mp4", "a.b.c" becomes "a.b.mp4", and ".hidden" (dot at index 0)
                // becomes ".hidden.mp4".
                int lastIndexOf = path.lastIndexOf(46);
                if (lastIndexOf > 0) {
                    path = path.substring(0, lastIndexOf);
                }
            }

            String mp4Path = AppUtils2.appendTwoStrings(sb, path, ".mp4");
            String recordDir = videoRecorder.recordParams.outputDir;
            // outputDir must be non-empty because its last character is dropped, so "/rec/" gives
            // the directory "/rec". If that directory is missing and cannot be created, recording
            // does not start and nothing is logged.
            File dir = new File(recordDir.substring(0, recordDir.length() - 1));
            if (!dir.exists()) {
                if (!dir.mkdirs()) {
                    return;
                }
                AudioLog.info("TERecorder", "Record dir doesn't exists, create it successfully.");
            }

            RecordParams recordParams = videoRecorder.recordParams;
            // Video and audio share one MP4 path, which is also queued in both path lists; a
            // failed offer is only logged and recording continues.
            recordParams.videoPath = mp4Path;
            recordParams.audioPath = mp4Path;
            if (!recordParams.videoPaths.offer(mp4Path) || !videoRecorder.recordParams.audioPaths.offer(mp4Path)) {
                AudioLog.error("TERecorder", "add video path or audio error.");
            }

            videoRecorder.recorderInterface.p("VideoPath", mp4Path);
            videoRecorder.recorderInterface.p("AudioPath", mp4Path);

            // Under frameLock, a duet session is attached to the effect handle before recording
            // starts.
            synchronized (videoRecorder.frameLock) {
                FrameCallback recordingSession = videoRecorder.frameCallback;
                if (recordingSession != null && recordingSession instanceof DuetSession) {
                    ((DuetSession) recordingSession).attach(null, videoRecorder.effectHandle);
                }
            }

            // In karaoke mode, when a capture config exists, its sample rate, channels, frames per
            // buffer and bits per sample are sent to the native recorder as CaptureSettings.
            if (videoRecorder.isKaraokeMode()) {
                CaptureConfig audioCaptureSettings = videoRecorder.previewCallbacks;
                if (audioCaptureSettings != null) {
                    String tag = BundleConverter.TAG;
                    TEBundle sendCaptureConfig = TEBundle.obtain();
                    sendCaptureConfig.setInt("SampleRate", audioCaptureSettings.sampleRate);
                    sendCaptureConfig.setInt("Channels", audioCaptureSettings.channelLayout);
                    sendCaptureConfig.setInt("FramesPerBuffer", audioCaptureSettings.bufferSize);
                    sendCaptureConfig.setInt("BitsPerSample", audioCaptureSettings.bitDepth);
                    videoRecorder.recorderInterface.setBundle("CaptureSettings", sendCaptureConfig);
                }
            }
            // When audio is enabled, the recorder's own audio interface handle is sent, or 0 if
            // there is none.
            if (videoRecorder.audioEnabled) {
                videoRecorder.recorderInterface.m("AudioDataInterface", videoRecorder.audioDataInterface != null ? videoRecorder.audioDataInterface.getHandle() : 0L);
            }
            // -1 is sent first, then one AddAudioDataInterface call for each registered consumer
            // with a non-zero handle; this includes the interface that pause added.
            videoRecorder.recorderInterface.m("AddAudioDataInterface", -1L);
            for (TEAudioDataInterface audioInterface : videoRecorder.audioInterfaces) {
                if (audioInterface != null && audioInterface.getHandle() != 0L) {
                    videoRecorder.recorderInterface.m("AddAudioDataInterface", audioInterface.getHandle());
                }
            }
            // The speed filter is added once and its index kept; later recordings update that
            // filter with the new speed instead of adding another. A negative index means no
            // filter has been added yet.
            if (videoRecorder.recordParams.speedEnabled) {
                VEAudioSpeedFilterParam mirrorFilterParam = new VEAudioSpeedFilterParam();
                mirrorFilterParam.a_4 = speed;
                int mirrorFilterIndex = videoRecorder.mirrorFilterIndex;
                if (mirrorFilterIndex < 0) {
                    videoRecorder.mirrorFilterIndex = videoRecorder.effectInterface.addFilter(1, 0, mirrorFilterParam, 0, -1);
                } else {
                    videoRecorder.effectInterface.updateFilter(mirrorFilterIndex, mirrorFilterParam);
                }
            }

            // For a duet session, the audio clock is frozen before the start call.
            synchronized (videoRecorder.frameLock) {
                FrameCallback frameCallback = videoRecorder.frameCallback;
                if (frameCallback != null && frameCallback instanceof DuetSession) {
                    videoRecorder.recorderInterface.h("freezeAudioClock", true);
                }
            }
            // s(speed) is the native start call. Only a result of 0 notifies the session through
            // onStartRecord.
            int ret = videoRecorder.recorderInterface.s(speed);
            synchronized (videoRecorder.frameLock) {
                FrameCallback frameCallback = videoRecorder.frameCallback;

                if (ret == 0 && frameCallback != null) {
                    frameCallback.onStartRecord(speed);
                }
            }
            // These events are reported whatever the result, including ret itself.
            EventReporter.report(0, "te_titan_engine", 1L);
            EventReporter.report(0, "te_record_type", ShapeUtils.toIndex(videoRecorder.sessionState));
            EventReporter.report(0, "te_record_start_record_ret", ret);
        }
    }

    /**
     * Despite its name, this stops the preview: it closes the camera, pauses the effect handler
     * and removes its streams, removes the effect tracks, then stops the native preview and ends a
     * duet session. Because previewStarted is cleared, attachSurface can run again afterwards.
     */
    @Override
    public void setVeListener(VEListener.VECallListener listener) {
        if (cameraCapture != null) {
            PerfTrace.begin("VECameraCapture-close(cert)");
            // previewing is cleared before the camera closes, so the next attachSurface takes a
            // fresh clock timestamp.
            cameraCapture.previewing.set(false);
            CaptureEventBus eventBus = cameraCapture.eventBus;
            Objects.requireNonNull(eventBus);
            CameraControl cameraControl = CameraControl.INSTANCE;
            cameraControl.setCallback(null);
            cameraControl.disconnect(eventBus, null);
            PerfTrace.end();
        }
        if (effectHandler != null) {
            effectHandler.onPause();
        }
        if (effectHandler != null && recorder != null) {
            EffectHandler effectHandler = this.effectHandler;
            VideoRecorder videoRecorder = (VideoRecorder) recorder.videoRecorder;
            // Only pipelines mapped to this handler are closed. Removal goes through the iterator,
            // which avoids a ConcurrentModificationException while walking the key set.
            if (videoRecorder.pipelineStats.containsValue(effectHandler)) {
                Iterator<TEStreamPipeline> iterator = videoRecorder.pipelineStats.keySet().iterator();
                while (iterator.hasNext()) {
                    TEStreamPipeline pipeline = iterator.next();

                    if (videoRecorder.pipelineStats.get(pipeline).equals(effectHandler)) {
                        // The receiver is detached from the handler before the pipeline is closed
                        // and unmapped.
                        effectHandler.removeStreamReceiver(pipeline);
                        pipeline.close();

                        iterator.remove();
                        // Media type 1 removes the stream filter and marks its index -1, type 2
                        // unbinds the audio stream, and other types are only closed.
                        int mediaType = pipeline.mediaType;
                        if (mediaType == 1) {
                            int streamHandleIndex = videoRecorder.streamHandleIndex;
                            if (streamHandleIndex >= 0) {
                                videoRecorder.effectInterface.removeFilter(streamHandleIndex);
                                videoRecorder.streamHandleIndex = -1;
                            }
                        } else if (mediaType == 2) {
                            TEBundle bundle = TEBundle.obtain();
                            bundle.setBool("EnableStream", false);
                            videoRecorder.recorderInterface.setBundle("UnBindAudioStream", bundle);
                        }
                    }
                }
            }
        }

        // Only ids of zero or above set by attachSurface are removed; the left track is removed
        // with first argument 0 and the right with 1.
        if (leftTrackId >= 0) {
            if (this.recorder != null) {
                ((VideoRecorder) recorder.videoRecorder).removeTrack(0, leftTrackId, false);
            }
        }
        if (rightTrackId >= 0) {
            if (this.recorder != null) {
                ((VideoRecorder) recorder.videoRecorder).removeTrack(1, rightTrackId, false);
            }
        }

        previewStarted = false;
        if (recorder != null) {
            VideoRecorder videoRecorder = (VideoRecorder) recorder.videoRecorder;

            videoRecorder.pendingListener = null;
            TECamera camera = videoRecorder.camera;
            if (camera != null) {
                camera.setEnableCameraNotify(false);
            }

            if (3 == videoRecorder.recorderInterface.c("RecordStatus")) {
                Objects.requireNonNull(videoRecorder.recordConfig);
            }

            // The recorder's own audio capture is released here, separately from this class's
            // audioCapture field.
            AudioCapture capture = videoRecorder.audioCapture;
            if (capture != null) {
                capture.recorder.release(null);
                Objects.requireNonNull(videoRecorder.recordParams);
            }

            // The elapsed time covers u(0) and the fake-frame release and is logged at the end.
            long currentTimeMillis = System.currentTimeMillis();
            AudioLog.info("TERecorder", "stopPreview start: isBlock=false, isAsync=true, blockTimeOutInMS=0");
            videoRecorder.recorderInterface.u(0);
            videoRecorder.releasePreviewFakeFrameResource(false);

            synchronized (videoRecorder.frameLock) {
                FrameCallback recordingSession = videoRecorder.frameCallback;
                // Only a DuetSession is destroyed and cleared; any other session stays in place.
                if (recordingSession != null && recordingSession instanceof DuetSession) {
                    recordingSession.onDestroy();
                    videoRecorder.frameCallback = null;
                }
            }

            AudioLog.info("TERecorder", AppUtils2.newBuilderWith("stopPreview done. cost ").append(System.currentTimeMillis() - currentTimeMillis).toString());
        }
    }

    /**
     * Sends pre-play stop parameters with Sync and RebuildTimeline both false, then calls t().
     * When a duet session is active, pre-play params with c set to 1 are sent first, and the play
     * listener is dropped before t().
     */
    @Override
    public void prepare() {
        if (this.recorder != null) {
            VideoRecorder videoRecorder = (VideoRecorder) this.recorder.videoRecorder;
            boolean isDuet;
            // frameLock is held only to read the session; the native calls run outside it.
            synchronized (videoRecorder.frameLock) {
                FrameCallback recordingSession = videoRecorder.frameCallback;
                isDuet = recordingSession != null && recordingSession instanceof DuetSession;
            }
            if (isDuet) {
                VEPrePlayParams prePlayParams = new VEPrePlayParams();
                prePlayParams.c = 1;
                videoRecorder.recorderInterface.setBundle("PrePlayParams", BundleConverter.toBundle(prePlayParams));
            }

            String tag = BundleConverter.TAG;
            TEBundle prePlayStopParams = TEBundle.obtain();
            prePlayStopParams.setBool("Sync", false);
            prePlayStopParams.setBool("RebuildTimeline", false);
            videoRecorder.recorderInterface.setBundle("PrePlayStopParams", prePlayStopParams);
            videoRecorder.playListener = null;

            Objects.requireNonNull(videoRecorder.recordParams);

            videoRecorder.recorderInterface.t();
        }
    }

    /**
     * Tears down in order: the shared audio interface, the microphone capture, the camera capture,
     * the sticker, then the recorder. Each field is nulled, so later calls find nothing to act on.
     */
    @Override
    public void release() {
        // The lazy value stays cached after release, so a later pause reuses this same instance
        // rather than creating a new one.
        TEAudioDataInterface teadi = getAudioDataInterface();
        teadi.release();
        if (audioCapture != null) {
            audioCapture.recorder.release(null);
        }

        audioCapture = null;
        if (cameraCapture != null) {
            PerfTrace.begin("VECameraCapture-destroy");
            // Context and callbacks are cleared, so the capture keeps no context or listener
            // references.
            cameraCapture.context = null;
            cameraCapture.listener = null;
            cameraCapture.stateCallback = null;

            CameraConfig2 cameraConfig = cameraCapture.cameraConfig;
            if (cameraConfig != null) {
                cameraConfig.context = null;
                cameraConfig.extras.clear();

                // The camera params are logged before the field is nulled.
                AudioLog.info(CameraCapture.TAG, AppUtils2.newBuilderWith("[destroy] clean camera params: ").append(cameraCapture.cameraConfig).toString());
                cameraCapture.cameraConfig = null;
            }

            CaptureEventBus.setLogOutput(AudioLog.logLevel, null);
            PolicyUtils.listener = null;
            PerfTrace.end();
        }
        cameraCapture = null;

        // switchCamera runs while recorder is still set, because it needs the recorder to unload
        // the sticker.
        switchCamera();
        stickers = null;
        if (recorder != null) {
            AudioLog.warn("VERecorder", "onDestroy...");

            VideoRecorder record = recorder.videoRecorder;
            if (record != null) {
                VideoRecorder videoRecorder = (VideoRecorder) record;

                Objects.requireNonNull(videoRecorder.effectInterface);
                videoRecorder.camera.destroy();

                // The internal recorder is released only when state is non-zero, and state is
                // reset to 0 first, so a second pass does not release it again.
                if (videoRecorder.recordParams.state != 0) {
                    videoRecorder.recordParams.state = 0;
                    AudioLog.info("TERecorder", "releaseInternalRecorder ret: " + videoRecorder.recorderInterface.g());
                }

                videoRecorder.eventListener = null;

                EffectEngine effectEngine = videoRecorder.effectInterface;
                if (effectEngine != null) {
                    MessageCenter.removeListener(effectEngine);
                }

                AudioCapture capture = videoRecorder.audioCapture;
                if (capture != null) {
                    // Under the list's lock, released is set and the items are cleared, leaving
                    // the capture with no listeners.
                    CallbackList callbackList = capture.listeners;
                    synchronized (callbackList) {
                        callbackList.released = true;
                        callbackList.items.clear();
                    }
                }

                TEAudioDataInterface audioDataInterface = videoRecorder.audioDataInterface;
                if (audioDataInterface != null) {
                    audioDataInterface.release();
                }
                // Registered consumers, including the one added by pause, are dropped from the
                // recorder's list.
                List<TEAudioDataInterface> list = videoRecorder.audioInterfaces;
                if (list != null) {
                    list.clear();
                }

                videoRecorder.frameListener = null;
                videoRecorder.recordListener = null;
                TEMonitorInvoker.nativeMonitorPerfWithType(0);
            }
            // Both path lists are emptied and set to null; a list that is already null is skipped.
            ResourceHolder resourceHolder = recorder.resourceHolder;
            if (resourceHolder != null) {
                List<String> videoPaths = resourceHolder.videoPaths;
                if (videoPaths != null) {
                    videoPaths.clear();
                    resourceHolder.videoPaths = null;
                }
                List<String> audioPaths = resourceHolder.audioPaths;
                if (audioPaths != null) {
                    audioPaths.clear();
                    resourceHolder.audioPaths = null;
                }
            }
        }

        // With recorder null, every recorder-dependent method does nothing until a new recorder is
        // assigned.
        this.recorder = null;
    }

}
