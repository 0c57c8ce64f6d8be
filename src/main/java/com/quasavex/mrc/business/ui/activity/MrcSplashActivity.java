/*
 * Shows a muted, looping tutorial video before the MRC flow, after first starting the
 * video-editing runtime. initData reads the device extras and starts the runtime. It then applies
 * a stored remote log command and a bitmask of editor options. Users with an enter count above 1
 * skip straight to the main screen; everyone else gets the prepared tutorial player. A progress
 * widget splits the video into four titled sections, and its callback seeks the player and reports
 * which section is being watched. A fixed-rate task feeds the player position back into the
 * widget. tutorialPlayer and currentSection are shared by these callbacks, and release clears both
 * the task and the player.
 */
package com.quasavex.mrc.business.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.router.annotation.Autowired;
import com.bytedance.router.annotation.RouteUri;
import com.quasavex.mrc.base.ui.activity.BaseVmDbActivity;
import com.quasavex.mrc.business.net.DomainConfig;
import com.quasavex.mrc.business.ui.viewmodel.SplashVM;
import com.quasavex.mrc.business.utils.AssetsHelper;
import com.quasavex.mrc.business.utils.CommonUtils;
import com.quasavex.mrc.business.utils.EventPoster;
import com.quasavex.mrc.business.widgets.SplashVideoProgress;
import com.quasavex.mrc.databinding.ActivityMrcSplashBinding;
import com.ss.android.ttve.log.TELog2ClientInvoker;
import com.ss.android.ttve.mediacodec.TEAvcEncoder;
import com.ss.android.ttve.nativePort.TEInterface;
import com.ss.android.ttve.nativePort.TELogcat;
import com.ss.android.ttve.monitor.TEMonitorInvoker;
import com.ss.android.ttve.nativePort.TESpdLogInvoker;
import com.ss.android.vesdk.runtime.VECloudCtrlManager;
import com.ss.android.vesdk.runtime.VEEffectConfig;
import com.ss.android.vesdk.runtime.VERuntime;
import com.ss.android.vesdk.runtime.VERuntimeConfig;
import com.blankj.utilcode.util.ThreadUtils;

import app.util.AppUtils2;
import com.quasavex.mrc.base.data.store.AppStateStore;
import app.recorder.control.CameraConfig;
import app.recorder.control.EmptyListener;
import app.recorder.control.VideoEditorWrapper;

import app.recorder.AppConfig2;
import app.recorder.AudioLog;
import app.recorder.EditorException;

import java.text.SimpleDateFormat;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

@RouteUri({"//assistant_local/connect/mrc"})
public final class MrcSplashActivity extends BaseVmDbActivity<SplashVM, ActivityMrcSplashBinding> {
    // The router injects these values, but initData reads the same extras again from the intent
    // and overwrites them.
    @Autowired(name = "ip")
    public String deviceIp;
    @Autowired(name = "sn")
    public String deviceSn;
    @Autowired(name = "deviceName")
    public String deviceName;
    // Read from the cache in initData; a value above 1 makes the activity skip the tutorial.
    public int enterMrcCount;
    // Null until initData prepares the player and again after release, so every use checks for
    // null first.
    public VideoEditorWrapper tutorialPlayer;
    // When false, onProgressChanged returns at once and no section events are posted.
    public boolean trackingEnabled = true;
    // Empty means no section has been entered yet; the first progress update fills it and starts
    // the section timer.
    public String currentSection = "";
    // Held so release can cancel the fixed-rate position refresh.
    private ThreadUtils.SimpleTask<Object> positionTask;

    @Override
    public void initData(Bundle bundle) {
        getBinding().setVm(getViewModel());
        DomainConfig.INSTANCE.setDomain(false);
        // A missing extra leaves null here, and deviceSn is later passed unchanged to setDeviceSN.
        this.deviceIp = getIntent().getStringExtra("ip");
        this.deviceSn = getIntent().getStringExtra("sn");
        this.deviceName = getIntent().getStringExtra("deviceName");
        CameraConfig cameraConfig = CameraConfig.INSTANCE;
        if (!TextUtils.isEmpty(null)) {
            AudioLog.tagPrefix = AppUtils2.joinThreeStrings(new StringBuilder(), AudioLog.tagPrefix, null, "-");
        }
        AudioLog.logLevel = 15;
        TELogcat.setLogLevel((byte) 8);
        Objects.requireNonNull(VERuntime.getInstance());
        VEEffectConfig.setEffectLogLevel(3);
        // Hands the runtime the listener held by CameraConfig's lazy holder, so it is created on
        // first use.
        VERuntime.messageListener = (EmptyListener) CameraConfig.listenerLazy.getValue();
        TELog2ClientInvoker.nativeInit();
        TELog2ClientInvoker.nativeSetIsToLogcat(false);
        Context appContext = CameraConfig.getAppContext();
        String storagePath = CameraConfig.getStoragePath();
        synchronized (VERuntime.class) {
            VERuntime.nativeLoaded = false;
        }
        // The same storage path becomes the cloud control workspace below, under which the log
        // directory is made.
        VERuntime.getInstance().init(appContext, storagePath);
        // The instance is created lazily under the class lock, and the second null check inside
        // the lock keeps it to a single instance.
        if (VECloudCtrlManager.instance == null) {
            synchronized (VECloudCtrlManager.class) {
                if (VECloudCtrlManager.instance == null) {
                    VECloudCtrlManager.instance = new VECloudCtrlManager();
                }
            }
        }
        VECloudCtrlManager cloudCtrlManager = VECloudCtrlManager.instance;
        cloudCtrlManager.workspace = storagePath;
        // Apply the stored cloud control commands; only the log command is supported
        for (String commandKey : VECloudCtrlManager.COMMAND_KEYS) {
            // An empty stored value means no command is pending for this key, so the key is
            // skipped.
            String commandJson = cloudCtrlManager.getCommand(commandKey, "");
            if (!commandJson.isEmpty()) {
                try {
                    JSONObject jSONObject = new JSONObject(commandJson);
                    String message;
                    // Only the key "vesdk_log_command" is acted on; any other key with a stored
                    // value is logged as invalid.
                    if (commandKey.hashCode() != 2043549244 || !commandKey.equals("vesdk_log_command")) {
                        message = " json contail invalid command ";
                    } else {
                        // Missing fields get defaults. Start and end default to the same instant,
                        // so the time window is empty and a command without them never starts
                        // logging.
                        String enable = jSONObject.has("enable") ? jSONObject.getString("enable") : "false";
                        String startTime = jSONObject.has("starttime") ? jSONObject.getString("starttime") : "2018-12-08 00:00:00";
                        String endTime = jSONObject.has("endtime") ? jSONObject.getString("endtime") : "2018-12-08 00:00:00";
                        String level = jSONObject.has("level") ? jSONObject.getString("level") : "";
                        String sign = jSONObject.has("sign") ? jSONObject.getString("sign") : "";
                        // The signature covers key, enable, start, end and level joined in that
                        // order. On a mismatch the stored command is cleared so it is not read
                        // again.
                        if (!cloudCtrlManager.verifySign(commandKey + enable + startTime + endTime + level, sign)) {
                            cloudCtrlManager.putCommand(commandKey, "");
                            message = "Cloud Ctrl Command Json is doctored";
                        } else {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            // A malformed date throws here and lands in the catch below, which
                            // also clears the stored command.
                            long time = simpleDateFormat.parse(startTime).getTime();
                            long endTimeMillis = simpleDateFormat.parse(endTime).getTime();
                            long currentTimeMillis = System.currentTimeMillis();
                            int logLevel = 4;
                            // Level "D" selects log level 1; any other level, including an empty
                            // one, keeps 4.
                            boolean isDebugLevel = level.hashCode() == 68 && level.equals("D");
                            if (isDebugLevel) {
                                logLevel = 1;
                            }
                            // Logging starts only when it is not already running, enable is
                            // exactly "true" and now lies in [start, end); every other case skips
                            // to the next key.
                            if (cloudCtrlManager.logStarted || !enable.equals("true") || currentTimeMillis < time || currentTimeMillis >= endTimeMillis) {
                                if (enable.equals("false") || (currentTimeMillis < time && currentTimeMillis >= endTimeMillis)) {
                                    // An explicit "false" closes a running log and deletes the
                                    // command, so the stop is applied once.
                                    if (cloudCtrlManager.logStarted) {
                                        TESpdLogInvoker.getInstance().close();
                                        cloudCtrlManager.logStarted = false;
                                    }
                                    AudioLog.debug("VECloudCtrlManager", commandKey + " expired");
                                    cloudCtrlManager.putCommand(commandKey, "");
                                }
                                continue;
                            }
                            String logDir = cloudCtrlManager.workspace + "/vesdklog";
                            AudioLog.debug("VECloudCtrlManager", logDir);
                            TESpdLogInvoker spdLogManager = TESpdLogInvoker.getInstance();
                            int spdLogLevel = logLevel;
                            int initSpdLog = spdLogManager.initSpdLog(logDir, spdLogLevel, 3);
                            if (initSpdLog >= 0) {
                                initSpdLog = 0;
                            }
                            // On success the level is applied and logStarted is set, so later
                            // commands in this process do not set up the log again.
                            if (initSpdLog >= 0) {
                                TESpdLogInvoker.getInstance().setLevel(logLevel);
                                cloudCtrlManager.logStarted = true;
                                continue;
                            }
                            message = " TESpdLog init fail " + initSpdLog;
                        }
                    }
                    AudioLog.error("VECloudCtrlManager", message);
                } catch (Exception e2) {
                    AudioLog.error("VECloudCtrlManager", AppUtils2.newBuilderWith(" json parse failed ").append(e2.toString()).toString());
                    cloudCtrlManager.putCommand(commandKey, "");
                }
            }
        }
        // GLES3 stays on by default; it is off only when use_open_gl_three is set to something
        // other than 1.
        if (Integer.valueOf(AppConfig2.getInstance().getInt("use_open_gl_three", 1)).intValue() == 1) {
            VERuntime.getInstance().useGles3 = true;
        } else {
            AudioLog.info("VESDK", "No gles config");
        }
        VERuntime.setAbV2Api(AppConfig2.getInstance().getBoolean("aeabtest_v2api", false));
        VERuntime.setGlBaseFbo(AppConfig2.getInstance().getBoolean("crossplat_glbase_fbo", false));
        VERuntime.setRenderLib(AppConfig2.getInstance().getBoolean("enable_render_lib", false));
        VERuntime.setRenderLibFboOpt(AppConfig2.getInstance().getBoolean("renderlib_fbo_opt", false));
        int envState;
        // The runtime environment must already be set; without it initData throws EditorException
        // with -108 and the rest of the setup never runs.
        if (VERuntime.getInstance().env == null) {
            envState = -108;
        } else {
            VEEffectConfig.setEnableStickerAmazing(true);
            envState = 0;
        }
        if (envState == -108) {
            throw new EditorException(envState, "please set VEEnv or VEEnv#init");
        }
        AudioLog.info("VEEditor", "setMaxImageBufferCount: 10");
        TEInterface.setImageBufferLimit(10, 1920, 1920);
        // The mask starts from a fixed base. crossplat_glbase_fbo swaps in a different base, and
        // each later setting ORs in one more bit.
        int optConfig = 13060256;
        AudioLog.info("VEEditor", "setOptConfig... 13060256");
        try {
            JSONObject configEvent = new JSONObject();
            configEvent.put("config", 13060256);
            TEMonitorInvoker.reportEvent("vesdk_event_editor_opt_config", configEvent, "performance");
        } catch (JSONException e3) {
            AudioLog.error("VEEditor", "report optConfig json err " + e3);
        }
        if (AppUtils2.readBoolSetting("crossplat_glbase_fbo", false)) {
            optConfig = 15157408;
        }
        if (AppUtils2.readBoolSetting("use_byte264", false)) {
            optConfig |= 0x2000000;
        }
        boolean readBoolSetting = AppUtils2.readBoolSetting("optimize srv_um crash", false);
        if (readBoolSetting) {
            optConfig |= 0x40000000;
        }
        AudioLog.error("VEEditor", "enableColorspace: " + readBoolSetting);
        if (AppConfig2.getInstance().getBoolean("color_space", false)) {
            optConfig |= 0x20000000;
        }
        if (AppUtils2.readBoolSetting("ve_enable_render_encode_resolution_align4", false)) {
            AudioLog.info("VEEditor", "enableRenderEncodeAlign4: true");
            optConfig |= 0x1000000;
            TEAvcEncoder.setEncodeResolutionAlign(4);
        }
        // Runtime flags are read back from single bits of the final mask. For example, enabling
        // ve_enable_render_encode_resolution_align4 sets 0x1000000, so outResolutionBase4 becomes
        // true.
        VERuntimeConfig.useSingleGLThread = (optConfig & 8) == 8;
        VERuntimeConfig.seekTimeCostOpt = (optConfig & 0x2000) == 8192;
        VERuntimeConfig.outResolutionBase4 = (optConfig & 0x1000000) == 16777216;
        AudioLog.info("VERuntimeConfig", "setConfig, sUseSingleGLThread = " + VERuntimeConfig.useSingleGLThread + ", sSeekTimeCostOpt = " + VERuntimeConfig.seekTimeCostOpt + ", sOutResolutionBase4 = " + VERuntimeConfig.outResolutionBase4);
        // The native layer gets the mask only after every setting has been folded in, so this call
        // must stay after them.
        TEInterface.setEnableOpt(optConfig);
        AudioLog.info("VEEditor", "setEnableEffectTransition: true");
        TEInterface.setEnableEffectTransition(true);
        AudioLog.info("VEEditor", "setEnableEffectCanvas: true");
        TEInterface.setEnableEffectCanvas(true);
        AudioLog.info("VEEditor", "enableHighSpeed true");
        TEInterface.enableHighSpeed(true);
        VERuntime.getInstance().editorConfigured = true;
        EventPoster eventPoster = EventPoster.INSTANCE;
        eventPoster.postEvent("enter_mrc_page", (JSONObject) null);
        CommonUtils commonUtils = CommonUtils.INSTANCE;
        commonUtils.setDeviceSN(this.deviceSn);
        SplashVM viewModel = getViewModel();
        AppStateStore appStateStore = AppStateStore.INSTANCE;
        // The count comes from the "app_state_first" cache and is 0 when absent.
        int enterCount = AppStateStore.getCache("app_state_first").getInt("enter_mrc_main", 0);
        this.enterMrcCount = enterCount;
        // Counts 0 and 1 show the tutorial. From 2 on, the activity finishes before creating a
        // player or task, so release finds both null.
        if (enterCount > 1) {
            getViewModel().navigateToMain();
            finish();
            return;
        }
        eventPoster.pushEventTime("end_tutorial");
        // play_cnt is the stored count plus one, so it is 1 on the first showing.
        eventPoster.postEvent("play_tutorial", MapsKt.mapOf(new Pair<>("play_cnt", Integer.valueOf(this.enterMrcCount + 1))));
        VideoEditorWrapper videoEditorWrapper = new VideoEditorWrapper(null);
        SurfaceView surfaceView = getBinding().surfaceView;
        VideoEditorWrapper.initWithDefaults(videoEditorWrapper, surfaceView, 0, 0, 6);
        // The return value is used below as the video's total length when sizing the last section.
        int initCanvasFromPath = videoEditorWrapper.initCanvasFromPath(AssetsHelper.INSTANCE.getSplash());
        SplashVideoProgress splashVideoProgress = getBinding().splashProgress;
        String demoTitle = getString(R.string.guide_mrc_demo);
        String connectTitle = getString(R.string.guide_connect);
        String calibrationTitle = getString(R.string.guide_calibration);
        String takeTitle = getString(R.string.guide_take);
        // The first three lengths add up to 55070, so the fourth takes the rest and all four sum
        // to the returned value. A return of 70000, for instance, gives a last section of 14930.
        splashVideoProgress.setVideoSplit(new String[]{demoTitle, connectTitle, calibrationTitle, takeTitle}, new Integer[]{13350, 26500, 15220, Integer.valueOf(initCanvasFromPath - 55070)});
        videoEditorWrapper.setVolume(0.0f);
        videoEditorWrapper.prepare();
        this.tutorialPlayer = videoEditorWrapper;
        getBinding().splashProgress.setCallback(new SplashVideoProgress.Callback() {
            @Override
            public void onPlayDone() {
                // When the widget reports the end, playback restarts from 0, which makes the
                // tutorial loop.
                VideoEditorWrapper player = MrcSplashActivity.this.tutorialPlayer;
                if (player != null) {
                    player.seek(0);
                }
                VideoEditorWrapper player2 = MrcSplashActivity.this.tutorialPlayer;
                if (player2 != null) {
                    player2.play();
                }
            }

            @Override
            public void onProgressChanged(float progress, int duration) {
                MrcSplashActivity activity = MrcSplashActivity.this;
                if (!activity.trackingEnabled) {
                    return;
                }
                // Progress is a percentage of duration. The thresholds are running sums of the
                // section lengths (13350, 39850, 55070). For example, duration 61366 at progress
                // 50 gives position 30683, which falls in "connect".
                int position = (int) (duration * progress / 100);
                String section;
                if (position > 55070) {
                    section = "shoot";
                } else if (position > 39850) {
                    section = "adjust";
                } else if (position > 13350) {
                    section = "connect";
                } else {
                    section = "Demo";
                }
                if (TextUtils.isEmpty(activity.currentSection)) {
                    activity.currentSection = section;
                    EventPoster poster = EventPoster.INSTANCE;
                    poster.pushEventTime("stay_tutorial_section");
                    poster.postEvent("enter_tutorial_section", MapsKt.mapOf(new Pair<>("section_name", activity.currentSection)));
                } else if (!TextUtils.equals(activity.currentSection, section)) {
                    EventPoster poster = EventPoster.INSTANCE;
                    poster.postEvent("stay_tutorial_section", MapsKt.mapOf(new Pair[]{new Pair<>("section_name", activity.currentSection), new Pair<>("section_play_completion", Integer.valueOf(activity.getSectionPlayCompletion()))}));
                    activity.currentSection = section;
                    poster.pushEventTime("stay_tutorial_section");
                    poster.postEvent("enter_tutorial_section", MapsKt.mapOf(new Pair<>("section_name", activity.currentSection)));
                }
            }

            @Override
            public void onSeekPosition(int position) {
                // A seek from the widget moves the player and resumes it, so playback also
                // continues after a seek made while paused.
                VideoEditorWrapper player = MrcSplashActivity.this.tutorialPlayer;
                if (player != null) {
                    player.seek(position);
                }
                VideoEditorWrapper player2 = MrcSplashActivity.this.tutorialPlayer;
                if (player2 != null) {
                    player2.play();
                }
            }
        });
        // Refresh the shown play position every 200 ms
        ThreadUtils.SimpleTask<Object> positionTask = new ThreadUtils.SimpleTask<Object>() {
            @Override
            public Object doInBackground() {
                return 0;
            }

            @Override
            public void onSuccess(Object result) {
                VideoEditorWrapper player = MrcSplashActivity.this.tutorialPlayer;
                // Once release has nulled the player, position 0 is shown instead.
                int position = player == null ? 0 : player.getCurrentPosition();
                ((ActivityMrcSplashBinding) MrcSplashActivity.this.getBinding()).splashProgress.showCurPosition(position);
            }
        };
        this.positionTask = positionTask;
        // The first run is immediate and repeats every 200 ms on the IO pool until release cancels
        // it.
        ThreadUtils.executeByCustomAtFixRate(ThreadUtils.getIoPool(), positionTask, 0L, 200L, TimeUnit.MILLISECONDS);
    }

    @Override
    public void release() {
        // The task is cancelled first so it stops polling; the player is stopped before it is
        // released, and the nulled field makes the callbacks and lifecycle methods skip it.
        super.release();
        if (this.positionTask != null) {
            this.positionTask.cancel();
            this.positionTask = null;
        }
        VideoEditorWrapper videoEditorWrapper = this.tutorialPlayer;
        if (videoEditorWrapper != null) {
            videoEditorWrapper.stop();
        }
        VideoEditorWrapper videoEditorWrapper2 = this.tutorialPlayer;
        if (videoEditorWrapper2 != null) {
            videoEditorWrapper2.release();
        }
        this.tutorialPlayer = null;
    }

    // Returns the time popped from the "stay_tutorial_section" timer as a percentage of the
    // current section's length; for example, 6675 in "Demo" gives 6675 * 100 / 13350 = 50. The
    // result can pass 100 if a section stays on screen longer than its length, and an unknown or
    // empty section gives 0.
    public final int getSectionPlayCompletion() {
        long popEventTime = EventPoster.INSTANCE.popEventTime("stay_tutorial_section");
        String section = this.currentSection;
        switch (section) {
            case "adjust":
                return (int) ((popEventTime * 100) / 15220);
            case "Demo":
                return (int) ((popEventTime * 100) / 13350);
            case "shoot":
                return (int) ((popEventTime * 100) / 6296);
            case "connect":
                return (int) ((popEventTime * 100) / 26500);
            default:
                return 0;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The APM trace calls bracket super.onCreate, which marks the start and end of creation.
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcSplashActivity", "onCreate", true);
        super.onCreate(bundle);
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcSplashActivity", "onCreate", false);
    }

    @Override
    public int layoutId() {
        return R.layout.activity_mrc_splash;
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoEditorWrapper videoEditorWrapper = this.tutorialPlayer;
        if (videoEditorWrapper != null) {
            // Pausing here keeps the tutorial from playing while the activity is hidden; onResume
            // starts it again.
            videoEditorWrapper.pause();
        }
    }

    @Override
    public void onResume() {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcSplashActivity", "onResume", true);
        super.onResume();
        VideoEditorWrapper videoEditorWrapper = this.tutorialPlayer;
        if (videoEditorWrapper != null) {
            videoEditorWrapper.play();
        }
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcSplashActivity", "onResume", false);
    }

    @Override
    public void onStart() {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcSplashActivity", "onStart", true);
        super.onStart();
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcSplashActivity", "onStart", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcSplashActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
