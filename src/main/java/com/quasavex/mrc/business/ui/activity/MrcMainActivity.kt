/*
 * Runs a recording session with a headset reached over the local network: it reads the device's
 * serial and IP from the launching intent, builds a camera capture and an audio-video recorder
 * behind a RecorderController, and connects to the headset. initData does all the wiring in a
 * fixed order: drawer, camera, recorder, effect client, message listeners, then the connection.
 * The shared ConnectManager singleton is created on demand wherever it is read, and release()
 * unregisters from it, closes it and clears it. The drawer listener, surface callback and SLAM
 * message adapter are registered in initData and removed in release, so each pair must stay
 * matched.
 */
package com.quasavex.mrc.business.ui.activity

import android.app.Application
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import com.bef.effectsdk.FileResourceFinder
import com.bef.effectsdk.message.MessageCenter
import com.blankj.utilcode.util.ToastUtils
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.picovr.toplayer.R
import com.quasavex.mrc.base.data.store.AppStateStore
import com.quasavex.mrc.base.ui.activity.BaseVmDbActivity
import com.quasavex.mrc.base.utils.ContextHolder
import com.quasavex.mrc.business.lanserver.ConnectManager
import com.quasavex.mrc.business.lanserver.data.MrcAction
import app.recorder.control.EffectEventDispatcher
import app.recorder.control.SlamMessageAdapter
import app.recorder.control.GardaLorClient
import app.recorder.control.BindSdkListenerWrapper
import app.recorder.control.SinkDataLogger
import app.recorder.control.CameraConfig
import app.recorder.control.RecorderController
import com.quasavex.mrc.business.ui.dialog.FirstTipDialog
import com.quasavex.mrc.business.ui.viewmodel.CalibrationMessageListener
import com.quasavex.mrc.business.ui.viewmodel.MainVM
import com.quasavex.mrc.business.ui.viewmodel.LanServerObserver
import app.ui.main.PreviewSurfaceCallback
import com.quasavex.mrc.business.ui.viewmodel.RecordPageDataInit1
import com.quasavex.mrc.business.ui.viewmodel.RecordPageDataInit2
import com.quasavex.mrc.business.ui.viewmodel.RecordPageDataInit3
import com.quasavex.mrc.business.ui.viewmodel.RecordPageDataListenMessage1
import com.quasavex.mrc.business.utils.AcceleratedSensor
import com.quasavex.mrc.business.utils.AssetsHelper
import com.quasavex.mrc.business.utils.CommonUtils
import com.quasavex.mrc.business.utils.EventPoster
import com.quasavex.mrc.business.utils.IpV4Utils
import com.quasavex.mrc.databinding.ActivityMrcMainBinding
import com.ss.android.ttve.nativePort.TEBundle
import com.ss.android.vesdk.VEAudioEncodeSettings
import com.ss.android.vesdk.VECameraSettings
import com.ss.android.vesdk.VESize
import com.ss.android.vesdk.VEVideoEncodeSettings
import com.ss.android.vesdk.VEVolumeParam
import com.ss.android.vesdk.runtime.VEEffectConfig
import com.ss.android.vesdk.runtime.VERuntime
import com.vesdk.internal.camera.CameraModule
import com.vesdk.internal.core.ABConfig
import app.recorder.CameraCapture
import com.vesdk.internal.core.CaptureCallback
import com.vesdk.internal.core.CaptureEventListener
import com.vesdk.internal.core.CaptureStateListener
import com.vesdk.internal.core.LogUtil
import app.recorder.PreviewSettings
import com.vesdk.internal.core.TraceUtil
import app.recorder.AudioVideoRecorder
import app.recorder.stream.RecognizeConfigBuilder
import app.recorder.stream.cast.StreamSource
import com.vesdk.internal.hook.CaptureHooks
import java.lang.ref.WeakReference
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class MrcMainActivity : BaseVmDbActivity<MainVM, ActivityMrcMainBinding>() {

    /**
     * Lazy, so initData and release add and remove the same listener object. Opening and closing
     * report analytics by stage. In PROCESS_DEFAULT, opening starts named timers and closing reads
     * them back as stay_time. In PROCESS_ALTERNATE, both go to settingsData.reportStayEvent with
     * true or false.
     */
    private val mSimpleDrawerListener by lazy {
        object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                getViewModel().run {
                    // A clickable drawer consumes the taps it receives, so they do not reach the
                    // views behind it.
                    drawerView.isClickable = true
                    // 内容指引
                    if (processLiveData.value == MainVM.PROCESS_DEFAULT) {
                        EventPoster.run {
                            // 停留引导
                            pushEventTime("leave_mrc_instruction")
                            // is_pop_remind carries cautionTipFlag, which is 1 when the cached
                            // caution_tip value is 0 and 0 otherwise.
                            postEvent(
                                "click_mrc_instruction", mapOf(
                                    "from_stage" to "connect",
                                    "is_pop_remind" to cautionTipFlag
                                )
                            )
                            // 停留引导tab
                            pushEventTime("stay_mrc_instruction_tab")
                            // Mirrors the tab-stay event in onDrawerClosed, which repeats the same
                            // tab_name and enter_type values.
                            postEvent(
                                "enter_mrc_instruction_tab", mapOf(
                                    "from_stage" to "connect",
                                    "tab_name" to "lecture",
                                    "enter_type" to "auto"
                                )
                            )
                        }
                    } else if (processLiveData.value == MainVM.PROCESS_ALTERNATE) {
                        // In the alternate stage the settings data does its own stay reporting;
                        // true marks the open.
                        settingsData.reportStayEvent(true)
                    }
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                getViewModel().run {
                    // Only the default stage reads the timers back, matching the branch in
                    // onDrawerOpened that started them.
                    if (processLiveData.value == MainVM.PROCESS_DEFAULT) {
                        EventPoster.run {
                            // 离开引导tab
                            postEvent(
                                "stay_mrc_instruction_tab", mapOf(
                                    "from_stage" to "connect",
                                    "tab_name" to "lecture",
                                    "enter_type" to "auto",
                                    "stay_time" to popEventTime("stay_mrc_instruction_tab")
                                )
                            )
                            // 关闭引导
                            postEvent(
                                "leave_mrc_instruction", mapOf(
                                    "is_pop_remind" to cautionTipFlag,
                                    "from_stage" to "connect",
                                    "stay_time" to popEventTime("leave_mrc_instruction")
                                )
                            )
                        }
                    } else if (processLiveData.value == MainVM.PROCESS_ALTERNATE) {
                        settingsData.reportStayEvent(false)
                    }
                }
            }

            /**
             * On every slide step the drawer is raised above its siblings. A layout pass is then
             * requested so the new child order takes effect while the drawer moves.
             */
            override fun onDrawerSlide(drawerView: View, p1: Float) {
                mDrawerLayout.bringChildToFront(drawerView)
                mDrawerLayout.requestLayout()
            }
        }
    }


    /**
     * Assigned in initData. The drawer listener and release both use it, so touching it before
     * initData throws an uninitialized-property exception.
     */
    private lateinit var mDrawerLayout: DrawerLayout

    /**
     * Derived in initData from the cached caution_tip value: a stored 0, or a missing key, gives
     * 1. It is sent as is_pop_remind in the drawer events.
     */
    private var cautionTipFlag = 0

    /**
     * Built once so that release removes the exact callback object that initData added to the
     * surface holder.
     */
    private val surfaceCallback by lazy { PreviewSurfaceCallback(getViewModel()) }

    /**
     * Kept so release can remove from MessageCenter the same adapter instance that initData added.
     */
    private var slamMessageAdapter: SlamMessageAdapter? = null

    /**
     * Teardown in a set order. First the recording timer stops and action 1003 is sent. Then
     * encoding is disabled and the controller is stopped and released. Last, the LAN callback is
     * unregistered, the client and discovery are closed, and the singleton is dropped. Listeners
     * added in initData are removed at the end.
     */
    override fun release() {
        super.release()
        val vm = getViewModel()
        vm.settingsData.run {
            // The flags are set before stopTimer, so anything that reacts to the stop already sees
            // discardOnStop as true.
            if (timerRunning) {
                discardOnStop = true
                recordButtonState.value = true
            }
            timer.stopTimer()
            sendAction(MrcAction(1003))
        }

        vm.run {
            setEncodingEnabled(false)

            lanServer?.stop()
            lanServer?.release()
            lanServer = null

            // Ensures a manager exists before lanHandler is removed, so this works even if nothing
            // created one earlier.
            if (ConnectManager.instance == null) {
                ConnectManager.instance = ConnectManager()
            }
            val manager = ConnectManager.instance!!
            val callback = lanHandler
            if (manager.callbacks.contains(callback)) {
                manager.callbacks.remove(callback)
            }

            if (ConnectManager.instance == null) {
                ConnectManager.instance = ConnectManager()
            }
            val closingManager = ConnectManager.instance!!
            // The client is closed with code 1000 and no reason, and discovery is stopped.
            // Clearing the instance afterwards means the next access builds a fresh manager.
            closingManager.client?.close(1000, null)
            closingManager.client = null
            closingManager.discovery?.stop()
            closingManager.discovery = null
            ConnectManager.instance = null
        }
        EventPoster.clearEventTime()
        mDrawerLayout.removeDrawerListener(mSimpleDrawerListener)
        binding.surfaceView.holder.removeCallback(surfaceCallback)
        slamMessageAdapter?.let { MessageCenter.removeListener(it) }
        slamMessageAdapter = null

    }

    private var selectedIndex: Int = -1


    /**
     * Runs the whole session setup. Intent extras are read, the drawer is configured, then the
     * camera capture and recorder are built and attached to a RecorderController. The effect
     * client connects, message listeners are registered on ConnectManager, and the connection to
     * lanIp starts. First-run tips and analytics come last. If the application context cannot be
     * resolved, the exception at the effect-client step stops everything after it.
     */
    override fun initData(savedInstanceState: Bundle?) {
        binding.viewModel = getViewModel()
        getViewModel().run {
            intent.getStringExtra("sn").also {
                val ip = intent.getStringExtra("ip")
                val deviceName = intent.getStringExtra("device_name")
                // If sn or ip is missing or empty, the activity is finished. Otherwise both are
                // stored, and deviceName replaces the view model's value only when the extra is
                // present.
                if (TextUtils.isEmpty(it) || TextUtils.isEmpty(ip)) {
                    mainActivity.finish()
                } else {
                    lanSn = it!!
                    lanIp = ip!!
                    deviceName?.let {
                        this.deviceName = deviceName
                    }
                }
            }
        }

        binding.drawerLayout.run {
            addDrawerListener(mSimpleDrawerListener)
            // With the lock closed, the user cannot swipe the drawer open. Only the resultLiveData
            // observer below opens or closes it, since lock mode affects gestures but not
            // openDrawer or closeDrawer. A transparent scrim leaves the content behind undimmed.
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            setScrimColor(Color.TRANSPARENT)
            mDrawerLayout = this
        }
        getViewModel().resultLiveData.observe(this) {
            // The first value of each result pair feeds a StageCoroutine in lifecycleScope, which
            // is cancelled when the activity is destroyed. The second value decides whether the
            // end drawer opens or closes with animation.
            lifecycleScope.launch(block = StageCoroutine(it.first, this@MrcMainActivity))
            mDrawerLayout.run {
                if (it.second) {
                    openDrawer(GravityCompat.END)
                } else {
                    closeDrawer(GravityCompat.END, true)
                }
            }

        }

        // Camera capture and recorder setup
        val recordVm = getViewModel()
        val controller = RecorderController(recordVm.mainActivity)
        // The engine flag, AB value and effect resource finder are set before any capture object
        // is created, so the capture sees them from the start.
        VERuntime.getInstance().useNewEngine = true
        val abConfig = ABConfig.getInstance()
        abConfig.putInt("ve_titan_hw_dec_res_min_side", 0)
        abConfig.commit()
        val finder = FileResourceFinder(AssetsHelper.INSTANCE.models)
        VEEffectConfig.setResourceFinder(finder)
        VEEffectConfig.configEffect("", "nexus")
        val cameraSettings = VECameraSettings()
        cameraSettings.cameraType = VECameraSettings.CAMERA_TYPE.TYPE2
        cameraSettings.enableStabilization = false
        cameraSettings.previewSize = VESize(1080, 1920)
        // Falls back to "-1" when the AB config has no wide_camera_id.
        cameraSettings.wideCameraId = ABConfig.getInstance().getString("wide_camera_id", "-1")
        cameraSettings.facingId = VECameraSettings.CAMERA_FACING_ID.FACING_BACK
        val capture = CameraCapture()
        capture.listener = null
        val context = controller.context
        // Paired with TraceUtil.end() further down; the section covers the capture's configuration
        // and hook registration.
        TraceUtil.begin("VECameraCapture-init")
        capture.context = context
        capture.cameraSettings = cameraSettings
        val config = capture.createConfig(cameraSettings)
        val oldConfig = capture.cameraConfig
        // Keep the session of a camera that is still open
        if (oldConfig != null && config != null && oldConfig.openState == 2) {
            if (config.mode != 2) {
                config.mode = 2
            }
            config.openState = 2
            config.cameraSession = oldConfig.cameraSession
            config.reuseSession = true
        }
        capture.cameraConfig = config
        CameraModule.init(LogUtil.logListener, CaptureEventListener(capture))
        // The state listener and callback are both bound to this capture instance, so hook events
        // report against it.
        CaptureHooks.stateListener = CaptureStateListener(capture)
        val captureCallback = CaptureCallback(capture)
        CaptureHooks.callbackRef = WeakReference(captureCallback)
        TraceUtil.end()
        controller.cameraCapture = capture

        val stateListener = recordVm.settingsData.pageListener
        val previewSettings = PreviewSettings()
        // Uses the AB config count when one is set, otherwise keeps the PreviewSettings default.
        previewSettings.maxCountOfBufCache = ABConfig.getInstance()
            .getInt("ve_titan_max_count_of_render_frame_buffer", previewSettings.maxCountOfBufCache)
        LogUtil.log("VEPreviewSettings", "AB maxCountOfBufCache: " + previewSettings.maxCountOfBufCache)
        previewSettings.renderMode = 2
        val recorder = AudioVideoRecorder(CameraConfig.getStoragePath(), CameraConfig.getAppContext())
        // Any exception from listener wiring or prepare is printed and setup continues; the
        // recorder is assigned to the controller either way.
        try {
            val commonCallback = EffectEventDispatcher(recorder, stateListener)
            val teRecorder = recorder.videoRecorder
            LogUtil.log("TERecorder", "setCommonCallback...")
            teRecorder.eventListener = commonCallback
            recorder.videoRecorder.externalAudio = true
            LogUtil.log("TERecorderBase", "attach VEAudioCapture from other")
            val recordCapture = controller.cameraCapture
            // The video output is MP4 at 1920 by 1080 with hardware encoding allowed; audio uses a
            // default builder.
            val videoBuilder = VEVideoEncodeSettings.Builder(1)
            videoBuilder.settings.mRecordingMp4 = true
            videoBuilder.setVideoRes(1920, 1080)
            videoBuilder.settings.isSupportHWEncoder = true
            val videoSettings = videoBuilder.build()
            val audioBuilder = VEAudioEncodeSettings.Builder()
            recorder.prepare(recordCapture, videoSettings, VEAudioEncodeSettings(audioBuilder), previewSettings)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        controller.recorder = recorder
        val teRecorder = recorder.videoRecorder
        teRecorder.recordParams.micSource = 3
        teRecorder.recorderInterface.setInt("RecordMicConfig", 2)
        val name = recordVm.lanSn
        // Runs only when the controller has no effect handler yet. It builds the recognition
        // config with two stream sources and the headset serial as name, creates a GardaLorClient
        // with a logging data listener, and connects it. The client is stored on the controller
        // before connect.
        if (controller.effectHandler == null) {
            val builder = RecognizeConfigBuilder()
            builder.sources.add(StreamSource(2, 10000, 0))
            builder.sources.add(StreamSource(1, 1000, 1))
            builder.appKey = "YOUR_APP_KEY"
            builder.appSecret = "YOUR_APP_SECRET"
            builder.appId = "YOUR_APP_ID"
            builder.token = "YOUR_ACCESS_TOKEN"
            builder.name = name
            // Resolve the application through ActivityThread when it is not cached yet
            if (ContextHolder.applicationContext == null) {
                try {
                    val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null)
                    ContextHolder.applicationContext = app as Application
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                } catch (e: NoSuchMethodException) {
                    e.printStackTrace()
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                }
            }
            val application = ContextHolder.applicationContext
                ?: throw Exception("ContextHolder.applicationContext Reflection Failed.")
            builder.application = application
            val client = GardaLorClient()
            client.dataListener = SinkDataLogger()
            controller.effectHandler = client
            client.connect(builder, BindSdkListenerWrapper(null))
        }
        // With trackIndex -1, the check at 347 fails (-1 >= 0 is false), so the else branch sets
        // volume 0.0 for the whole recorder rather than for one track bundle.
        val volumeParam = VEVolumeParam()
        volumeParam.volume = 0.0f
        volumeParam.trackIndex = -1
        val volumeRecorder = controller.recorder
        if (volumeRecorder != null) {
            val volumeTarget = volumeRecorder.videoRecorder
            if (volumeParam.trackIndex >= 0) {
                val bundle = TEBundle.obtain()
                bundle.setFloat("Volume", volumeParam.volume)
                bundle.setInt("TrackIndex", volumeParam.trackIndex)
                volumeTarget.recorderInterface.setBundle("setVolume", bundle)
            } else {
                volumeTarget.recorderInterface.setFloat("setVolume", volumeParam.volume)
            }
        }
        val messageListener = recordVm.connectionHandler.messageListener
        // The adapter forwards MessageCenter messages to connectionHandler's messageListener; it
        // is stored so release can remove it.
        val slamAdapter = SlamMessageAdapter(messageListener)
        slamMessageAdapter = slamAdapter
        MessageCenter.addListener(slamAdapter)
        // From here on the view model's lanServer is this controller, so release's stop and
        // release calls act on it.
        recordVm.lanServer = controller
        recordVm.settingsData.run {
            // Each observer is tied to the activity's lifecycle and wraps settingsData, reacting
            // to the green screen, lag adjust and recording flags.
            greenScreenState.observe(viewModel.mainActivity, RecordPageDataInit1(this))
            lagAdjustState.observe(viewModel.mainActivity, RecordPageDataInit2(this))
            recordingState.observe(viewModel.mainActivity, RecordPageDataInit3(this))
        }
        binding.surfaceView.holder.addCallback(surfaceCallback)

        // Message observers on the LAN connection
        val listenVm = getViewModel()
        val calibrationPageData = listenVm.connectionHandler
        // Three observers on the manager's message LiveData follow: calibration, record page and
        // LAN server. Each is bound to the activity lifecycle, and each access first ensures the
        // singleton exists.
        if (ConnectManager.instance == null) {
            ConnectManager.instance = ConnectManager()
        }
        ConnectManager.instance!!.message.observe(
            calibrationPageData.mainVM.mainActivity,
            CalibrationMessageListener(calibrationPageData)
        )
        val recordPageData = listenVm.settingsData
        if (ConnectManager.instance == null) {
            ConnectManager.instance = ConnectManager()
        }
        ConnectManager.instance!!.message.observe(
            recordPageData.viewModel.mainActivity,
            RecordPageDataListenMessage1(recordPageData)
        )
        if (ConnectManager.instance == null) {
            ConnectManager.instance = ConnectManager()
        }
        ConnectManager.instance!!.message.observe(listenVm.mainActivity, LanServerObserver(listenVm))
        if (ConnectManager.instance == null) {
            ConnectManager.instance = ConnectManager()
        }
        val callbackManager = ConnectManager.instance!!
        val connectCallback = listenVm.lanHandler
        // The add is guarded so a repeated initData does not register lanHandler twice; release
        // removes it again.
        if (!callbackManager.callbacks.contains(connectCallback)) {
            callbackManager.callbacks.add(connectCallback)
        }

        getViewModel().lanServer?.setResourcePaths(AssetsHelper.INSTANCE.stickers)

        // Sparrow devices send nothing; Phoenix devices send command 3 and all others command 2.
        if (!CommonUtils.isSparrow()) {
            getViewModel().dispatchCommand(
                if (CommonUtils.isPhoenix()) {
                    3
                } else {
                    2
                }
            )
        }
        getViewModel().lanIp.let {
            if (ConnectManager.instance == null) {
                ConnectManager.instance = ConnectManager()
            }
            // The connection starts only after every observer and the lanHandler callback above
            // are in place.
            ConnectManager.instance!!.connect(
                it
            )
        }
        AppStateStore.getCache("app_state_first").let {
            // A stored 0, or a missing key, means the caution tip is still pending. Then
            // cautionTipFlag becomes 1 and the instruction coroutine starts on the IO dispatcher;
            // any other value gives flag 0 and no coroutine.
            val flag = it.getInt("caution_tip", 0)
            cautionTipFlag = if (flag == 0) 1 else 0
            binding.topBar.setCautionTipVisible(flag)
            if (flag == 0) {
                lifecycleScope.launch(Dispatchers.IO, block = MrcInstructionCoroutine(this@MrcMainActivity))
            }
        }
        var ip = getViewModel().lanIp
        if (TextUtils.isEmpty(ip)) {
            ip = "0.0.0.0"
        }
        IpV4Utils.checkSameWifi(ip!!, WifiCheckCallback(this))

        // function_tip defaults to true, so the dialog shows whenever the key has never been
        // written.
        if (AppStateStore.getCache("app_state_first").getBoolean(
                "function_tip", true
            )
        ) {
            FirstTipDialog().show(this)
        }
        mAcceleratedSensor.create()
        // Starts the stay_mrc_connect timer and posts the connect-stage entry and
        // instruction-shown events.
        EventPoster.run {
            pushEventTime("stay_mrc_connect")
            postEvent("enter_mrc_connect", null as JSONObject?)
            postEvent("show_mrc_instruction", mapOf("from_stage" to "connect"))

        }

    }

    /**
     * Lazy, so the sensor object exists only once create() is called in initData. Device movement
     * shows the move tip only in PROCESS_ALTERNATE.
     */
    private val mAcceleratedSensor: AcceleratedSensor by lazy {
        object : AcceleratedSensor(this) {
            override fun onDeviceMoved() {
                if (getViewModel().processLiveData.value == MainVM.PROCESS_ALTERNATE) {
                    ToastUtils.showShort(CommonUtils.getResString(R.string.move_tips))
                }
            }
        }
    }

    /**
     * Each lifecycle override brackets the super call with a start trace (true) and an end trace
     * (false) under the activity's class name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcMainActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcMainActivity", "onCreate", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcMainActivity", "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcMainActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcMainActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcMainActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.quasavex.mrc.business.ui.activity.MrcMainActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    override fun layoutId(): Int {
        return R.layout.activity_mrc_main
    }

    /**
     * Registered during construction, as registerForActivityResult must be called before the
     * activity starts. A RESULT_OK sets recordingState to true, which reaches the
     * RecordPageDataInit3 observer added in initData.
     */
    val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // 重新开始镜像
                getViewModel().settingsData.recordingState.value = true
            }
        }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
