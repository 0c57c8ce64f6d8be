/*
 * Runs the mirror-casting screen for one headset. onCreate takes the device serial and
 * notification flag from the intent extras and stores the serial in MirrorCastingHelper. If
 * platform info is present, it shows a loading indicator and starts an API version check, with
 * callbacks that hold this activity. When a screen-capture result arrives with request code 101,
 * onActivityResult releases any projection the shared virtual display manager still holds. It then
 * starts ProjectionService and posts a MediaProjectionSetupTask with the result 100 ms later. The
 * other lifecycle overrides only log or trace.
 */
package com.quasavex.assistantphone.connect.features.mirrorcasting.activity

import android.content.Intent
import android.graphics.Color
import android.media.projection.MediaProjectionManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.picovr.toplayer.R
import com.bytedance.router.annotation.Autowired
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistantphone.connect.features.mirrorcasting.utils.ProjectionService
import app.pico.device.DeviceHelper
import app.download.LocalNetworkUrlManager
import app.mirror.callback.MirrorCastingPermissionCallback
import app.mirror.callback.MirrorCastingNetworkCallback
import app.assistant.phone.connect.features.mirror.display.MediaProjectionSetupTask
import app.mirror.casting.MirrorCastingHelper
import app.assistant.phone.connect.features.mirror.utils.ProjectionReadyRunnable

private const val TAG = "MirrorCastingActivity"

@RouteUri("sslocal://assistant_local/connect/activity_mirror_casting")
class MirrorCastingActivity : AppCompatActivity() {

    /**
     * The router fills this, but onCreate overwrites it from the "sn" extra and then asserts it
     * non-null, so a launch without "sn" throws.
     */
    @Autowired(name = "sn")
    @JvmField
    var deviceSN : String? = null

    @Autowired(name = "isFromNotification")
    @JvmField
    var fromNotification: String? = null

    lateinit var rootView: View
    /**
     * Assigned in onCreate right after setContentView, and shown only when the platform-info check
     * passes.
     */
    lateinit var commonActionbar: ConstraintLayout

    override fun onActivityResult(requestCode : Int , resultCode : Int , data : Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.i(TAG,
            "onActivityResult, requestCode: $requestCode, resultCode: $resultCode, data: $data")
        // Only request code 101 with RESULT_OK and non-null data goes on to set up projection.
        // Every other case, such as a cancelled capture prompt (RESULT_CANCELED), reaches the else
        // branch and only logs.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            // Read from the helper at the time of the result; when it is null, nothing is started
            // and only an error is logged.
            val virtualDisplayManager = MirrorCastingHelper.virtualDisplayManager
            if (virtualDisplayManager != null) {
                // Passed unchanged to the setup task below.
                val runnable = ProjectionReadyRunnable
                Logger.i("MirrorCastingHelper", "setupMediaProjection")
                val gardaLorSource = MirrorCastingHelper.gardaLorSource
                // A previous projection is still active: stop casting and release it first
                if (virtualDisplayManager.mediaProjection != null) {
                    Logger.i("VirtualDisplayManager", "mediaProjection is not null, stopRecorder stopControl release")
                    gardaLorSource.castService.sourceManager.castSource?.stopRecorder()
                    gardaLorSource.castService.sourceManager.castSource?.stopControl()
                    virtualDisplayManager.release()
                }
                // A failure to start the service is caught and logged, and the setup task is still
                // posted afterwards.
                try {
                    Logger.i("VirtualDisplayManager", "startService ProjectionService")
                    val serviceIntent = Intent(applicationContext, ProjectionService::class.java)
                    // On API 26 and above, startForegroundService is used; older versions use a
                    // plain startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        applicationContext.startForegroundService(serviceIntent)
                    } else {
                        applicationContext.startService(serviceIntent)
                    }
                } catch (e: Exception) {
                    Logger.e("VirtualDisplayManager", "startService ProjectionService ERORR $e")
                }
                // The no-argument Handler binds to the current thread's Looper, which here is the
                // main thread. The setup runs after this callback returns and after the service
                // start request above.
                Handler().postDelayed(
                    MediaProjectionSetupTask(virtualDisplayManager, resultCode, data, gardaLorSource, runnable),
                    100L)
            } else {
                Logger.e("MirrorCastingHelper", "virtualDisplayManager is not isInitialized")
            }
        } else {
            Logger.e(TAG, "data is null")
        }
    }

    override fun onCreate(bundle : Bundle?) {
        // Each onTrace(..., true) at entry is matched by onTrace(..., false) on every exit,
        // including the early return below.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.mirrorcasting.activity.MirrorCastingActivity", "onCreate", true)
        super.onCreate(bundle)
        Logger.i(TAG, "onCreate: ${intent.describeContents()}")
        // Read directly from the extras, so these values replace whatever the router injected.
        deviceSN = this.intent.getStringExtra("sn")
        fromNotification = this.intent.getStringExtra("isFromNotification")

        setContentView(R.layout.connect_activity_mirrorcasting)
        commonActionbar = requireViewById(R.id.common_actionbar)
        window.navigationBarColor = Color.WHITE
        window.statusBarColor = Color.WHITE
        val manager: MediaProjectionManager =
        getSystemService(MEDIA_PROJECTION_SERVICE) as MediaProjectionManager

        // Every later casting step reads the serial from the helper, so it must be set before the
        // version check starts.
        MirrorCastingHelper.machineSn = deviceSN!!


        Logger.i(TAG, "sk is empty: ${DeviceHelper.getPlatformInfo().isEmpty()}")
        // finish() does not leave onCreate on its own, so onCreate returns right after it and the
        // loading indicator and version check below do not run for this instance.
        if (DeviceHelper.getPlatformInfo().isEmpty()){
            Logger.e(TAG, "SK is null, MirrorCastingActivity will finish")
            finish()
            ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.mirrorcasting.activity.MirrorCastingActivity", "onCreate", false)
            return
        }
        GlobalUIManager.showLoading(Loading.Style.Default)
        commonActionbar.visibility = View.VISIBLE

        MirrorCastingHelper.state.value
        // Both callbacks receive this activity, so the check's results are delivered with a
        // reference to this screen.
        LocalNetworkUrlManager.checkHmdApiVersion2(MirrorCastingPermissionCallback(this), MirrorCastingNetworkCallback(this))

        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.mirrorcasting.activity.MirrorCastingActivity", "onCreate", false)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.i(TAG, "onDestroy")
    }

    /**
     * Only logs: the extras of the new intent are not read, so deviceSN and the helper's serial
     * keep the values set in onCreate.
     */
    override fun onNewIntent(intent : Intent) {
        super.onNewIntent(intent)
        Logger.i(TAG, "onNewIntent: ${intent.describeContents()}")
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.mirrorcasting.activity.MirrorCastingActivity", "onResume", true)
        super.onResume()
        Logger.i(TAG, "onResume")



        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.mirrorcasting.activity.MirrorCastingActivity", "onResume", false)
    }

    override fun onSaveInstanceState(outState : Bundle) {
        super.onSaveInstanceState(outState)
        Logger.i(TAG, "onSaveInstanceState")
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.mirrorcasting.activity.MirrorCastingActivity", "onStart", true)
        super.onStart()

        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.mirrorcasting.activity.MirrorCastingActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus : Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.mirrorcasting.activity.MirrorCastingActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }
}
