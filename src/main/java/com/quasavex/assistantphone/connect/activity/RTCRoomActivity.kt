/*
 * Runs the phone side of a screencast room. It joins the room, shows the remote user's video, and
 * lets the user toggle mic publishing, remote audio muting, aspect ratio and a pointer spotlight
 * mode. Room events from the RTC room manager reach the listener callbacks, which hand their work
 * to runOnUiThread through runnables that read and write this activity's public fields, such as
 * remoteUid, extraInfo and remoteAudioPublished. setContentView builds the view binding that most
 * UI methods need, so those methods return early until it exists and again after onDestroy clears
 * it. Leaving always goes through releaseEngine, which isStopped guards so that capture is stopped
 * and the room is left only once.
 */
package com.quasavex.assistantphone.connect.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.view.GestureDetector
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.icons.Icons
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.bytedance.picovr.toplayer.R
import com.bytedance.router.annotation.Autowired
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistantphone.base.MiddlewareActivity
import com.quasavex.assistantphone.connect.databinding.ConnectActivityRoomBinding
import com.quasavex.assistantphone.connect.domain.cast.data.ExtraInfo
import com.quasavex.assistantphone.connect.widget.MicCommonActionbar
import com.ss.bytertc.engine.RTCEngine
import com.ss.bytertc.engine.VideoCanvas
import com.ss.bytertc.engine.data.MuteState
import com.ss.bytertc.engine.data.StreamIndex
import com.ss.bytertc.engine.type.MediaStreamType
import app.util.AppUtils2
import app.permission.PermissionHelper
import app.connect.device.BooleanResultCallback
import app.connect.callback.DirectionGuideTouchListener
import app.connect.callback.RoomBackClickListener
import app.connect.callback.RoomCastFromRunnable
import app.connect.callback.RoomDirectionClickListener
import app.connect.callback.RoomJoinRunnable
import app.connect.callback.RoomProgressRunnable
import app.connect.callback.RoomRatioClickListener
import app.connect.callback.RoomStatusListenerForwarder
import app.assistant.phone.connect.callback.RoomUserLeaveRunnable
import app.connect.callback.RoomVrVolumeClickListener
import app.connect.callback.RtcGestureTouchListener
import app.connect.callback.RtcRoomAutoStartRunnable
import app.connect.callback.RtcRoomMessageRunnable
import app.connect.callback.RtcRoomRefreshRunnable
import app.connect.callback.SpotlightToggleClickListener
import app.assistant.phone.connect.cast.control.aspect.AspectMode
import app.assistant.phone.connect.cast.control.pointer.PointerController
import app.assistant.phone.connect.cast.control.pointer.PointerControllerImpl
import app.report.ScreencastStatTracker
import app.analytics.EventTracker
import app.rtc.room.RtcRoomManager
import app.network.util.NetworkUtils2
import com.bytedance.ies.powerpermissions.PermissionUtil
import android.net.ConnectivityManager
import java.lang.ref.WeakReference

@RouteUri("sslocal://assistant_local/connect/rtc_room")
@SuppressLint("NonConstantResourceId")
class RTCRoomActivity : MiddlewareActivity(), RtcRoomManager.RoomAudioVideoListener {

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        @JvmField
        val TAG: String = RTCRoomActivity::class.java.simpleName
        /**
         * These are the two indexes that applyAspectMode tells apart: 1 maps to FullScreen and 2
         * to WidthEqualsHeight there.
         */
        @JvmField
        val renderModes = intArrayOf(1, 2)
    }

    /**
     * Created in onRemoteUserInfo only when the remote side reports pointer support, so it stays
     * null otherwise.
     */
    @JvmField
    var pointerController: PointerController? = null
    /**
     * Set once by releaseEngine so that every later call returns at once.
     */
    var isStopped = false
    /**
     * Set by startMicCapture so that repeated updateMicUi calls, such as one on every onResume,
     * start engine capture only once.
     */
    var isAudioCapturing = false
    @JvmField
    var retryCount = 0

    /**
     * onCreate fills this from the "room_id" intent extra and passes it to ScreencastStatTracker,
     * using "" when it is null.
     */
    @JvmField
    @Autowired(name = "room_id")
    var roomId: String? = null

    @JvmField
    @Autowired(name = "send_type")
    var sendType: String? = null

    /**
     * Holds the last state applied by setRemoteAudioMuted; it changes only when both the engine
     * and the binding existed at that call.
     */
    @JvmField
    var remoteAudioMuted = false
    /**
     * Set by onAudioCaptureChanged; updateMicUi reads it to pick the action bar status icon and to
     * show or hide the volume view.
     */
    var remoteAudioPublished = false

    /**
     * Created in onCreate; every reporting call goes through ?. or an early return, so nothing is
     * reported before then.
     */
    @JvmField
    var screencastReporter: ScreencastStatTracker? = null

    override fun getLayoutId(): Int {
        return R.layout.connect_activity_room
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    /**
     * Non-null from the end of setContentView until onDestroy; the UI methods return early while
     * it is null.
     */
    @JvmField
    var viewBinding: ConnectActivityRoomBinding? = null

    /**
     * Written only by applyAspectMode; it stays Unknown until onCreate applies index 1.
     */
    @JvmField
    var aspectMode: AspectMode = AspectMode.Unknown

    /**
     * Read by updateMicPublish in onCreate to decide whether audio is published, and by
     * updateMicUi to pick the mic on/off icon.
     */
    @JvmField
    var micOff: Boolean = true // mic is off by default

    /**
     * Mirrors the last value passed to setControlsVisible; onCreate hands its initial true to
     * showControlsTemporarily.
     */
    @JvmField
    var controlsVisible = true

    /**
     * Stays empty until onRemoteUserInfo receives a non-empty uid; bindRemoteVideo and
     * muteRemoteAudio use it as it stands, so calls made earlier target "".
     */
    var remoteUid = ""

    /**
     * Stays a default instance until remote info arrives; isSupportPointer controls the guide
     * button, streamVersion picks the video stream index and castFrom feeds the title.
     */
    var extraInfo = ExtraInfo()

    /**
     * Switches the window to edge-to-edge full screen with hidden system bars that reappear
     * briefly on a swipe, then schedules the room join and starts listening for connectivity
     * changes.
     */
    override fun initViews() {
        val window = window
        if (window != null) {
            // Enable immersive FullScreen (hide outside navigation)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            // Lets content draw behind the system bars; the transparent bar colours keep
            // reappearing bars from tinting the video.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val controller = ViewCompat.getWindowInsetsController(window.decorView)
            if (controller != null) {
                window.navigationBarColor = Color.TRANSPARENT
                window.statusBarColor = Color.TRANSPARENT
                controller.hide(WindowInsetsCompat.Type.systemBars())
                controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                // layoutInDisplayCutoutMode exists only from API 28, so older devices skip the
                // cutout setting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val layoutParams = window.attributes
                    // 允许内容区域绘制至全屏
                    layoutParams.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    // The copied attributes must be assigned back for the window to apply the new
                    // cutout mode.
                    window.attributes = layoutParams
                }
            }
        }

        // The join runs from the view's message queue, after the current setup step has finished.
        contentView.post(RoomJoinRunnable(this))

        // onDestroy unregisters this same receiver instance.
        app.bootstrap.AppUtils2.registerConnectivityReceiver(this, networkReceiver)
    }

    /**
     * Forwards room events while holding the activity only weakly; releaseEngine removes this
     * exact instance from the manager's listeners, so it must not be replaced.
     */
    @JvmField
    val eventHandler: RtcRoomManager.RoomAudioVideoListener =
        RoomStatusListenerForwarder(WeakReference(this))

    /**
     * Handles only the connectivity-change action: a lost connection shows the network error
     * snackbar, and a connection over mobile data logs an event and shows the data-usage snackbar.
     * Any other connected network shows nothing.
     */
    val networkReceiver: BroadcastReceiver =  object : BroadcastReceiver() {
            override fun onReceive(context2: Context, intent: Intent) {
                val action = intent.action
                if ("android.net.conn.CONNECTIVITY_CHANGE" == action) {
                    val isConnected = NetworkUtils2.isNetworkConnected()
                    Logger.d(TAG, "onReceive $action, isConnected $isConnected")
                    if (!isConnected) {
                        showSnackbar(getString(R.string.connect_network_error))
                    } else {
                        // mobile data: an available network of type 0 (TYPE_MOBILE)
                        val info = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
                        // getActiveNetworkInfo can return null when no network is active, which
                        // counts here as not using mobile data.
                        val shouldShow = info != null && info.isAvailable && info.type == 0
                        Logger.i(TAG, "notifyIfMobileData $shouldShow")
                        if (shouldShow) {
                            EventTracker.INSTANCE.track("show_not_using_wifi_toast", emptyMap())
                            showSnackbar(getString(R.string.aio_remote_casting_using_data))
                        }
                    }
                }
            }
        }

    /**
     * Turns the micOff flag into unpublishing (true) or publishing (false) the audio stream;
     * capture itself is not touched. Without an engine, ret is null and only the log records the
     * attempt.
     */
    fun updateMicPublish(micOff: Boolean) {
        val ret = if (micOff) {
            getEngine()?.unpublishStream(MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO)
        } else {
            getEngine()?.publishStream(MediaStreamType.RTC_MEDIA_STREAM_TYPE_AUDIO)
        }
        Logger.i(TAG, "updateMicStatus ${getEngine()} -> $micOff ret = $ret")
    }

    /**
     * A null or empty name gives the generic cast title; otherwise the name is formatted into the
     * casting title. For example, castFrom "" gives connect_cast_title.
     */
    fun updateTitle(specificTitle: String?) {
        val binding = viewBinding ?: return
        val title = if(!TextUtils.isEmpty(specificTitle)) {
            getString(R.string.connect_casting_title, specificTitle)
        } else {
            getString(R.string.connect_cast_title)
        }
        binding.commonActionbar.setTitle(title)
    }

    /**
     * Reads the shared room manager's engine on every call; it may be null, so every caller uses
     * ?. or checks for null.
     */
    fun getEngine(): RTCEngine? {
        return RtcRoomManager.Holder.INSTANCE.engine
    }

    /**
     * Builds the binding by hand, throwing NullPointerException with the resource name if any
     * required id is missing; the root view must be a ConstraintLayout or the cast throws. It then
     * wires the click and touch listeners.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)

        fun <T : View> requireView(id: Int): T = view.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val castAspectRatio = requireView<AppCompatTextView>(R.id.cast_aspect_ratio)
        val commonActionbar = requireView<MicCommonActionbar>(R.id.common_actionbar)
        val gradientBottom = requireView<View>(R.id.gradient_bottom)
        val gradientLeft = requireView<View>(R.id.gradient_left)
        val gradientRight = requireView<View>(R.id.gradient_right)
        val gradientTop = requireView<View>(R.id.gradient_top)
        val remoteVideoContainer = requireView<FrameLayout>(R.id.remote_video_container)
        val rightBar = requireView<LinearLayoutCompat>(R.id.right_bar)
        val switchLocalAudio = requireView<AppCompatTextView>(R.id.switch_local_audio)
        val switchLocalMic = requireView<AppCompatTextView>(R.id.switch_local_mic)
        val tvRemoteGuide = requireView<AppCompatTextView>(R.id.tv_remote_guide)

        val binding = ConnectActivityRoomBinding(
            view as ConstraintLayout,
            castAspectRatio,
            commonActionbar,
            gradientBottom,
            gradientLeft,
            gradientRight,
            gradientTop,
            remoteVideoContainer,
            rightBar,
            switchLocalAudio,
            switchLocalMic,
            tvRemoteGuide,
        )
        // The guide starts unselected, and SpotlightToggleClickListener toggles from this state.
        binding.tvRemoteGuide.isSelected = false
        binding.tvRemoteGuide.setOnClickListener(
            SpotlightToggleClickListener(this, binding)
        )
        setPointerGuideSelected(binding.tvRemoteGuide.isSelected)

        // back
        binding.commonActionbar.setOnLeftIconClickListener(RoomBackClickListener(this))
        // local mic
        binding.switchLocalMic.setOnClickListener(RoomDirectionClickListener(this))
        // remote audio
        binding.switchLocalAudio.setOnClickListener(RoomVrVolumeClickListener(this))
        // ratio
        binding.castAspectRatio.setOnClickListener(RoomRatioClickListener(this))

        // Every touch on the root passes through the GestureDetector, which reports recognised
        // gestures to DirectionGuideTouchListener.
        val guideTapListener = DirectionGuideTouchListener(binding, this)
        val gestureDetector = GestureDetector(this@RTCRoomActivity, guideTapListener)
        binding.root.setOnTouchListener(RtcGestureTouchListener(gestureDetector))

        // The binding is published last, so methods guarded by viewBinding stay no-ops while the
        // wiring above runs.
        viewBinding = binding
    }

    /**
     * Ignores a null or empty uid. Otherwise it stores the uid and extra info, updates the title
     * and guide, creates a pointer controller when the remote supports one, and finally posts the
     * cast-from UI update to the UI thread.
     */
    override fun onRemoteUserInfo(uid: String?, extraInfo: ExtraInfo) {
        Logger.i(TAG, "onUserJoined $uid $extraInfo")
        if (uid.isNullOrEmpty()) return
        runOnUiThread {
            remoteUid = uid

            Logger.i(TAG, "onExtraInfoReady() called with: extraInfo = [$extraInfo]")
            this.extraInfo = extraInfo

            updateTitle(extraInfo.castFrom)

            // Reapplies the current selection so the guide's visibility follows the newly received
            // isSupportPointer.
            setPointerGuideSelected(viewBinding?.tvRemoteGuide?.isSelected ?: false)

            if (extraInfo.isSupportPointer) {
                pointerController = PointerControllerImpl(remoteUid)
            }

            runOnUiThread(RoomCastFromRunnable(this, extraInfo))
        }
    }

    /**
     * Does not call super. It logs the exit click, reports that the popup was shown and asks for
     * confirmation; only the positive button reports the end, releases the engine and finishes, so
     * the later onDestroy release is a no-op.
     */
    override fun onBackPressed() {
        screencastReporter?.let { tracker ->
            EventTracker.INSTANCE.track(
                "click_exit_screencast",
                mapOf("room_id" to tracker.roomId, "send_type" to tracker.sendType)
            )
        }
        screencastReporter?.reportShowExitPopup(false)
        DialogHelper.showSimpleConfirmDialog(
            this,
            subtitle = getString(R.string.connect_casting_quit_enquiry),
            negativeBtnText = getString(R.string.connect_casting_quit_enquiry_cancel),
            positiveBtnText = getString(R.string.connect_casting_quit_enquiry_ok),
            onCancel = {
                screencastReporter?.reportExitPopupClick(false, "cancel")
            },
            onConfirm = {
                screencastReporter?.reportExitPopupClick(false, "agree")
                screencastReporter?.reportEndReceive("phone", "click_end", "")
                Logger.i(TAG, "call finish")
                releaseEngine()

                finish()
            }
        )
    }

    /**
     * Selects the guide and hides the right-bar buttons together with the other controls. The
     * guide stays visible because setControlsVisible keeps a selected guide visible when the
     * pointer is supported.
     */
    fun enterSpotlight() {
        val binding = viewBinding ?: return
        setPointerGuideSelected(true)
        binding.switchLocalAudio.visibility = View.INVISIBLE
        binding.switchLocalMic.visibility = View.INVISIBLE
        binding.castAspectRatio.visibility = View.INVISIBLE
        setControlsVisible(false)
        showSnackbar(getString(R.string.aio_remote_casting_spotlight_on))

        screencastReporter?.reportSwitchStatus(true)
    }

    /**
     * Cancels any pending auto-hide first, so repeated calls restart one 5000 ms timer instead of
     * stacking several. For example, showing at t hides at t+5000 ms unless the method is called
     * again; hiding cancels the timer without rescheduling it.
     */
    fun showControlsTemporarily(show: Boolean) {
        setControlsVisible(show)
        contentView.removeCallbacks(hideControlsRunnable)
        if (show) {
            contentView.postDelayed(hideControlsRunnable, 5000)
        }
    }

    /**
     * Kept as a single instance so that removeCallbacks in showControlsTemporarily can find and
     * cancel it.
     */
    val hideControlsRunnable: Runnable = RtcRoomAutoStartRunnable(this)

    /**
     * The action bar and gradients use GONE, while the right-bar buttons use INVISIBLE so they
     * keep their layout space. With pointer support, the guide stays visible while the controls
     * are visible or it is selected; without support, it is always invisible.
     */
    fun setControlsVisible(visible: Boolean) {
        val binding = viewBinding ?: return
        binding.commonActionbar.visibility = if (visible) View.VISIBLE else View.GONE
        binding.gradientTop.visibility = if (visible) View.VISIBLE else View.GONE
        binding.gradientLeft.visibility = if (visible) View.VISIBLE else View.GONE
        binding.gradientBottom.visibility = if (visible) View.VISIBLE else View.GONE
        binding.gradientRight.visibility = if (visible) View.VISIBLE else View.GONE
        if (extraInfo.isSupportPointer) {
            binding.tvRemoteGuide.visibility = if (visible || binding.tvRemoteGuide.isSelected)
                View.VISIBLE else View.INVISIBLE
        } else {
            binding.tvRemoteGuide.visibility = View.INVISIBLE
        }
        binding.switchLocalMic.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.switchLocalAudio.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.castAspectRatio.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        controlsVisible = visible
    }

    /**
     * Shows the guide (VISIBLE) whenever the pointer is supported, whatever the controls' state,
     * and swaps its top drawable between the on and off icons.
     */
    fun setPointerGuideSelected(selected: Boolean) {
        val binding = viewBinding ?: return
        binding.tvRemoteGuide.isSelected = selected
        binding.tvRemoteGuide.visibility = if (extraInfo.isSupportPointer)
            View.VISIBLE else View.GONE
        binding.tvRemoteGuide.setCompoundDrawablesWithIntrinsicBounds(
            null, ResourcesCompat.getDrawable(resources, if (selected)
                R.drawable.ic_remote_casting_guide_on
            else R.drawable.ic_remote_casting_guide_off, null), null, null
        )
    }

    /**
     * Replaces any earlier render view with a new full-size TextureView and attaches it to the
     * engine. A streamVersion below 1 uses the main stream, otherwise the screen stream; for
     * example, 0 gives MAIN and 1 gives SCREEN.
     */
    fun bindRemoteVideo(uid: String, renderMode: Int) {
        val binding = viewBinding ?: return
        val container = binding.remoteVideoContainer
        val videoView = TextureView(this)
        val videoParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        // Clearing the container first keeps exactly one render view, since every aspect change
        // creates a new one.
        container.removeAllViews()
        container.addView(videoView, videoParams)
        val canvas = VideoCanvas()
        canvas.renderView = videoView
        canvas.uid = uid
        canvas.isScreen = false
        canvas.renderMode = renderMode

        val streamIndex = if (extraInfo.streamVersion < 1)
            StreamIndex.STREAM_INDEX_MAIN else StreamIndex.STREAM_INDEX_SCREEN
        Logger.i(TAG, "setRemoteVideoCanvas StreamIndex $streamIndex"
                + " streamVersion = " + extraInfo.streamVersion)
        getEngine()?.setRemoteVideoCanvas(uid, streamIndex, canvas)
    }

    /**
     * Shows the text of a string resource as a snackbar with the success icon.
     */
    fun showToast(@StringRes id: Int) {
        GlobalUIManager.showSnackbar(getString(id), iconRes = Icons.INSTANCE.toastSuccess)
    }

    fun showSnackbar(text: CharSequence) {
        GlobalUIManager.showSnackbar(text)
    }

    /**
     * Index 2 uses the 1:1 icon and render mode 2; any other index uses the full icon and render
     * mode 1. aspectMode becomes Unknown for indexes other than 1 and 2; for example, 3 renders
     * with mode 1 and the full icon but records Unknown.
     */
    fun applyAspectMode(index: Int) {
        var icon = R.drawable.connect_icon_aspect_full
        if (index == 2) {
            icon = R.drawable.connect_icon_aspect_1_1
            bindRemoteVideo(remoteUid, 2)
        } else {
            bindRemoteVideo(remoteUid, 1)
        }
        val binding = viewBinding
        val textView = binding?.castAspectRatio
        textView?.setCompoundDrawablesWithIntrinsicBounds(
            null, ResourcesCompat.getDrawable(resources, icon, null), null, null
        )
        aspectMode = when (index) {
            1 -> AspectMode.FullScreen
            2 -> AspectMode.WidthEqualsHeight
            else -> AspectMode.Unknown
        }
    }

    /**
     * Without RECORD_AUDIO it shows the error icon and dimmed text. With the permission, it picks
     * the on or off icon from micOff and starts engine capture even when micOff is true, since
     * publishing is handled separately. Because onResume calls it, a permission granted in
     * settings is picked up on return.
     */
    fun updateMicUi() {
        val binding = viewBinding ?: return
        val micOn = PermissionUtil.isGranted(this, Manifest.permission.RECORD_AUDIO)
        val icon: Int
        val colorRes: Int
        if (!micOn) {
            icon = R.drawable.connect_icon_unmic_error
            colorRes = com.bytedance.mpaas.share.R.color.color_pico_bg_2_alpha_30
        } else {
            icon = if (micOff) R.drawable.connect_icon_mic_off else R.drawable.connect_icon_mic_on
            colorRes = com.bytedance.mpaas.share.R.color.color_pico_bg_2
            startMicCapture()
        }
        binding.switchLocalMic.setCompoundDrawablesWithIntrinsicBounds(null, ResourcesCompat.getDrawable(resources, icon, null), null, null)
        binding.switchLocalMic.setTextColor(getColor(colorRes))
        val actionbar = binding.commonActionbar
        val published = remoteAudioPublished
        val statusIcon = actionbar.actionIcon
        // The status icon and volume view follow remoteAudioPublished only when the action bar
        // provides both views.
        if (statusIcon != null && actionbar.clipIcon != null) {
            statusIcon.setImageResource(
                if (published) R.drawable.connect_icon_mic_bg else R.drawable.connect_icon_unmic
            )
            actionbar.clipIcon?.visibility = if (published) View.VISIBLE else View.GONE
        }
    }

    /**
     * Trace markers wrap the super call.
     */
    override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.RTCRoomActivity", "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.RTCRoomActivity", "onStart", false)
    }

    /**
     * Reads the extras straight from the intent. The tracker must be created before
     * showScreencastControlPanel, which returns early without one.
     */
    override fun onCreate(bundle: Bundle?) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.RTCRoomActivity", "onCreate", true)
        super.onCreate(bundle)

        roomId = intent.getStringExtra("room_id")
        sendType = intent.getStringExtra("send_type")
        Logger.i(TAG, "onCreate roomId $roomId sendType $sendType")
        screencastReporter = ScreencastStatTracker(roomId ?: "", sendType ?: "")

        // controlsVisible starts as true, so the controls show and the 5 s auto-hide is scheduled.
        showControlsTemporarily(controlsVisible)

        showScreencastControlPanel("auto")

        updateTitle(extraInfo.castFrom)

        // micOff starts as true, so audio starts unpublished.
        updateMicPublish(micOff)

        updateMicUi()

        // Starts in full-screen mode (index 1), which also binds the remote video for the current
        // remoteUid.
        applyAspectMode(1)

        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.RTCRoomActivity", "onCreate", false)
    }

    override fun onAudioLevelChanged(level: Int) {
        Logger.d(TAG, "onRemoteAudioVolumeChanged: $level")
        // Only the level is handed to the runnable; the UI work runs on the UI thread.
        runOnUiThread(RoomProgressRunnable(this, level))
    }

    override fun onAudioCaptureChanged(isPublish: Boolean) {
        Logger.d(TAG, "onRemoteAudioPublishChanged: isPublish = $isPublish")
        // The flag is stored before the refresh is posted, so the runnable reads the new value.
        remoteAudioPublished = isPublish
        runOnUiThread(RtcRoomRefreshRunnable(this))
    }

    /**
     * width and height are not passed on; only the uid goes to the runnable on the UI thread.
     */
    override fun onFirstFrameDecoded(uid: String, width: Int, height: Int) {
        runOnUiThread(RtcRoomMessageRunnable(this, uid))
    }

    /**
     * Does nothing, and leaves remoteAudioMuted unchanged, when the engine or the binding is
     * missing.
     */
    fun setRemoteAudioMuted(mute: Boolean) {
        val binding = viewBinding
        val rtcEngine = getEngine()
        if (rtcEngine != null && binding != null) {
            remoteAudioMuted = mute
            rtcEngine.muteRemoteAudio(
                remoteUid,
                if (mute) MuteState.MUTE_STATE_ON else MuteState.MUTE_STATE_OFF
            )
            binding.switchLocalAudio.setCompoundDrawablesWithIntrinsicBounds(
                null, ResourcesCompat.getDrawable(resources, if (mute)
                    R.drawable.connect_icon_voice_off
                else R.drawable.connect_icon_voice_on, null), null, null
            )
        }
    }

    /**
     * Returns at once if capture has already started; otherwise it asks the engine to capture and
     * marks the flag even when no engine exists.
     */
    fun startMicCapture() {
        Logger.d(TAG, "startAudioCapture() called $isAudioCapturing")
        if (isAudioCapturing) return

        getEngine()?.startAudioCapture()
        isAudioCapturing = true
    }

    /**
     * If the permission is not granted and the activity reports that no rationale should be shown,
     * a dialog offers the app settings, and cancel reports false. Otherwise the runtime request
     * reports its granted or denied result to the callback.
     */
    fun requestMicPermission(activity: Activity, callback: BooleanResultCallback?) {
        val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
        // the permission can be requested only if each one is granted or still explainable
        var canRequest = true
        for (permission in permissions) {
            if (!PermissionUtil.isGranted(this, permission) &&
                !activity.shouldShowRequestPermissionRationale(permission)) {
                canRequest = false
                break
            }
        }
        if (!canRequest) {
            DialogHelper.showSimpleConfirmDialog(
                this,
                subtitle = getString(R.string.connect_dialog_title_mic_access),
                negativeBtnText = getString(R.string.connect_setwifi_cancel),
                positiveBtnText = getString(R.string.content_ios_goto_set),
                onCancel = {
                    callback?.onResult(false)
                },
                onConfirm = {
                    PermissionUtil.startPermissionSettingPage(this, Manifest.permission.RECORD_AUDIO)
                }
            )
            return
        }
        PermissionHelper.requestPermissions(
            this@RTCRoomActivity,
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    callback?.onResult(true)
                }

                override fun onDenied() {
                    callback?.onResult(false)
                }
            },
            Manifest.permission.RECORD_AUDIO
        )
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.RTCRoomActivity", "onResume", true)
        super.onResume()
        // Refreshes the mic UI on every resume so that permission changes made elsewhere show up.
        updateMicUi()
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.RTCRoomActivity", "onResume", false)
    }

    /**
     * Idempotent because of isStopped. It stops capture, then detaches eventHandler from the room
     * manager before calling leaveRoom.
     */
    fun releaseEngine() {
        if (isStopped) return
        isStopped = true

        val rtcEngine = getEngine()

        rtcEngine?.stopAudioCapture()

        val roomManager = RtcRoomManager.Holder.INSTANCE
        roomManager.listeners.remove(eventHandler)
        roomManager.leaveRoom()
    }

    /**
     * releaseEngine is a no-op here if the back dialog already ran it. Clearing viewBinding makes
     * later posted UI work return early.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.d(TAG, "onDestroy: ")
        releaseEngine()
        unregisterReceiver(networkReceiver)
        viewBinding = null
    }

    /**
     * The duration is the time since showTime, or 0 when showTime is 0, and showTime is then reset
     * so a second hide also reports 0. For example, showTime 10000 and now 13500 give 3500.
     */
    fun hideScreencastControlPanel(type: String) {
        val tracker = screencastReporter ?: return
        EventTracker.INSTANCE.track(
            "unshow_screencast_control_panel",
            mapOf(
                "room_id" to tracker.roomId,
                "show_type" to type,
                "send_type" to tracker.sendType,
                "duration" to if (tracker.pendingTime == 0L) 0L else SystemClock.uptimeMillis() - tracker.pendingTime
            )
        )
        tracker.pendingTime = 0L
    }

    /**
     * Stamps the show time with uptimeMillis, the same clock hideScreencastControlPanel subtracts
     * from.
     */
    fun showScreencastControlPanel(type: String) {
        val tracker = screencastReporter ?: return
        tracker.pendingTime = SystemClock.uptimeMillis()
        EventTracker.INSTANCE.track(
            "show_screencast_control_panel",
            mapOf(
                "room_id" to tracker.roomId,
                "show_type" to type,
                "send_type" to tracker.sendType
            )
        )
    }

    /**
     * Ignores a null or empty uid and hands the uid and reason to a runnable on the UI thread.
     */
    override fun onUserLeave(uid: String?, reason: Int) {
        Logger.d(TAG, "onUserLeave $uid")
        if (uid.isNullOrEmpty()) {
            return
        }
        runOnUiThread(RoomUserLeaveRunnable(this, uid, reason))
    }

    /**
     * Emits a trace marker, then delegates to super.
     */
    override fun onWindowFocusChanged(b: Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.RTCRoomActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(b)
    }
}
