/*
 * Shows the Bluetooth connect screen for one device: it reads the device's serial number, address,
 * name and image URL from the launching intent, then mirrors the view model's UI state onto the
 * connect button, the scan animation and the failure tip. Two collectors are tied to the lifecycle
 * and run while the activity is started. One renders uiState; the other reacts to one-off steps
 * from events by opening notification settings, finishing, or routing to push-notification
 * settings. When the parent reports that notifications are enabled and the listener service is on,
 * the activity asks the view model to connect.
 */
package com.quasavex.assistantphone.connect.activity

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bytedance.picovr.toplayer.R
import com.bytedance.router.annotation.Autowired
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistantphone.connect.databinding.ConnectActivityBleConnectBinding
import com.quasavex.assistantphone.connect.features.vrnotify.BleConnectViewModel
import app.connect.callback.BleConnectButtonClickListener
import app.connect.callback.BleConnectInsetsListener
import app.connect.callback.BleOpenClickListener
import app.assistant.phone.connect.callback.BleConnectClickListener
import app.assistant.phone.connect.callback.BleCancelClickListener
import app.connect.device.NotifyStateTracker
import app.connect.device.ConnectRouter
import com.quasavex.assistantphone.connect.notification.NotificationListenerUtils
import kotlinx.coroutines.launch

@RouteUri("sslocal://assistant_local/connect/ble_connect_activity")
class BleConnectActivity : NotifyOpenActivity() {

    val viewModel: BleConnectViewModel by viewModels()

    @JvmField
    @Autowired(name = "productUrl")
    var productUrl: String? = null

    @JvmField
    @Autowired(name = "ip")
    var ip: String? = null

    @JvmField
    @Autowired(name = "deviceName")
    var deviceName: String? = null

    @JvmField
    @Autowired(name = "sn")
    var deviceSn: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The Autowired fields are reassigned here straight from the intent extras. A missing sn
        // falls back to an empty string, so deviceSn stays non-null, while the other three can
        // stay null.
        deviceSn = intent.getStringExtra("sn") ?: ""
        productUrl = intent.getStringExtra("productUrl")
        ip = intent.getStringExtra("ip")
        deviceName = intent.getStringExtra("deviceName")

        val binding = ConnectActivityBleConnectBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.devicePicView.setImageURI(productUrl)
        binding.connectBtnRoot.setOnClickListener(BleConnectClickListener(this))
        binding.cancelConnectBtn.setOnClickListener(BleCancelClickListener(this))
        binding.commonActionbar.setOnLeftIconClickListener(
            BleConnectButtonClickListener(
                binding,
                this,
            )
        )
        // 设置右侧操作按钮
        binding.commonActionbar.setOnRightTextClickListener(BleOpenClickListener(this))

        val window = window
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Content is drawn behind transparent system bars with dark icons, so views reach the
        // screen edges and inset handling is left to the listener registered below.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.navigationBarColor = Color.TRANSPARENT
        window.statusBarColor = Color.TRANSPARENT
        windowInsetsController.isAppearanceLightNavigationBars = true
        windowInsetsController.isAppearanceLightStatusBars = true
        // The cutout mode field exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }
        ViewCompat.setOnApplyWindowInsetsListener(
            window.decorView,
            BleConnectInsetsListener(binding),
        )
        NotifyStateTracker.update(true, false)
        // The serial number is handed to the view model before either collector starts.
        viewModel.serialNumber = deviceSn
        // repeatOnLifecycle cancels collection when the activity drops below STARTED and
        // relaunches it on return, so a stopped screen receives no updates.
        lifecycleScope.launch {
            this@BleConnectActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { ui ->
                    binding.bleScanAminView.isVisible = ui.isConnecting
                    // While connecting, the button is disabled and shows the connecting row. The
                    // scan animation is started only if it is not already running, so repeated
                    // emissions do not restart it.
                    if (ui.isConnecting) {
                        if (!binding.bleScanAminView.isAnimating) binding.bleScanAminView.playAnimation()

                        binding.connectBtnRoot.isEnabled = false
                        binding.connectBtnRoot.connectingLl.visibility = View.VISIBLE
                        binding.connectBtnRoot.startConnectTv.visibility = View.GONE
                    } else {
                        binding.connectBtnRoot.isEnabled = true
                        binding.connectBtnRoot.connectingLl.visibility = View.GONE
                        binding.connectBtnRoot.startConnectTv.visibility = View.VISIBLE
                        binding.connectBtnRoot.startConnectTv.setText(R.string.connect_ble_connect)
                        // Pausing keeps the animation's current frame rather than resetting it.
                        if (binding.bleScanAminView.isAnimating) {
                            binding.bleScanAminView.pauseAnimation()
                        }
                    }

                    binding.bleConnectFailedTips.isVisible = ui.isError

                    // This block runs after the connecting branch and overrides it. For example,
                    // with isConnecting true and isError true, the animation stays visible and
                    // playing, but the button is enabled again and shows the reconnect text
                    // instead of the connecting row.
                    if (ui.isError) {
                        binding.connectBtnRoot.isEnabled = true
                        binding.connectBtnRoot.connectingLl.visibility = View.GONE
                        binding.connectBtnRoot.startConnectTv.visibility = View.VISIBLE
                        binding.connectBtnRoot.startConnectTv.setText(R.string.connect_ble_reconnect)
                    }
                }
            }
        }

        lifecycleScope.launch {
            this@BleConnectActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Idle opens notification settings, Connecting closes this screen, and Connected
                // routes onward and then closes.
                viewModel.events.collect { event ->
                    when (event) {
                        BleConnectViewModel.ConnectingStep.Idle -> {
                            openNotificationSettings()
                        }
                        BleConnectViewModel.ConnectingStep.Connecting -> {
                            finish()
                        }
                        BleConnectViewModel.ConnectingStep.Connected ->
                            openPushNotifySettings()
                    }
                }
            }
        }
    }

    /**
     * Only a switch to enabled does anything. If the listener service still reports disabled after
     * the toggle, no connection is attempted.
     */
    override fun onNotificationEnabledChanged(enabled: Boolean) {
        if (enabled) {
            NotifyStateTracker.track("phone_notification_android_enable")
            NotificationListenerUtils.toggleListenerService(this)
            if (NotificationListenerUtils.isListenerEnabled(this)) {
                viewModel.connectBle()
            }
        }
    }

    /**
     * deviceSn may be empty and ip or deviceName may be null here. The screen is finished right
     * after routing, so it does not stay in the back stack.
     */
    private fun openPushNotifySettings() {
        ConnectRouter.openPushNotifySettings(this, deviceSn, ip, deviceName)
        finish()
    }
}
