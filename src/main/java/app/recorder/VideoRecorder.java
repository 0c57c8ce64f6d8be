/*
 * Drives a camera recording engine through a set of native-backed interfaces. The constructor
 * builds the recorder interface first and derives the camera, video-data and effect interfaces
 * from its handles, then attaches message and callback clients so native events can reach Java.
 * initRecorder fills RecordParams and moves the native state from 0 to 1. After that, display,
 * track and output-size changes are each sent as a named TEBundle. Native render and info events
 * enter through glCallback and dispatchEvent, which filter or remap codes before notifyListeners
 * fans them out to the registered listeners. Filter indices use -1 to mean "no filter", and the
 * separate lock objects each guard one field or list.
 */
package app.recorder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.ss.android.ttve.model.VETrackParams;
import com.ss.android.ttve.monitor.TEMonitorInvoker;
import com.ss.android.ttve.nativePort.NativeCallbacks;
import com.ss.android.ttve.nativePort.TEAudioDataInterface;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TECallbackClient;
import com.ss.android.ttve.nativePort.TEMessageClient;
import com.ss.android.ttve.nativePort.TERecorderInterface;
import com.ss.android.ttve.nativePort.TEStreamPipeline;
import com.ss.android.vesdk.TEMemMonitor;
import com.ss.android.vesdk.VEARCoreParam;
import com.ss.android.vesdk.VEAudioEncodeSettings;
import com.ss.android.vesdk.VECameraSettings;
import com.ss.android.vesdk.VEDisplaySettings;
import com.ss.android.vesdk.VEDisplaySettings$a;
import com.ss.android.vesdk.VEListener;
import com.ss.android.vesdk.VESize;
import com.ss.android.vesdk.VEVideoEncodeSettings;
import com.ss.android.vesdk.camera.TECamera;
import com.ss.android.vesdk.filterparam.VEBlurFilterParam;
import com.ss.android.vesdk.filterparam.VEFocusRunEffectFilter;
import com.ss.android.vesdk.filterparam.VEMIMOFilterParam;
import com.ss.android.vesdk.runtime.VERuntime;
import com.ss.android.vesdk.video.TEVideoDataInterface;

import account.session.PolicyUtils;
import app.media.core.draw.ShapeUtils;
import audio.capture.api.AudioMarker;
import app.recorder.bundle.BundleConverter;
import app.recorder.config.RecorderConfig;
import app.recorder.control.EffectEventDispatcher;
import app.recorder.frame.FrameCallback;
import app.recorder.input.InputSettings;
import app.recorder.listener.ListenerHolder;
import app.recorder.stream.cast.EffectHandler;
import app.monitor.EventReporter;
import app.util.AppUtils2;
import camera.control.boost.VBoost;
import camera.control.boost.VBoostCallbackImpl;
import camera.control.boost.VBoostListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * videoInterface：视频（帧）数据接口，作用：外部可以获取视频帧回调。
 * recorderInterface：录制的底层接口
 * callbackClient：用来接收底层的（OpenGL等）回调
 * camera：相机的类，此对象的作用是控制和配置相机。
 * eventListener：事件监听器。
 * messageClient：消息监听器
 * vBoostEnabled:只是开关
 */
public class VideoRecorder extends UpdateParamsRunnable implements TECamera.b {
    /**
     * Last display settings that were applied; setDisplaySettings falls back to this render size
     * when new settings carry none.
     */
    public VEDisplaySettings displaySettings;  //显示的设置。
    public InputSettings inputSettings;  // 输入设置的配置。
    /**
     * Kept by initRecorder so later calls can read the preview configuration that was used at
     * init.
     */
    public PreviewSettings recordConfig;  //预览的配置。
    public TEMemMonitor memMonitor;
    /**
     * Its state stays 0 until native init returns 0 and then becomes 1; initRecorder refuses with
     * -105 when the state is not 0.
     */
    public RecordParams recordParams;  // 录制的参数。
    /**效 果 接 口*/
    public EffectEngine effectInterface;  // 效果接口。
    /**录 制 接 口*/
    public TERecorderInterface recorderInterface;

    /**
     * Built from recorderInterface.e(); the GL callbacks tell it when the render environment
     * exists and destroy it when that environment goes away.
     */
    public TEVideoDataInterface videoInterface;  // 视频（帧）数据接口
    public int effectHandle = -1;
    /**
     * Optional; when set, it receives render event codes 1000, 1001, 1004 and 1005 from
     * glCallback, in addition to the listener list.
     */
    public EffectEventDispatcher eventListener = null;  //事件侦听器。
    public CaptureConfig previewCallbacks;  // 捕获配置。
    public TEAudioDataInterface audioDataInterface;
    public TEMessageClient messageClient;
    public TECallbackClient callbackClient;

    /**
     * Single worker thread, so tasks submitted to it run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Index of the gaussian blur filter in effectInterface, or -1 when none is installed; read and
     * written only under blurLock in setDisplaySettings.
     */
    public int blurFilterIndex = -1;  //模糊
    public int mirrorFilterIndex = -1;
    /**
     * Index of the multi-input layout filter, or -1; setDisplaySettings adds, updates and removes
     * it without taking a lock.
     */
    public int mimoFilterIndex = -1;   //多输入滤镜
    public final Object blurLock = new Object(); // Lock field，锁定字段。
    public TECamera camera;   //相机的类，此对象的作用是控制和配置相机的类
    public AtomicBoolean previewFlag = new AtomicBoolean(false);  //预览的标志
    public final AtomicBoolean shotScreenInProgress = new AtomicBoolean(false);

    public FrameCallback frameCallback = null;
    public final Object frameLock = new Object();

    /**
     * Guarded by listenerLock; notifyListeners works on a copy, so adding a listener during a
     * dispatch does not disturb the loop.
     */
    public ArrayList<VEListener.VERecorderStateListener> listeners = new ArrayList<>();
    public final Object listenerLock = new Object();
    /**
     * Index of the focus run effect filter added in initRecorder; a repeated init updates the
     * existing filter instead of adding a second one.
     */
    public int arCoreFilterIndex = -1;
    public int sessionState = 1;   //会话状态
    public List<TEAudioDataInterface> audioInterfaces = new ArrayList<>();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public Handler renderHandle = new Handler(Looper.getMainLooper());  // 渲染处理
    public boolean karaokeFlag = false;  //唱 歌 的 标志
    /**
     * Filter indices waiting for removal, guarded by blurListLock and drained by
     * releasePreviewFakeFrameResource.
     */
    public List<Integer> blurIndices = new ArrayList<>();
    public final Object blurListLock = new Object();
    public int renderHandleValue = -1;

    /**
     * stateLock with stateCondition lets initRecorder swap inputSettings during recording and wake
     * any thread waiting on the condition.
     */
    public Lock stateLock;
    public Condition stateCondition;
    public Lock audioLock;
    public Condition audioCondition;
    public Lock encodeLock;
    public Lock syncLock;
    public Condition syncCondition;
    /**
     * Reference aspect ratio for changeOutputVideoSize while recording; the initial 0x0 is not
     * valid, so the requested size is used as given.
     */
    public VESize outputSize = new VESize(0, 0);  //输出大小
    public AudioMarker recordProcessor = null;

    public boolean useARCore = false;

    /**
     * OpenGL 监听。
     */
    public NativeCallbacks.h glCallback = new NativeCallbacks.h() {
        // glCallback is the OpenGL listener given to callbackClient; this method only logs the
        // preview surface result and reports 0.
        @Override
        public int b(int ret) {
            AudioLog.error("TERecorder", "onPreviewSurface: ret = " + ret);
            return 0;
        }

        @Override
        public int e(int ret) {
            AudioLog.error("TERecorder", "onOpenGLCreate..." + "ret:" + ret);
            VideoRecorder.this.videoInterface.onGLEnvInited();
            if (VideoRecorder.this.inputSettings != null) {
                // The native side receives the camera start result in place of 0.
                return VideoRecorder.this.camera.start(VideoRecorder.this.inputSettings);
            }
            // Event 1000 is one of the codes dispatchEvent passes straight to notifyListeners.
            VideoRecorder.dispatchEvent(VideoRecorder.this, 1000, 0, 0.0F, "Render Env Created.");
            if (VideoRecorder.this.eventListener != null) {
                VideoRecorder.this.eventListener.dispatch(1000, 0, 0.0F, "Render Env Created.");
            }
            return 0;
        }

        @Override
        public int d(int ret) {
            AudioLog.error("TERecorder", "onOpenGLDestroy..." + "ret:" + ret);
            VideoRecorder.this.camera.release();
            VideoRecorder.this.videoInterface.destroy();
            VideoRecorder.dispatchEvent(VideoRecorder.this, 1001, 0, 0.0F, "Render Env Destroy.");
            if (VideoRecorder.this.eventListener != null) {
                VideoRecorder.this.eventListener.dispatch(1001, 0, 0.0F, "Render Env Destroy.");
            }
            return 0;
        }

        @Override
        public int c(int ret, double timeStamp) {
            // Draw-before goes only to eventListener, with the frame timestamp placed in the
            // message.
            AudioLog.debug("TERecorder", "onOpenGLDrawBefore...");
            if (VideoRecorder.this.eventListener != null) {
                VideoRecorder.this.eventListener.dispatch(1004, 0, 0.0F, "Render Draw Before: " + timeStamp);
            }

            return 0;
        }

        @Override
        public int a(int ret, double timeStamp) {
            // Draw-after goes only to eventListener as code 1005, with the timestamp in the
            // message.
            AudioLog.debug("TERecorder", "onOpenGLDrawAfter...");
            if (VideoRecorder.this.eventListener != null) {
                VideoRecorder.this.eventListener.dispatch(1005, 0, 0.0F, "Render Draw After，timeStamp: " + timeStamp);
            }

            return 0;
        }
    };

    /**
     * 管道状态。
     */
    public Map<TEStreamPipeline, EffectHandler> pipelineStats = new HashMap<>();

    /**
     * 流 保持
     */
    public Map<String, Long> streamHandles = new HashMap<>();

    /**
     * 流的下标索引
     */
    public int streamHandleIndex = -1;

    /**
     * The init listener.  初始化的侦听器
     */
    public VEListener.VECallListener initListener;
    /**
     * The perf listener.  性能的侦听器
     */
    public VEListener.VECallListener perfListener;
    /**
     * The pending listener.  等待侦听器
     */
    public VEListener.VECallListener pendingListener;

    /**
     * Static router for native event codes. Codes 1000, 1001 and render ready/release skip all
     * filtering and reach notifyListeners unchanged. Others are handled here: one-shot init and
     * perf callbacks, dropped codes, codes remapped to public numbers, and the stream-video handle
     * step. pipelineStats, streamHandles and the listeners hang off the recorder that is passed
     * in.
     */
    public static void dispatchEvent(VideoRecorder recorderexg, int eventCode, int extraInfo, float eventFloat, String eventMsg) {  //事件类型调度
        if (eventCode != 1000 && eventCode != 1001
                && eventCode != AudioEventCodes.EVENT_RENDER_READY && eventCode != AudioEventCodes.EVENT_RENDER_RELEASE) {
            // Init done notifies the listeners and then completes the pending initListener with 0.
            if (eventCode == AudioEventCodes.EVENT_INIT_DONE) {  // 初始化完成的Event
                recorderexg.notifyListeners(eventCode, extraInfo, eventMsg);
                VEListener.VECallListener initListener = recorderexg.initListener;
                if (initListener != null) {
                    ((ResultCallback) initListener).onResult(0);
                    // Cleared so a later init-done event does not complete the same callback
                    // again.
                    recorderexg.initListener = null;
                }
                return;
            }
            // Hard encoder init skips this whole block and reaches the final notify, where
            // notifyListeners turns it into onHardEncoderInit plus info 1003.
            if (eventCode != AudioEventCodes.EVENT_HARD_ENCODE_INIT) {  //硬编码的初始化之外的Event
                // Perf done completes perfListener once and triggers the native perf monitor; the
                // listeners are not notified.
                if (eventCode == AudioEventCodes.EVENT_PERF_DONE) {
                    VEListener.VECallListener perfListener = recorderexg.perfListener;
                    if (perfListener != null) {
                        ((ResultCallback) perfListener).onResult(0);
                        recorderexg.perfListener = null;
                    }
                    TEMonitorInvoker.nativeMonitorPerfWithType(0);
                    return;
                }
                // These two codes are dropped with no notification.
                if (eventCode == AudioEventCodes.EVENT_IGNORED_INFO || eventCode == AudioEventCodes.EVENT_IGNORED_STATE) {
                    return;
                }
                // 部分事件转换为对外的事件码
                if (eventCode == AudioEventCodes.EVENT_REMAP_1053) {
                    eventCode = 1053;
                } else if (eventCode == AudioEventCodes.EVENT_REMAP_1071) {
                    eventCode = 1071;
                } else if (eventCode == AudioEventCodes.EVENT_REMAP_1080) {
                    eventCode = 1080;
                } else if (eventCode == AudioEventCodes.EVENT_REMAP_1054) {
                    eventCode = 1054;
                } else {
                    // 1022 and 1061 are dropped.
                    if (eventCode == 1022 || eventCode == 1061) {
                        return;
                    }
                    if (eventCode == 1050) {
                        // For 1050 the native message is replaced with the current wall-clock time
                        // in milliseconds.
                        recorderexg.notifyListeners(1050, extraInfo, String.valueOf(System.currentTimeMillis()));
                        return;
                    }
                    // The two cleared codes skip to the end with an empty message; all other codes
                    // are checked below.
                    if (eventCode != AudioEventCodes.EVENT_CLEARED_INFO && eventCode != AudioEventCodes.EVENT_CLEARED_STATE) {
                        int notifyCode = AudioEventCodes.EVENT_NOTIFY;
                        // EVENT_NOTIFY is forwarded with its message unchanged.
                        if (eventCode == notifyCode) {
                            recorderexg.notifyListeners(notifyCode, extraInfo, eventMsg);
                            return;
                        }
                        // Because of the not-equal test on EVENT_STREAM_VIDEO, every code other
                        // than EVENT_STREAM_VIDEO returns here, and so does EVENT_STREAM_VIDEO
                        // when extraInfo is 1. Only EVENT_STREAM_VIDEO with any other extraInfo
                        // goes on. None of these codes reaches the listeners.
                        if (eventCode == 1040 || eventCode == 1041 || eventCode == 1043 || eventCode == 1044
                                || eventCode == 1045 || eventCode == 1046 || eventCode == 1091 || eventCode == 1091
                                || eventCode == AudioEventCodes.EVENT_SKIPPED_INFO
                                || eventCode == AudioEventCodes.EVENT_SKIPPED_STATE
                                || eventCode == AudioEventCodes.EVENT_SKIPPED_PROGRESS
                                || eventCode != AudioEventCodes.EVENT_STREAM_VIDEO
                                || extraInfo == 1) {
                            return;
                        }
                        // A missing or zero handle means no external video stream is registered,
                        // so nothing is sent to native.
                        Long streamHandle = recorderexg.streamHandles.get("BYTE_STREAM_VIDEO");
                        if (streamHandle != null && streamHandle != 0L) {
                            TEBundle teBundle = TEBundle.obtain();
                            teBundle.setLong("ExtraHandle", streamHandle);
                            recorderexg.recorderInterface.setBundle("TEExtStreamVideoHandle", teBundle);
                        }
                        return;
                    }
                    // Cleared codes are still forwarded, but without the native message.
                    eventMsg = "";
                }
            }
        }
        // Reached by render events, hard-encoder init, remapped codes and cleared codes.
        recorderexg.notifyListeners(eventCode, extraInfo, eventMsg);
    }

    /**
     * 构造方法。
     *
     * @param context        Context
     * @param recorderConfig RecorderConfig
     * @param listener       Listener
     */
    public VideoRecorder(Context context, RecorderConfig recorderConfig, ListenerHolder listener) {
        // The superclass is set up first; the locks are created before registration so this object
        // is complete when the registry receives it.
        super(context, recorderConfig, listener);
        ReentrantLock lock = new ReentrantLock();
        stateLock = lock;
        stateCondition = lock.newCondition();
        ReentrantLock audioReentrantLock = new ReentrantLock();
        audioLock = audioReentrantLock;
        audioCondition = audioReentrantLock.newCondition();
        encodeLock = new ReentrantLock();
        ReentrantLock syncReentrantLock = new ReentrantLock();
        syncLock = syncReentrantLock;
        syncCondition = syncReentrantLock.newCondition();
        // Registration happens only when a listener holder is supplied.
        if (listener != null) {
            ((RecorderRegistry) listener.registry).register(this);
        }

        recordParams = new RecordParams();  //录制参数的实例化
        recorderInterface = new TERecorderInterface();  //录制接口的实例化。

        // Camera, video-data and effect interfaces are all made from handles of this one
        // recorderInterface, so it must exist before them.
        camera = new TECamera(recorderInterface.b());  //相机的初始化。
        // This recorder implements the camera info callback, so camera info arrives here.
        camera.setOnCameraInfoListener(this);

        videoInterface = new TEVideoDataInterface(recorderInterface.e());   //视频（帧）接口的初始化。


        effectInterface = new EffectEngine(recorderInterface.b_3);  //效果接口类的初始化

        messageClient = new TEMessageClient();  //消息

        // VBoost is always created, but it is set up only when the ve_enable_vboost config flag is
        // on; stopRecording checks the same flag.
        vBoost = new VBoost();  //VBoost。

        vBoostEnabled = AppConfig2.getInstance().getBool("ve_enable_vboost", false);  // VBoost是否开启
        if (vBoostEnabled) {
            VBoost boost = vBoost;
            VBoostCallbackImpl boostCallback = new VBoostCallbackImpl();
            // enabled is cleared and the callback attached before init, so init runs with both
            // already set.
            boost.enabled = false;
            boost.callback = boostCallback;
            boost.init(context);
        }
        callbackClient = new TECallbackClient();   //底层回调的Client

        // Both clients get their listeners before recorderInterface.n attaches them, so the first
        // native callbacks already have Java handlers.
        callbackClient.setOpenGLListeners(this.glCallback);   //将OpenGL监听设置回调的Client里。

        callbackClient.setCommonCallback(new CommonCallbackImpl(this));   //将通用监听设置回调的Client里

        messageClient.setErrorListener(new ErrorListenerImpl(this));   //将错误监听设置到消息的Client里

        messageClient.setInfoListener(new InfoListenerImpl(this));   //将信息监听设置到消息的Client里

        recorderInterface.n(messageClient, callbackClient);  //设置相关监听回调。

        // Audio marker built around this recorder.
        recordProcessor = new AudioMarkerImpl(this);

    }

    @Override
    public int initRecorder(@NonNull InputSettings settings, @NonNull VEVideoEncodeSettings videoSettings,
            @NonNull VEAudioEncodeSettings audioSettings, @NonNull PreviewSettings recordConfig,
            @NonNull String outputDir, @NonNull String modelDir, @NonNull boolean enableArCore) {
        // While not recording the settings are simply replaced. While recording they are swapped
        // under stateLock and waiters are signalled, so a thread blocked on stateCondition sees
        // the new value.
        if (!isRecording) {
            inputSettings = settings;
        } else {
            stateLock.lock();
            inputSettings = settings;
            stateCondition.signalAll();
            stateLock.unlock();
        }
        // A null inputSettings gives null cameraSettings, and the output-mode check below is
        // skipped.
        this.cameraSettings = this.inputSettings == null ? null : this.inputSettings.getCameraSettings();
        // SURFACE_FRAME output is kept only for TYPE1 cameras; any other camera type is moved to
        // plain SURFACE.
        if (cameraSettings != null && cameraSettings.K == VECameraSettings.CAMERA_OUTPUT_MODE.SURFACE_FRAME) {
            if (cameraSettings.c() != VECameraSettings.CAMERA_TYPE.TYPE1) {
                cameraSettings.K = VECameraSettings.CAMERA_OUTPUT_MODE.SURFACE;
            }
        }
        // A separator is appended; with "/" as separator, "/data/rec" becomes "/data/rec/".
        recordParams.outputDir = AppUtils2.newBuilderWith(outputDir).append(File.separator).toString();
        // Display settings are created only when not recording, so a re-init during recording
        // keeps the current ones; their render size is the fallback used by setDisplaySettings.
        if (!isRecording) {
            VEDisplaySettings newDisplaySettings = new VEDisplaySettings((VEDisplaySettings$a) null);
            newDisplaySettings.n = recordConfig.renderSize;
            displaySettings = newDisplaySettings;
        }  //创建显示的类
        recordParams.shapeIndex = ShapeUtils.toIndex(recordConfig.shape);
        recordParams.previewMode = recordConfig.previewMode;
        // Each init starts with empty track and effect queues.
        recordParams.trackQueue = new LinkedList<>();
        recordParams.effectQueue = new LinkedList<>();
        recordParams.videoResMode = recordConfig.videoResMode;
        int encodeMode = recordConfig.encodeMode;
        recordParams.encodeMode = encodeMode;
        // The config value overrides independentThread only when it is present and Boolean;
        // otherwise the caller's value stands.
        AppConfig2.Item item = AppConfig2.getInstance().getItem("ve_titan_follow_shot_independent_thread");
        if (item != null && item.value != null && item.value instanceof Boolean) {
            Boolean bVal = (Boolean) item.value;
            recordConfig.independentThread = bVal;
        }
        recordParams.independentThread = recordConfig.independentThread;
        // Always on, whatever the caller passed.
        recordParams.audioGraphRefactor = true;
        AudioLog.error("TERecorder", AppUtils2.newBuilderWith("enableAudioGraphRefactor: ").append(recordParams.audioGraphRefactor).toString());
        boolean releaseGpuOpt = AppUtils2.readBoolSetting("ve_titan_release_gpu_resource", false);
        recordParams.releaseGpuResource = releaseGpuOpt;
        boolean enableOpt = AppUtils2.readBoolSetting("ve_enanle_titan_audio_decode_time_opt", false);
        recordParams.audioDecodeTimeOpt = enableOpt;
        // When this config item exists, the encode settings are copied with resolution alignment 4
        // if its value is true and 16 if false; when it is absent, the caller's settings are used
        // as they are.
        AppConfig2.Item align4Item = AppConfig2.getInstance().getItem("ve_enable_render_encode_resolution_align4");
        if (align4Item != null && align4Item.value != null) {
            VEVideoEncodeSettings.Builder builder = new VEVideoEncodeSettings.Builder(1, videoSettings);
            boolean align4 = (boolean) align4Item.value;
            int align = align4 ? 4 : 16;
            builder.settings.mResolutionAlign = align;
            videoEncodeSettings = builder.build();
        } else {
            videoEncodeSettings = videoSettings;
        }
        this.audioEncodeSettings = audioSettings;
        this.recordConfig = recordConfig;
        this.useARCore = enableArCore;
        // Native monitor and event reporter counters are reset before the engine event is
        // reported.
        TEMonitorInvoker.nativeReset(0);
        EventReporter.reset(0);
        EventReporter.report(0, "te_titan_engine", 1L);
        int ret;
        // Guards against a second init; the state only leaves 0 when the native init below returns
        // 0.
        if (recordParams.state != 0) {
            AudioLog.warn("TERecorder", AppUtils2.newBuilderWith("initInternalRecorder called in a invalid state: ").append(recordParams.state).append("should be : ").append(0).toString());
            ret = -105;
        } else {
            AudioLog.warn("TERecorder", AppUtils2.newBuilderWith("create audio capture VERecordMode is").append(recordMode).toString());
            boolean unifyGraph = VERuntime.getInstance().unifiedAudioGraph;
            unifyGraph = unifyGraph || (boolean) AppConfig2.getInstance().getItem("ve_enable_lv_audio_graph_refactor").value;
            // Java audio capture is created when the unified audio graph is on without external
            // audio, or in any of the three karaoke modes.
            if (((unifyGraph) && !externalAudio) || recordMode == RecordMode.KARAOKE || recordMode == RecordMode.KARAOKE_PURE_AUDIO || recordMode == RecordMode.DUET_KARAOKE) {
                audioCapture = new AudioCapture();
                audioDataInterface = new TEAudioDataInterface();
                audioCapture.addCaptureListener(audioDataInterface);
            }
            recordParams.inputSource = recordConfig.renderSize;
            recordParams.passEffectWhenNoFilter = AppConfig2.getInstance().getBool("ve_enable_pass_effect_when_no_effect_filter", false);
            // Native init. Only a result of 0 moves the state to 1, but the filter, ARCore and
            // memory monitor steps below run whatever the result is.
            ret = recorderInterface.f(recordParams, videoEncodeSettings, audioEncodeSettings, recordConfig);
            if (ret == 0) recordParams.state = 1;
            // The focus run filter is installed only when passing effects without a filter is off;
            // an existing index is updated rather than duplicated.
            if (!AppConfig2.getInstance().getBool("ve_enable_pass_effect_when_no_effect_filter", false)) {
                VEFocusRunEffectFilter filter = new VEFocusRunEffectFilter();
                if (this.arCoreFilterIndex >= 0) {
                    this.effectInterface.updateFilter(arCoreFilterIndex, filter);
                } else {
                    this.arCoreFilterIndex = this.effectInterface.addFilter(0, 0, filter, -1, -1);
                }
            }

            // The ARCore flag is sent as a bundle to effect interface 48.
            VEARCoreParam param = new VEARCoreParam();
            param.setEnableARCore(this.useARCore);
            TEBundle arCoreBundle = TEBundle.obtain();
            arCoreBundle.setBool("isEnableARCore", param.isEnableARCore());
            arCoreBundle.setInt("effectInterfaceName", 48);
            this.effectInterface.nativeEffect.callEffectInterface(arCoreBundle);
            // External audio without Java capture still gets a data interface, so a real handle
            // can be passed below.
            if (this.externalAudio && this.audioDataInterface == null) {
                this.audioDataInterface = new TEAudioDataInterface();
            }

            // 0L tells native that no audio data interface exists.
            this.recorderInterface.m("AudioDataInterface", (this.audioDataInterface != null) ? this.audioDataInterface.getHandle() : 0L);
            // The memory monitor is created here and handed to the recorder interface.
            this.memMonitor = new TEMemMonitor(this.appContext);
            this.recorderInterface.o(this.memMonitor);
            this.recorderInterface.a(true);
        }

        return ret;
    }

    @Override
    public int setDisplaySettings(VEDisplaySettings settings) {
        // Gaussian blur installs or updates a blur filter with intensity 0, and NONE removes it;
        // any other mode leaves the blur filter as it is.
        if (VEDisplaySettings.b.GAUSSIAN_BLUR == settings.s) {
            VEBlurFilterParam filterParam = new VEBlurFilterParam();
            filterParam.intensity = 0f;

            synchronized (blurLock) {  //把模糊同步到blurLock上。
                if (blurFilterIndex < 0) {
                    blurFilterIndex = this.effectInterface.addFilter(0, 0, filterParam, -1, -1);
                } else {
                    this.effectInterface.updateFilter(blurFilterIndex, filterParam);  //添加或者更新模糊滤镜。
                }
            }
        } else if (VEDisplaySettings.b.NONE == settings.s) {
            synchronized (blurLock) {
                if (blurFilterIndex >= 0) {
                    this.effectInterface.removeFilter(blurFilterIndex);  //删除模糊滤镜 的下标。
                    blurFilterIndex = -1;
                }
            }
        }

        // The multi-input filter needs both layout size (o) and camera output size (p) valid; if
        // either is missing or invalid, any existing filter is removed.
        if (settings.o != null && settings.p != null && settings.o.isValid() && settings.p.isValid()) {   //同时多个画幅时
            VEMIMOFilterParam param = new VEMIMOFilterParam();
            param.a_4 = settings.o.width;
            param.b = settings.o.height;
            param.c = settings.p.width;
            param.d = settings.p.height;
            if (mimoFilterIndex < 0) {
                mimoFilterIndex = this.effectInterface.addFilter(0, 0, param, -1, -1);
            } else {
                this.effectInterface.updateFilter(mimoFilterIndex, param);  //多输入滤镜。
            }
        } else {
            if (mimoFilterIndex > -1) {
                this.effectInterface.removeFilter(mimoFilterIndex);
                mimoFilterIndex = -1;
            }
        }

        // All display fields travel to native in one "DisplaySettings" bundle; surface size
        // adaptation is always sent as false.
        TEBundle teBundle = TEBundle.obtain();
        teBundle.setInt("TranslateX", settings.a_4);
        teBundle.setInt("TranslateY", settings.b_3);
        teBundle.setInt("FitMode", settings.c_3.ordinal());
        teBundle.setInt("Rotation", settings.d);
        teBundle.setInt("CameraEffectRotation", settings.i);
        teBundle.setInt("DisplayRotation", settings.j);
        teBundle.setBool("AdaptSurfaceSize", false);
        teBundle.setFloat("DisplayRatio", settings.l);
        // Without a render size, the previous settings' render size is sent and copied into the
        // new settings, so later calls still have a fallback.
        if (settings.n != null) {
            teBundle.setInt("RenderWidth", settings.n.width);
            teBundle.setInt("RenderHeight", settings.n.height);
        } else {
            // 没有渲染尺寸时沿用上一次的显示设置
            teBundle.setInt("RenderWidth", displaySettings.n.width);
            teBundle.setInt("RenderHeight", displaySettings.n.height);
            settings.n = displaySettings.n;
        }
        displaySettings = settings;
        // Layout and camera-output sizes are sent only when present, and the canvas size only when
        // valid.
        if (settings.o != null) {
            teBundle.setInt("LayoutWidth", settings.o.width);
            teBundle.setInt("LayoutHeight", settings.o.height);
        }
        if (settings.p != null) {
            teBundle.setInt("CamOutWidth", settings.p.width);
            teBundle.setInt("CamOutHeight", settings.p.height);
        }
        if (settings.q != null && settings.q.isValid()) {
            teBundle.setInt("CanvasWidth", settings.q.width);
            teBundle.setInt("CanvasHeight", settings.q.height);
        }
        teBundle.setInt("CameraDelayNum", settings.r);
        recorderInterface.setBundle("DisplaySettings", teBundle);
        displaySettings = settings;   //设置显示的配置
        // Returns the result of recorderInterface.j(), not the result of setBundle.
        return recorderInterface.j();
    }

    /**
     * 停止录制
     */
    @Override
    public int stopRecording() {
        // Stops native recording, with an optional VBoost window around the stop, then stops audio
        // capture and releases the frame callback.
        int ret;
        if (vBoostEnabled) {
            // VBoost Boost
            VBoost boost = vBoost;
            AppConfig2.Item timeoutItem = AppConfig2.getInstance().getItem("ve_vboost_timeout");
            int timeout;
            Object timeoutValue;
            // The timeout comes from ve_vboost_timeout when it is an Integer, and is 50 otherwise.
            if (timeoutItem != null && (timeoutValue = timeoutItem.value) instanceof Integer) {
                timeout = (Integer) timeoutValue;
            } else {
                timeout = 50;
            }
            // Capabilities 2 and 3 are dispatched just before the native stop and enabled again
            // right after it, each only if supported.
            if (boost.enabled) {
                VBoostListener boostListener = boost.callback;
                if (boostListener != null) {
                    VBoostCallbackImpl boostCallback = (VBoostCallbackImpl) boostListener;
                    if (PolicyUtils.isCapabilitySupported(2)) {
                        PolicyUtils.dispatchCapability(2, 9, timeout);
                    }
                    if (PolicyUtils.isCapabilitySupported(3)) {
                        PolicyUtils.dispatchCapability(3, 9, timeout);
                    }
                }
            }
            // Native stop; its result is what stopRecording returns.
            ret = recorderInterface.v();
            // VBoost Rollback
            VBoost rollbackBoost = vBoost;
            if (rollbackBoost.enabled) {
                VBoostListener boostListener = rollbackBoost.callback;
                if (boostListener != null) {
                    VBoostCallbackImpl boostCallback = (VBoostCallbackImpl) boostListener;
                    if (PolicyUtils.isCapabilitySupported(2)) {
                        PolicyUtils.enableCapability(2);
                    }
                    if (PolicyUtils.isCapabilitySupported(3)) {
                        PolicyUtils.enableCapability(3);
                    }
                }
            }
        } else {
            ret = recorderInterface.v();  //停止
        }
        // Audio capture is stopped after the native stop, whatever its result.
        if (audioCapture != null) {
            audioCapture.stop(null);
        }

        // The frame callback is released only when the stop succeeded, under frameLock so it does
        // not race with a callback being set.
        synchronized (frameLock) {
            if ((ret == 0) && (this.frameCallback != null)) {
                this.frameCallback.release();
            }
        }
        // Reported on every stop, including failed ones.
        EventReporter.report(0, "te_record_mode", this.recordMode.ordinal());
        return ret;
    }

    /**
     * 改变输出视频的大小。
     *
     * @param width  the width
     * @param height the height
     */
    public void changeOutputVideoSize(int width, int height) {
        // While not recording, the requested size is used directly. While recording, it is fitted
        // to the aspect ratio of outputSize. For example, outputSize 720x1280 (ratio 0.5625) with
        // a request of 1080x1080 (ratio 1) keeps the height at 1080 and gives width
        // (int)(0.5625*1080)=607. With outputSize 1280x720, the same request keeps the width at
        // 1080 and gives height (int)(1080*720/1280)=607.
        AudioLog.debug("TERecorder", "changeOutputVideoSize: width=" + width + ", height=" + height);
        boolean useRawSize = !this.isRecording;
        if (!useRawSize) {
            VESize sizeTemp = new VESize(width, height);
            VESize displaySize = outputSize;
            VESize renderOutputSize = new VESize(0, 0);
            if ((displaySize != null) && (sizeTemp.isValid()) && (displaySize.isValid())) {
                if (1.0f * displaySize.width / displaySize.height > 1.0f * sizeTemp.width / sizeTemp.height) {
                    renderOutputSize.width = sizeTemp.width;
                    renderOutputSize.height = ((int) (sizeTemp.width * displaySize.height * 1.0F / displaySize.width));
                } else {
                    renderOutputSize.height = sizeTemp.height;
                    renderOutputSize.width = ((int) (1.0F * displaySize.width / displaySize.height * sizeTemp.height));
                }
            }

            // The fitted size is aligned to 16 and sent as a "VideoEncode" bundle. If outputSize
            // or the request is invalid, the fitted size stays 0x0 and the code falls through to
            // the raw size.
            if (renderOutputSize.isValid()) {
                width = renderOutputSize.width;
                height = renderOutputSize.height;
                width = PolicyUtils.alignUp(width, 16, true);
                height = PolicyUtils.alignUp(height, 16, true);
                VEVideoEncodeSettings.Builder builder = new VEVideoEncodeSettings.Builder(1, videoEncodeSettings);
                builder.setVideoRes(width, height);
                videoEncodeSettings = builder.build();
                recorderInterface.setBundle("VideoEncode", BundleConverter.toEncodeBundle(videoEncodeSettings));
                AudioLog.error("TERecorder", "changeVideoOutputSizeViaInner: width=" + width + ", height=" + height);
                return;
            }

            useRawSize = true;
        }

        // Raw path: the exact width and height are stored in the encode settings and sent with no
        // alignment.
        if (useRawSize) {
            VEVideoEncodeSettings.Builder builder = new VEVideoEncodeSettings.Builder(1, videoEncodeSettings);
            builder.setVideoRes(width, height);
            videoEncodeSettings = builder.build();
            recorderInterface.setBundle("VideoEncode", BundleConverter.toEncodeBundle(videoEncodeSettings));
        }

    }

    /**
     * 释放假预览，仿预览相关资源。
     *
     * @param backToNormalMode the back to normal mode
     */
    public void releasePreviewFakeFrameResource(boolean backToNormalMode) {
        // Drains blurIndices from the front under blurListLock; non-negative entries have their
        // filter removed, and negative entries are just discarded.
        synchronized (blurListLock) {
            while (blurIndices.size() > 0) {
                int removeIndex = blurIndices.get(0);
                if (removeIndex > -1) {
                    this.effectInterface.removeFilter(removeIndex);
                    AudioLog.error("TERecorder", "releasePreviewFakeFrameResource, removeTrackFilter, blurIndex = " + removeIndex);

                }
                blurIndices.remove(0);
            }
        }

    }


    /**
     * Add listener. 增加侦听器。
     *
     * @param listener the listener
     */
    public void addListener(VEListener.VERecorderStateListener listener) {
        // No duplicate check; a listener added twice is called twice for each event.
        synchronized (listenerLock) {
            listeners.add(listener);
        }
    }


    /**
     * 在轨道上添加。
     *
     * @param trackType      the track type轨道类型
     * @param trackParams    the track params 跟踪参数
     * @param updateTimeline the update timeline 时间轴的更新
     * @return the int
     */
    public int addTrack(int trackType, VETrackParams trackParams, boolean updateTimeline) {
        // The track parameters are converted to a bundle, then tagged with type and timeline flag
        // before sending as "AddTrack"; the native result is returned.
        TEBundle teBundle = BundleConverter.toTrackBundle(trackParams);  //通过TrackParams 产生 Bundle
        teBundle.setInt("TrackType", trackType);   //轨道类型
        teBundle.setBool("UpdateTimeline", updateTimeline);  //时间轴的更新
        return recorderInterface.setBundle("AddTrack", teBundle);
    }


    /**
     * 是 唱歌 模式吗？
     *
     * @return the boolean
     */
    public final boolean isKaraokeMode() {
        // The same three modes that make initRecorder create Java audio capture.
        return this.recordMode == RecordMode.KARAOKE ||
                this.recordMode == RecordMode.KARAOKE_PURE_AUDIO || this.recordMode == RecordMode.DUET_KARAOKE;    //唱歌的模式

    }


    /**
     * Notify listeners. 通知侦听器。
     *
     * @param event the event
     * @param arg1  the arg 1
     * @param arg2  the arg 2
     */
    public final void notifyListeners(int event, int arg1, String arg2) {

        // Listeners are copied under the lock and called outside it, so a callback can add a
        // listener without deadlock or concurrent modification.
        ArrayList<VEListener.VERecorderStateListener> arrayListeners = new ArrayList<>();
        synchronized (listenerLock) {
            if (listeners != null && !listeners.isEmpty()) {
                arrayListeners.addAll(listeners);
            }
        }

        for (int i = 0; i < arrayListeners.size(); i++) {
            VEListener.VERecorderStateListener listener = arrayListeners.get(i);
            // Only extended listeners get anything; plain state listeners are skipped.
            if (!(listener instanceof VEListener.VERecorderStateExtListener)) {
                continue;
            }
            VEListener.VERecorderStateExtListener listenerInfo = (VEListener.VERecorderStateExtListener) listener;

            // Init done gives onNativeInit, then onInfo with the original code, then onInfo with
            // 1002, all with the same arguments.
            if (AudioEventCodes.EVENT_INIT_DONE == event) {
                listenerInfo.onNativeInit(arg1, arg2);
                listenerInfo.onInfo(event, arg1, arg2);  //初始化完成的。
                listenerInfo.onInfo(1002, arg1, arg2);
            } else if (AudioEventCodes.EVENT_HARD_ENCODE_INIT == event) {
                // arg1 of 0 means the hard encoder started; this becomes onHardEncoderInit(true)
                // and info 1003 with 1, and any other value gives false and -1.
                listenerInfo.onHardEncoderInit(arg1 == 0);
                int message = ((arg1 == 0) ? 1 : -1);
                listenerInfo.onInfo(1003, message, "Init HardEncode");
            } else {
                listenerInfo.onInfo(event, arg1, arg2);   //其他事件原样转发。
            }
        }
    }

    /**
     * 删除轨道
     *
     * @param trackType      the track type 轨道类型
     * @param trackIndex     the track index 跟踪指标
     * @param updateTimeline the update timeline 时间轴的更新
     * @return the int
     */
    public int removeTrack(int trackType, int trackIndex, boolean updateTimeline) {

        // The track to remove is given by type and index; the native result is returned.
        TEBundle teBundle = TEBundle.obtain();
        teBundle.setInt("TrackIndex", trackIndex);
        teBundle.setInt("TrackType", trackType);
        teBundle.setBool("UpdateTimeline", updateTimeline);
        return recorderInterface.setBundle("RemoveTrack", teBundle);
    }

    /**
     * track速度设置
     *
     * @param trackIndex the track index 轨道指标
     * @param trackType  the track type 轨道类型
     * @param speed      the speed 速度
     * @return the int
     */
    public int setTrackSpeed(int trackIndex, int trackType, float speed) {
        // Sends the speed for the track given by index and type as a "TrackSpeed" bundle and
        // returns the native result.
        TEBundle teBundle = TEBundle.obtain();
        teBundle.setInt("TrackIndex", trackIndex);
        teBundle.setInt("TrackType", trackType);
        teBundle.setFloat("TrackSpeed", speed);
        return recorderInterface.setBundle("TrackSpeed", teBundle);
    }

}
