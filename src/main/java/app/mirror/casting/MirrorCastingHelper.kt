/*
 * Drives the phone side of screen mirroring to a selected device. It initialises a casting SDK,
 * registers the phone with the device at a fixed interval, and publishes the current cast stage
 * through LiveData. initSdk must run first: it stores the screen size used in registration and
 * starts an asynchronous SDK init whose listener sets sdkInitialized, which gates stopRecorder,
 * disconnect and isAccessibilityEnabled. The heartbeatTicker and durationTicker runnables
 * reschedule themselves on mainHandler. Three consecutive register failures stop recording,
 * release the virtual display and return the stage to READY_TO_CAST. A notification action and a
 * broadcast receiver let the user stop casting through disconnect.
 */
package app.mirror.casting

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.drawable.Icon
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.byted.cast.common.Constants
import com.byted.cast.common.Dispatcher
import com.byted.cast.common.Utils
import com.byted.cast.common.api.IAppStateListener
import com.byted.cast.common.api.ILogger
import com.byted.cast.common.api.IMonitor
import com.byted.cast.common.config.Config
import com.byted.cast.common.config.IInitListener
import com.byted.cast.common.source.ServiceInfo
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.mediachooser.utils.CopyUtils
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.config.IPicoAppInfo
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.picovr.toplayer.R
import com.quasavex.assistantphone.base.utils.TTNetUtils
import app.network.api.ApiServiceFactory
import app.network.callback.UpdateParamsRunnable
import app.network.client.SecureHttpClient
import app.network.error.ApiException
import app.hmd.config.HmdConfig
import app.util.AppUtils2
import app.bootstrap.AppUtils2.registerReceiverCompat
import app.assistant.platform.bootstrap.context.AppContextHolder
import app.common.notify.NotifyUtil
import app.common.notify.channel.NotifyChannel
import app.common.notify.group.NotifyGroup
import app.common.notify.extras.NotifyExtras
import app.permission.PermissionHelper
import app.report.AlogReporter
import app.download.LocalNetworkUrlManager
import app.download.RegisterDeviceDnsCallback
import app.download.RegisterDeviceOkHttpCallback
import app.pico.device.DeviceHelper
import app.connect.device.DeviceManager
import app.mirror.permission.model.PermissionCheckDatasource
import app.mirror.permission.model.PermissionItem
import app.mirror.permission.model.PermissionType2
import app.mirror.tracking.AncillaryServiceTracker
import app.mirror.core.VirtualDisplayManager
import app.tracking.AnalyticsTracker
import app.cast.source.GardaLorSource
import app.cast.source.InitTask
import app.cast.PrimaryMirrorListener
import app.cast.SecondaryMirrorListener
import org.json.JSONObject
import java.util.UUID

object MirrorCastingHelper {
    private const val TIMEOUT_SECONDS = 60
    /**
     * While this is null, getTargetSn and getTargetProductName return "" and pushRemoteView shows
     * nothing.
     */
    var machineSn: String? = null
    @JvmField
    var taskId: String = UUID.randomUUID().toString()
    /**
     * While this is -1, the heartbeat sends no registration and counts the tick as a failure.
     */
    private var port = -1
    /**
     * Assigned in initSdk. Other methods check ::gardaLorSource.isInitialized before touching it,
     * because reading an unassigned lateinit throws.
     */
    lateinit var gardaLorSource: GardaLorSource

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())


    @JvmField
    var setupRunning = false

    /**
     * Starts at 0, so the first heartbeat always sees a gap above 8000 ms and refreshes taskId and
     * sends the analytics event.
     */
    private var lastRegisterTime: Long = 0

    /**
     * setState writes with postValue, so a new stage shows up in value only after the main looper
     * delivers it.
     */
    private val _sharedData = MutableLiveData<CastStage>()
    @get:JvmName("getStateData")
    val state: LiveData<CastStage> = _sharedData
    private var serviceInfo: ServiceInfo? = null
    /**
     * Stays 0 until initSdk runs. "0" is not empty, so registration still passes the empty-value
     * check with these defaults.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    /**
     * Written only by SdkInitListener: true after onSuccess, false after onError.
     */
    private var sdkInitialized = false
    val statusHolder = PermissionCheckDatasource()
    var retryCount = 0

    /**
     * Counts consecutive failures. It is reset on a successful registration and again when it
     * reaches 3 in handleRegisterFailure.
     */
    var registerFailureCount = 0

    /**
     * Created in init only when the application context exists. It is released by disconnect and
     * by the third consecutive register failure.
     */
    var virtualDisplayManager: VirtualDisplayManager? = null

    lateinit var heartbeatTicker: Runnable
    /**
     * Handed to the SDK through the config. It tells the SDK to skip host address lookup while the
     * stage is READY_TO_CAST, which is also what getState returns before any stage has been
     * delivered.
     */
    private val appStateListener = object : IAppStateListener {
        override fun disableGetHostAddress(): Boolean {
            val disable = getState() == CastStage.READY_TO_CAST
            Logger.i("MirrorCastingHelper", "disableGetHostAddress: $disable")
            return disable
        }
    }

    /**
     * Exposed read-only as duration. It is set to 0 in init and then raised by one per
     * durationTicker run.
     */
    @JvmField
    val mutableDuration = MutableLiveData<Int>()
    val duration: LiveData<Int> = mutableDuration
    /**
     * Left unassigned when the application context is null during init, and reading it then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPreferences: SharedPreferences
    private lateinit var sharedPreferencesEditor: SharedPreferences.Editor
    lateinit var durationTicker: Runnable

    /**
     * Runs on first access to the object. Because it assigns mutableDuration.value, which LiveData
     * allows only on the main thread, that first access must happen on the main thread. Neither
     * ticker is posted here; each starts only when something posts it to mainHandler.
     */
    init {
        Logger.i("MirrorCastingHelper", "init")
        Logger.i("MirrorCastingHelper", "::gardaLorSource.isInitialized：${::gardaLorSource.isInitialized} && isSuccess: $sdkInitialized")
        // Goes through postValue, so value stays null until the main looper runs, and getState
        // covers that gap with its READY_TO_CAST fallback.
        setState(CastStage.READY_TO_CAST)

        val context = CopyUtils.applicationContext
        if (context != null) {
            virtualDisplayManager = VirtualDisplayManager(context)
            sharedPreferences = context.getSharedPreferences("mirror_casting", Context.MODE_PRIVATE)
            sharedPreferencesEditor = sharedPreferences.edit()
        } else {
            Logger.e("MirrorCastingHelper", "getApplicationContext is null!")
        }

        mutableDuration.value = 0


        // Counts casting seconds while setup is running
        durationTicker = object : Runnable {
            override fun run() {
                if (setupRunning) {
                    // Each run adds one and re-posts after 1000 ms, for example 41 becomes 42 a
                    // second later.
                    mutableDuration.value = (mutableDuration.value ?: 0) + 1
                    mainHandler.postDelayed(this, 1000)
                }
            }
        }

        // Each tick checks the target, builds and signs the query, and sends it over the LAN or
        // HTTP path. It then may refresh taskId and log analytics, and reposts itself after 5000
        // ms. The repost happens whatever the outcome, so the heartbeat keeps running until it is
        // removed from mainHandler.
        heartbeatTicker = object : Runnable {
            override fun run() {
                // Success moves the stage to WAIT_FOR_CAST unless casting is already under way.
                // Failure goes through handleRegisterFailure.
                val registerResultCallback = { success: Boolean, error: String ->
                    if (success) registerFailureCount = 0
                    if (success && getState() != CastStage.CASTING) {
                        setState(CastStage.WAIT_FOR_CAST)

                        // reset failure count
                        registerFailureCount = 0
                    } else if (!success) {
                        Logger.e("MirrorCastingHelper", "registerDevice failure：$error")
                        handleRegisterFailure()
                    }
                }

                // Used both for network exceptions and for local checks that fail before any
                // request, so every path feeds the same failure count.
                val registerErrorCallback = { e: ApiException ->
                    handleRegisterFailure()
                    Logger.e("MirrorCastingHelper", "registerDevice failure", e)
                }

                val targetDevice = DeviceManager.loadSelectedDevice()
                // All three conditions are required. With ticks every 5000 ms, a missing device
                // produces its third consecutive failure, and the teardown, about 10 s after the
                // first.
                if (targetDevice != null && targetDevice.onlineForDNS() && port != -1) {
                    Logger.i("MirrorCastingHelper", "start registerDevice, taskId: $taskId, port: $port")
                    val phoneIp = getPhoneIp()
                    val deviceName = getDeviceName()
                    val densityContext = CopyUtils.applicationContext
                    // The 0f fallback turns into "0.0", which is not empty, so a missing context
                    // does not block registration here.
                    val density: Float = if (densityContext != null) {
                        densityContext.resources.displayMetrics.density
                    } else {
                        Logger.e("MirrorCastingHelper", "getApplicationContext is null in getDensity")
                        0f
                    }
                    val deviceId = ServiceManager.getService(IBdtrackerService::class.java).deviceId
                    val versionCode = ServiceManager.getService(AppInfoProvider::class.java).versionCode
                    val sk = DeviceHelper.getPlatformInfo()
                    // The host must be set before HmdConfig.getRegisterDeviceUrl() is read to build the
                    // request URL.
                    HmdConfig.setHmdHost(targetDevice.ip, false)
                    // queryMap holds the signed fields and map holds the request body.
                    // LinkedHashMap keeps insertion order, so both list the same keys in the same
                    // order.
                    val map = LinkedHashMap<String, String>()
                    val queryMap = LinkedHashMap<String, String>()
                    HmdConfig.getRegisterDeviceUrl()
                    val currentTimeMillis = System.currentTimeMillis()
                    // One currentTimeMillis value goes into both maps, so the signed t matches the
                    // t that is sent.
                    queryMap["t"] = "$currentTimeMillis"
                    queryMap["task_id"] = taskId
                    queryMap["ipv4"] = phoneIp
                    queryMap["port"] = port.toString()
                    queryMap["connection_type"] = "2"
                    queryMap["device_name"] = deviceName
                    queryMap["platform"] = "0"
                    queryMap["did"] = deviceId
                    queryMap["app_version"] = versionCode
                    queryMap["screen_width"] = screenWidth.toString()
                    queryMap["screen_height"] = screenHeight.toString()
                    queryMap["density"] = density.toString()

                    // every value of the signed query must be non-empty
                    val hasNoEmptyValue = queryMap.values.all { value -> value.isNotEmpty() }
                    // A single empty value, such as the "" getPhoneIp returns without a context or
                    // after an exception, stops the request and counts a failure.
                    if (!hasNoEmptyValue) {
                        registerErrorCallback(ApiException(114514, "Empty Key!"))
                    } else {
                        // If signing throws, the failure is reported and token stays null, so no
                        // request goes out this tick.
                        val token: String? = try {
                            val signed: String = DeviceHelper.buildPostSignature(queryMap, "", sk)
                            signed
                        } catch (e: Exception) {
                            registerErrorCallback(ApiException(1919810, e.message))
                            null
                        }
                        if (token != null) {
                            // The body repeats every signed field and then adds the token.
                            map["t"] = "$currentTimeMillis"
                            map["task_id"] = taskId
                            map["ipv4"] = phoneIp
                            map["port"] = port.toString()
                            map["connection_type"] = "2"
                            map["device_name"] = deviceName
                            map["platform"] = "0"
                            map["did"] = deviceId
                            map["app_version"] = versionCode
                            map["screen_width"] = screenWidth.toString()
                            map["screen_height"] = screenHeight.toString()
                            map["density"] = density.toString()
                            map["token"] = token
                            // With a local port known, the request goes over the LAN client to
                            // /register_device. Otherwise it goes through the HTTP client with
                            // retry. Both paths deliver to the same two callbacks.
                            if (LocalNetworkUrlManager.hasLocalPort()) {
                                TTNetUtils.postForLAN(false, LocalNetworkUrlManager.getHost(), "/register_device", null, null, map)
                                    .enqueue(RegisterDeviceDnsCallback(registerResultCallback, registerErrorCallback))
                            } else {
                                // The signed query and sk go along with the request together with
                                // the wrapped callback.
                                SecureHttpClient.postWithRetry(
                                    ApiServiceFactory.buildRequest(HmdConfig.getRegisterDeviceUrl(), map),
                                    UpdateParamsRunnable(RegisterDeviceOkHttpCallback(registerResultCallback, registerErrorCallback)),
                                    0,
                                    queryMap,
                                    sk
                                )
                            }
                        }
                    }
                } else {
                    Logger.e(
                        "MirrorCastingHelper",
                        "registerDevice check failed: targetDevice is null: ${targetDevice == null},isOnline: ${targetDevice?.onlineForDNS() ?: false}  port: $port"
                    )
                    // Reached when there is no selected device, the device is offline, or port is
                    // -1.
                    registerErrorCallback(ApiException(114514, "targetDevice is null!"))
                }

                // Runs on every tick whatever happened above. With steady 5000 ms ticks the gap
                // stays near 5000, so taskId stays stable. After a pause, or on the very first
                // tick, the gap exceeds 8000 and a new taskId is drawn.
                val currentTime = System.currentTimeMillis()
                Logger.i("MirrorCastingHelper", "currentTime: $currentTime, lastRegisterTime: $lastRegisterTime")
                if (currentTime - lastRegisterTime > 8000) {
                    Logger.i("MirrorCastingHelper", "currentTime - lastRegisterTime > 8000")
                    Logger.i("MirrorCastingHelper", "refreshTaskID")
                    taskId = UUID.randomUUID().toString()

                    val notificationPermission =
                        if (PermissionHelper.hasPermissionsIgnoringNotifications(PermissionType2.NOTIFICATION.rawPermission)) "on" else "off"
                    // isAccessibilityEnabled returns false and starts initSdk while the SDK is not
                    // ready, so early events report "off".
                    val ancillaryPermission = if (!isAccessibilityEnabled()) "off" else "on"
                    val sn = getTargetSn()
                    val model = getTargetProductName()
                    AnalyticsTracker.onEvent(
                        "pico_connect",
                        mapOf(
                            "system_notification_permission" to notificationPermission,
                            "ancillary_service_permission" to ancillaryPermission,
                            "device_sn" to sn,
                            "device_model" to model
                        )
                    )
                }
                // Updated on every tick, not only when taskId is refreshed.
                lastRegisterTime = currentTime


                mainHandler.postDelayed(this, 5000) // heartbeat check every 5 seconds
            }
        }

        // Reacts only to ACTION_DISCONNECT_CASTING, which the stop action in pushRemoteView
        // broadcasts.
        val intentReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent ?: return

                Logger.i("MirrorCastingHelper", "receive action: ${intent.action}")

                when (intent.action ?: "") {
                    ACTION_DISCONNECT_CASTING -> {
                        disconnect()
                    }
                }
            }
        }

        val filter = IntentFilter().apply {
            addAction(ACTION_DISCONNECT_CASTING)
        }

        registerReceiverCompat(context, intentReceiver, filter, true)
    }

    /**
     * Counts 1 and 2 do nothing. On 3 it shows a toast, enables log upload, stops the recorder,
     * releases the virtual display and sets READY_TO_CAST. The count then goes back to 0 even if
     * the context was null and no teardown happened.
     */
    private fun handleRegisterFailure() {
        registerFailureCount++
        if (registerFailureCount >= 3) {
            // Show error Toast
            val context = CopyUtils.applicationContext
            if (context != null) {
                GlobalUIManager.showToast(context.getString(R.string.connect_media_hint_cant_reach), null, null)
                AlogReporter.INSTANCE.enableUploadAlog("mirror_casting_register_device_failed")
                // Stop screen recording
                stopRecorder()
                releaseVirtualManager()
                // Reset state to unconnected
                setState(CastStage.READY_TO_CAST)
            } else {
                Logger.e("MirrorCastingHelper", "getApplicationContext is null! in handleRegisterFailure")
            }
            registerFailureCount = 0
        }
    }
    /**
     * Formats errorCode into the toast text. Log upload is enabled even when no toast could be
     * shown.
     */
    private fun showErrorToast(errorCode: Int) {
        Logger.e("MirrorCastingHelper", "showErrorToast: $errorCode")
        val context = CopyUtils.applicationContext
        if (context != null) {
            GlobalUIManager.showToast(
                context.getString(R.string.paio_mirror_cast_error_toast_link, errorCode), // 使用资源字符串
                null,
                null
            )
        } else {
            Logger.e("MirrorCastingHelper", "getApplicationContext is null! in showErrorToast")
        }
        AlogReporter.INSTANCE.enableUploadAlog("mirror_cast")
    }

    private val notificationManager by lazy {
        (AppContextHolder.sContext.getSystemService(Context.NOTIFICATION_SERVICE)) as NotificationManager
    }

    /**
     * Holds the id of the most recent notification from pushRemoteView, and stays null until that
     * runs.
     */
    @JvmField
    var notificationId: Int? = null

    /**
     * The same string is used for the receiver's filter and for the stop action's broadcast
     * intent, so the two must match.
     */
    const val ACTION_DISCONNECT_CASTING = "ACTION_DISCONNECT_CASTING"

    /**
     * Stores the screen size for registration, builds the SDK config, and assigns a new
     * GardaLorSource on each call, replacing any earlier one. It then wires the mirror listeners
     * and dispatches InitTask. isAccessibilityEnabled calls this every time the SDK is not ready,
     * so each such call starts another init.
     */
    fun initSdk(applicationContext: Context, screenWidth: Int, screenHeight: Int) {
        Logger.i("MirrorCastingHelper", "x initSDK")

        MirrorCastingHelper.screenWidth = screenWidth
        MirrorCastingHelper.screenHeight = screenHeight



        val appId = ServiceManager.getService(IPicoAppInfo::class.java).appId
        val deviceId = ServiceManager.getService(IBdtrackerService::class.java).deviceId
        val config = Config.Builder()
            .setAppId(appId)
            .setDeviceId(deviceId)
            .setProjectId("YOUR_PROJECT_ID")
            .setLicensePath("pico_cast_oversea.license")
            .setLocalProtocols("ByteLink")
            .setServiceName("pico_mirror_service")
            .enableDebug(true)
            .setAppStateListener(this.appStateListener)
            .setLogger(LoggerAdapter())  // Custom log implementation
            .setMonitor(MonitorAdapter()) // Custom monitoring implementation
            .build()

        gardaLorSource = GardaLorSource().apply {
            core.logger = Logger2()
        }
        if (::gardaLorSource.isInitialized) {
            val controlAllowListener = ControlAllowListener()
            gardaLorSource.core.controller.primarySource?.setControlAllowListener(controlAllowListener)
        } else {
            Logger.e("MirrorCastingHelper", "gardaLorSource not init")
        }

        // The controller gets a CacheEntry as its mirror listener. Each source present gets a
        // listener built around the controller.
        gardaLorSource.core.controller.apply {
            val listener = CacheEntry()
            logger.d("MirrorController", "setMirrorListener: iMirrorListener=$listener")
            mirrorListener = listener
            secondarySource?.setMirrorListener(SecondaryMirrorListener(this))
            primarySource?.setMirrorListener(PrimaryMirrorListener(this))
        }



        // Initialisation completes on the GardaLor thread. sdkInitialized only becomes true in
        // SdkInitListener, so until then the SDK-dependent calls below either return early or
        // return false.
        Dispatcher.getInstance().runOnGardaLorThread(
            InitTask(
                gardaLorSource,
                config,
                applicationContext,
                SdkInitListener()
            )
        )
    }

    /**
     * While the SDK is not ready, it starts initSdk and returns false without checking the
     * service. After init succeeds, it asks whether the touch injection accessibility service is
     * enabled.
     */
    fun isAccessibilityEnabled(): Boolean {
        if (!::gardaLorSource.isInitialized || !sdkInitialized) {
            Logger.e("MirrorCastingHelper", "gardaLorSource isInitialized： ${::gardaLorSource.isInitialized}, isSuccess; $sdkInitialized")
            val context = CopyUtils.applicationContext
            if (context != null) {
                initSdk(context, screenWidth, screenHeight)
            } else {
                Logger.e("MirrorCastingHelper", "getApplicationContext is null")
            }
            return false
        }

        val serviceClassName = "com.byted.cast.source.services.TouchInjectionService" // 无障碍服务类名
        val isEnabled = Utils.isAccessibilityServiceEnabled(Constants.sAppContext, serviceClassName)
        Logger.i("MirrorCastingHelper", "isAccessibilityServiceEnabled: $isEnabled")

        return isEnabled
    }



    /**
     * Only items whose permission type is marked as blocking are checked. Without a context the
     * list is empty and the result is true.
     */
    fun isAllPermissionsGranted(): Boolean {
        val context = CopyUtils.applicationContext
        val items: List<PermissionItem> = if (context != null) {
            listOf(
                PermissionItem(
                    context.getString(R.string.paio_mirror_cast_permission_list_item_title_audiorecording),
                    context.getString(R.string.paio_mirror_cast_permission_list_item_desc_audiorecording),
                    R.drawable.audio_permission_icon,
                    PermissionType2.AUDIO
                ),
                PermissionItem(
                    context.getString(R.string.paio_mirror_cast_permission_list_item_title_notifications),
                    context.getString(R.string.paio_mirror_cast_permission_list_item_desc_notifications),
                    R.drawable.notification_permission_icon,
                    PermissionType2.NOTIFICATION
                )
            )
        } else {
            Logger.e(
                "PermissionCheckDatasource",
                "CopyUtils.INSTANCE.getApplicationContext()is null, PermissionCheckDatasource failed "
            )
            emptyList()
        }
        // Returns false at the first blocking permission that is missing, and true when none are
        // missing or none are blocking.
        val blockPermissions =
            items.filter { it.permissionType.isBlock }
        if (blockPermissions.isNotEmpty()) {
            blockPermissions.forEach {
                if (!PermissionHelper.hasPermissionsIgnoringNotifications(it.permissionType.rawPermission)) {
                    Logger.i("MirrorCastingHelper", "isAllPermissionsGranted: false")
                    return false // 如果任何一个权限未授予，直接返回 false
                }
            }
            Logger.i("MirrorCastingHelper", "isAllPermissionsGranted: true")
            return true
        } else {
            Logger.i("MirrorCastingHelper", "isAllPermissionsGranted: true")
            return true
        }
    }

    /**
     * Returns "" unless both machineSn and a current device are present. In that case the analytics
     * event carries an empty model.
     */
    fun getTargetProductName(): String {
        val targetDevice = DeviceManager.loadSelectedDevice()
        if (machineSn == null || targetDevice == null) {
            Logger.e("MirrorCastingHelper", "targetDevice is null")
            return ""
        }

        return targetDevice.productName
    }

    /**
     * Needs both a context and machineSn. Each call takes a new notification id and stores it. The
     * open action launches the main activity with a deep link carrying the sn. The stop action
     * broadcasts ACTION_DISCONNECT_CASTING to the receiver registered in init.
     */
    fun pushRemoteView() {
        val context = CopyUtils.applicationContext
        val sn = machineSn
        if (context != null && sn != null) {
            val notificationId = NotifyUtil.nextNotificationId()
            Logger.i("MirrorCastingHelper", "start push remoteview, notificationId: $notificationId")

            this.notificationId = notificationId

            val title = context.getString(R.string.paio_mirror_cast_push_title, getTargetProductName())
            val notifyIntent = Intent().apply {
                setClassName(AppContextHolder.sContext, "com.quasavex.assistantphone.global.main.MainActivity")
                data =
                    Uri.parse("sslocal://assistant_local/connect/activity_mirror_casting?sn=$sn")
            }


            // Using notificationId as the request code gives each notification its own
            // PendingIntent instead of updating an earlier matching one.
            val openIntent = PendingIntent.getActivity(
                AppContextHolder.sContext,
                notificationId,
                notifyIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            val openCastAction = Notification.Action.Builder(
                null,
                context.getString(R.string.paio_mirror_cast_push_menu_btn_opencast),
                openIntent
            ).build()

            // create PendingIntent (...)
            val pendingIntent = PendingIntent.getBroadcast(
                context, 0,
                Intent(ACTION_DISCONNECT_CASTING),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )

            // Notification Action
            val stopCastAction = Notification.Action.Builder(
                null,
                context.getString(R.string.paio_mirror_cast_push_menu_btn_stopcast),
                pendingIntent
            ).build()


            // Tapping the notification body fires the same openIntent as the open action, and
            // autoCancel dismisses it on tap.
            NotifyUtil.show(
                context = context.applicationContext,
                id = notificationId,
                rippleIntent = openIntent,
                text = "",
                smallIcon = Icon.createWithResource(AppContextHolder.sContext, R.drawable.mirror_casting_icon),
                title = title,
                extraText = "",
                channel = NotifyChannel.DEFAULT,
                group = NotifyGroup.DEFAULT,
                extras = NotifyExtras.DEFAULT,
                extraInfo = Bundle.EMPTY,
                useChronometer = false,
                autoCancel = true,
                actions = *arrayOf(openCastAction, stopCastAction)
            )
        } else {
            Logger.e("MirrorCastingHelper", "getApplicationContext is null in pushRemoteView")
        }
    }

    /**
     * If MODEL already begins with MANUFACTURER, only the model is normalised. For example, maker
     * "Acme" with model "Acme X1" uses normalizeName("Acme X1"), while model "X1" gives the
     * normalised maker followed by " X1". resolveDeviceName makes the final choice.
     */
    fun getDeviceName(): String {
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val displayName = if (model.startsWith(manufacturer)) {
            AppUtils2.normalizeName(model)
        } else {
            "${AppUtils2.normalizeName(manufacturer)} $model"
        }

        return AppUtils2.resolveDeviceName(Build.DEVICE, model, displayName)
    }


    /**
     * Prefers the Wi-Fi address and falls back to DeviceHelper.getLocalIpAddress when Wi-Fi is off
     * or reports no info or address 0. An exception leaves "", which then fails the heartbeat's
     * empty-value check.
     */
    fun getPhoneIp(): String {
        val context = CopyUtils.applicationContext
        var ipAddress = ""
        if (context != null) {
            try {
                Logger.i("NetworkHelper", "getPhoneIP")
                val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager?
                if (wifiManager != null && wifiManager.isWifiEnabled) {
                    val wifiInfo = wifiManager.connectionInfo
                    if (wifiInfo == null) {
                        Logger.e("NetworkHelper", "无法获取WiFi连接信息")
                        ipAddress = DeviceHelper.getLocalIpAddress()
                    } else {
                        val ip = wifiInfo.ipAddress
                        if (ip != 0) {
                            ipAddress = "${ip and 0xFF}.${ip shr 8 and 0xFF}.${ip shr 16 and 0xFF}.${ip shr 24 and 0xFF}"
                        } else {
                            Logger.e("NetworkHelper", "无法获取WiFi IP地址")
                            ipAddress = DeviceHelper.getLocalIpAddress()
                        }
                    }
                } else {
                    Logger.e("NetworkHelper", "WiFi未启用或无法获取WifiManager实例")
                    ipAddress = DeviceHelper.getLocalIpAddress()
                }
            } catch (e: Exception) {
                Logger.e("NetworkHelper", "获取IP地址时发生异常", e)
            }
            Logger.i("MirrorCastingHelper", "getPhoneIP is $ipAddress")
            return ipAddress
        } else {
            Logger.e("MirrorCastingHelper", "getApplicationContext is null in getPhoneIP")
            return ""
        }
    }

    /**
     * Same rule as getTargetProductName: "" unless machineSn and the current device are both
     * present.
     */
    fun getTargetSn(): String {
        val targetDevice = DeviceManager.loadSelectedDevice()
        if (machineSn == null || targetDevice == null) {
            Logger.e("MirrorCastingHelper", "targetDevice is null")
            return ""
        }

        return targetDevice.sn
    }

    /**
     * Does nothing until SDK init has succeeded.
     */
    fun stopRecorder() {
        if (!::gardaLorSource.isInitialized || !sdkInitialized) {
            Logger.e("MirrorCastingHelper", "stopRecorder: gardaLorSource is not isInitialized or init failed")
            return
        }
        Logger.i("MirrorCastingHelper", "stopRecorder")
        gardaLorSource.core.controller.primarySource?.stopRecorder()
    }

    fun releaseVirtualManager() {
        Logger.i("MirrorCastingHelper", "releaseVirtualManager!")
        virtualDisplayManager?.release()
    }

    /**
     * Order: track the event, stop recording, then disable the protocol and stop control only if
     * the SDK is ready. After that it releases the display and always sets READY_TO_CAST. It does
     * not remove either ticker from mainHandler.
     */
    fun disconnect() {
        Logger.i("MirrorCastingHelper", "disconnectByPhone")
        AncillaryServiceTracker.trackDisconnect("manual_end_phone", "")
        stopRecorder()
        if (!::gardaLorSource.isInitialized || !sdkInitialized) {
            Logger.e("MirrorCastingHelper", "disconnect: gardaLorSource is not isInitialized or init failed")
        } else {
            Logger.i("MirrorCastingHelper", "disconnect")
            gardaLorSource.core.controller.disableProtocol("ByteLink")
            gardaLorSource.core.controller.primarySource?.stopControl()
        }
        releaseVirtualManager()

        setState(CastStage.READY_TO_CAST)
    }

    /**
     * value is null before the first posted stage arrives, so this falls back to READY_TO_CAST.
     * Right after setState it may still return the previous stage.
     */
    fun getState(): CastStage {
        if (_sharedData.value != null) {
            Logger.i("MirrorCastingHelper", "getSharedData value is: ${_sharedData.value}, address： ${System.identityHashCode(_sharedData)}")
        } else {
            Logger.e("MirrorCastingHelper", "_sharedData.value is null!")
        }
        return _sharedData.value ?: CastStage.READY_TO_CAST
    }

    /**
     * postValue can be called from any thread. If several posts land before the main thread runs,
     * observers see only the last one.
     */
    fun setState(data: CastStage) {
        val oldSharedData = getState().toString()
        val newSharedData = data.toString()
        Logger.i("MirrorCastingHelper", "Change state from $oldSharedData to $newSharedData, address： ${System.identityHashCode(_sharedData)}")
        _sharedData.postValue(data)
    }



    /**
     * Does not post durationTicker. It only decides whether that ticker's next run keeps going.
     */
    fun setSetupRunning(value: Boolean) {
        Logger.i("MirrorCastingHelper", "setupRunning from $setupRunning to $value")
        setupRunning = value
    }

    /**
     * Receives the result of InitTask and records it in sdkInitialized, which the SDK-dependent
     * methods check.
     */
    private class SdkInitListener : IInitListener {
        override fun onSuccess() {
            Logger.i("MirrorCastingHelper", "gardaLorSource onInitCallback ----------->true")

            // The result here is only logged and does not affect the flag.
            val SERVICE_CLASS_NAME = "com.byted.cast.source.services.TouchInjectionService" // 无障碍服务类名
            val isEnabled = Utils.isAccessibilityServiceEnabled(Constants.sAppContext, SERVICE_CLASS_NAME)
            Logger.i("MirrorCastingHelper", "isAccessibilityServiceEnabled: $isEnabled")

            AncillaryServiceTracker.trackInit("success", "")
            sdkInitialized = true
        }

        /**
         * Tracks the failure with its code and shows that code in a toast.
         */
        override fun onError(i: Int, errMsg: String) {
            Logger.i("MirrorCastingHelper", "gardaLorSource onInitCallback ----------->false")
            AncillaryServiceTracker.trackInit("fail", i.toString())
            showErrorToast(i) // Show Errors.
            sdkInitialized = false
        }
    }

    /**
     * Receives the SDK's log output. Debug and verbose messages are dropped, and the other levels
     * go to Logger.
     */
    private class LoggerAdapter: ILogger {
        override fun onDebug(tag: String, msg: String) {
        }

        override fun onVerbose(tag: String, msg: String) {
        }

        override fun onInfo(tag: String, msg: String) {
            Logger.i(tag, msg)
        }

        override fun onWarn(tag: String, msg: String) {
            Logger.w(tag, msg)
        }

        override fun onError(tag: String, msg: String) {
            Logger.e(tag, msg)
        }

        override fun onError(tag: String, msg: String, e: Throwable) {
            Logger.e(tag, msg, e)
        }
    }

    /**
     * SDK monitor events are only written to the log.
     */
    private class MonitorAdapter: IMonitor {
        override fun onAppLogEvent(eventName: String, params: JSONObject) {
            Logger.i("MirrorCastingHelper", "eventName: $eventName, params: $params")
        }
    }
}
