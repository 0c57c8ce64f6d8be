/*
 * Shows the phone-side gallery upload list for one device, lets the user pick phone photos and
 * videos to import into it, and reports analytics about picking and time spent on the page.
 * onCreate reads the routed extras, reports a notification click, resolves the device IP, and
 * restarts pending uploads for the selected device. It then binds the views and hands the activity
 * itself to the listener, observer and API callback objects. Finally it either shows the error
 * state at once or starts an API version check behind a loading indicator. updateStateViews
 * derives the visible section from the shared mutable flags isConnected and isRequestSuccess plus
 * the adapter's data, and pickImages and onActivityResult are linked by request code 1000.
 */
package com.quasavex.assistantphone.connect.features.uploadgallery

import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.activity.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.mediachooser.MediaChooserManager
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.mediachooser.settings.ImageEngineEnum
import com.bytedance.mediachooser.settings.MediaChooserEnvironment
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.picovr.toplayer.R
import com.bytedance.router.annotation.Autowired
import com.bytedance.router.annotation.RouteUri
import com.quasavex.assistant.ui.widget.CommonActionbar
import com.quasavex.assistant.ui.widget.EmptyStateView2
import com.quasavex.assistantphone.connect.databinding.ConnectActivityUploadGalleryBinding
import com.quasavex.assistantphone.connect.databinding.LayoutUploadGalleryEmptyBinding
import com.quasavex.assistantphone.connect.features.uploadgallery.database.GalleryDatabase
import com.quasavex.assistantphone.connect.features.uploadgallery.viewmodel.UploadGalleryViewModel
import app.tracking.AnalyticsTracker
import app.permission.PermissionHelper
import app.download.LocalNetworkUrlManager
import app.connect.device.DeviceManager
import app.core.assistant.connect.features.importalbum.ApiFailureCallback
import app.core.assistant.connect.features.importalbum.ApiSuccessCallback
import app.core.assistant.connect.features.importalbum.EmptyUploadClickListener
import app.core.assistant.connect.features.importalbum.ItemChildClickListener
import app.core.assistant.connect.features.importalbum.LeftIconClickListener
import app.core.assistant.connect.features.importalbum.RightIconClickListener
import app.core.assistant.connect.features.importalbum.UploadButtonClickListener
import app.core.assistant.connect.features.importalbum.ViewStateObserver
import app.core.assistant.connect.features.importalbum.repository.FileUploadRepository
import app.core.assistant.connect.features.importalbum.stats.GalleryUploadManager
import app.importalbum.stats.ImportReporter
import app.core.assistant.connect.features.importalbum.stats.importUris
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@RouteUri("sslocal://assistant_local/connect/activity_upload_gallery")
class UploadGalleryActivity : AppCompatActivity() {

    /**
     * Used to look up the device in DeviceManager for its IP, and passed as the sn to importUris
     * for picked media.
     */
    @Autowired(name = "sn")
    lateinit var deviceSN: String

    /**
     * Only the value "1" counts: it triggers the notification-click event and, with no known IP,
     * skips the API check.
     */
    @Autowired(name = "isFromNotification")
    lateinit var isFromNotification: String
    
    /**
     * Key into ImportReporter.uploadTasks whose stats are reported when the page is opened from a
     * notification.
     */
    @Autowired(name = "importIdFromIntent")
    lateinit var importIdFromIntent: String

    /**
     * Stays empty unless onCreate finds a device with a matching sn, and onCreate tests it for
     * emptiness.
     */
    var deviceIp = ""
    /**
     * Together with isRequestSuccess, selects which of the content, empty and error views
     * updateStateViews shows.
     */
    var isConnected = false
    var isRequestSuccess = false

    lateinit var mCommonActionbar: CommonActionbar

    /**
     * Lazily created by the viewModels delegate and scoped to this activity; its uiState is
     * observed from onCreate.
     */
    val viewModel by viewModels<UploadGalleryViewModel>()

    lateinit var mEmptyStateView: LayoutUploadGalleryEmptyBinding
    lateinit var mErrorStateView: EmptyStateView2
    lateinit var uploadListContent: ConstraintLayout
    lateinit var uploadListCount: TextView
    lateinit var deviceCapacity: TextView
    lateinit var uploadListRecyclerView: RecyclerView
    lateinit var uploadListTail: RelativeLayout

    /**
     * Starts with an empty list; its data size feeds analytics and state checks before and after
     * onCreate binds it to the RecyclerView.
     */
    val uploadAdapter = UploadGalleryAdapter(listOf())

    companion object {

        const val UNSET_FLAG = 0
    }

    /**
     * Picking happens only after every storage permission is granted; on denial the user just gets
     * a toast and nothing opens.
     */
    fun pickImages() {
        AnalyticsTracker.trackEvent(
            "click_select_phone_album",
            mapOf("num" to uploadAdapter.data.size)
        )
        PermissionHelper.requestPermissions(
            this,
            object : PermissionHelper.PermissionCallback {
                override fun onDenied() {
                       GlobalUIManager.showToast("必须同意所有权限才能使用此功能", null, null)
                }

                override fun onGranted() {
                    // Selection limits are effectively lifted: 1000 images and 1000 videos, no
                    // length or duration cap, and an Int.MAX_VALUE mixed count.
                    val config = ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                        .setMediaChooserMode(4)
                        .setVideoMaxLength(Long.MAX_VALUE)
                        .setVideoMaxDuration(Int.MAX_VALUE)
                        .setMaxVideoSelectCount(1000)
                        .setMaxImageSelectCount(1000)
                        .setMaxMixMediaSelectCount(Int.MAX_VALUE)
                        .setVideoMinDuration(0)
                        .setShouldFilterVideoType(false)
                        .build()
                    // The image engine is a global setting, so it is set each time just before the
                    // chooser opens.
                    MediaChooserEnvironment.IMAGE_ENGINE = ImageEngineEnum.FRESCO
                    // Request code 1000 must match the check in onActivityResult, or the picked
                    // URIs are ignored.
                    MediaChooserManager.inst().from(this@UploadGalleryActivity, "//mediachooser/chooser")
                        .withOriginChooseEnable(false)
                        .withOriginDefaultChoose(true)
                        .withNoGifMode(true)
                        .withMediaChooserConfig(config)
                        .forResult(1000)
                    AnalyticsTracker.trackEvent(
                        "enter_select_phone_album_page",
                        mapOf("num" to uploadAdapter.data.size)
                    )
                    // Marks when the chooser opened; onActivityResult subtracts it, e.g. opened at
                    // 5000 ms uptime and returned at 12000 gives a stay_time of 7000.
                    ImportReporter.endTime = SystemClock.uptimeMillis()
                }
            },
            *PermissionHelper.storagePermissions
        )
    }

    /**
     * 根据isRequestSuccess和isConnected更新列表视图
     */
    fun updateStateViews() {
        // At most one of the three sections is visible: content and empty both need a successful,
        // connected request, and error needs a success while disconnected; before success all are
        // hidden.
        val isListNotEmpty = uploadAdapter.data.isNotEmpty()
        // In edit mode the right icon belongs to the selection flow, where updateSelectionTitle
        // sets its alpha instead.
        if (!uploadAdapter.editMode) {
            mCommonActionbar.setRightIconStatus(isConnected && isListNotEmpty)
            // The branches are Int and Float, so alpha is a Number; toInt gives 255 or 76, since
            // 0.3 × 255 = 76.5 truncates.
            var alpha = if (isConnected && isListNotEmpty) 0xFF else 0.3f * 255
            mCommonActionbar.setRightIconAlpha(alpha.toInt())
        }
        uploadListContent.visibility = if (isRequestSuccess && isConnected && isListNotEmpty) {
            View.VISIBLE
        } else {
            View.GONE
        }
        mEmptyStateView.root.visibility =
            if (isRequestSuccess && isConnected && !isListNotEmpty) View.VISIBLE else View.GONE
        mErrorStateView.visibility =
            if (isRequestSuccess && !isConnected) View.VISIBLE else View.GONE
    }

    fun updateSelectionTitle() {
        // The selected count fills the title's format argument, e.g. three selected items give the
        // title formatted with 3.
        val selectionCount = uploadAdapter.data.filter { it.isSelected }.count()
        mCommonActionbar.setTitle(getString(R.string.paio_upload_gallery_list_mult_select_top_title, selectionCount))
        // 底线没有选中一项则让按钮置灰
        val alpha = if (uploadAdapter.data.find { it.isSelected } == null) 0.3f * 255 else 0xFF
        mCommonActionbar.setRightIconAlpha(alpha.toInt())
    }

    /**
     * Only a successful result for request code 1000 with data is handled; cancellation or other
     * codes do nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 1000 && resultCode == RESULT_OK && data != null){
            var images: MutableList<Uri> = mutableListOf()
            // A missing extra gives a null list, so images stays empty and neither the import nor
            // the event happens.
            var uris = data.getStringArrayListExtra("extra_images_uri")
            uris?.forEach {
                var uri = Uri.parse(it)
                images.add(uri)
            }
            
            if(images.isNotEmpty()){
                val sn = deviceSN
                // The repository is rebuilt per result from the database's DAO and the shared
                // upload manager held by GalleryUploadManager.
                val fileUploadDao = GalleryDatabase.provider.getDatabase(applicationContext).fileUploadDao
                val fileUploadRepository = FileUploadRepository(fileUploadDao, GalleryUploadManager.uploadManager)
                // importRunning is cleared before the import coroutine is launched.
                GalleryUploadManager.importRunning = false
                // This scope is not tied to the activity, so the import keeps running if the page
                // is closed.
                CoroutineScope(Dispatchers.IO).launch {
                    importUris(images, applicationContext, sn, fileUploadRepository)
                }

                // import_num counts items already in the adapter whose status is not 1, taken
                // before the new import changes the list.
                AnalyticsTracker.trackEvent(
                    "stay_select_phone_album_page",
                    mapOf("select_num" to images.size,
                        "import_num" to uploadAdapter.data.filter { it.uploadTask.status != 1 }.size,
                        "stay_time" to (SystemClock.uptimeMillis() - ImportReporter.endTime))
                )
            }
        }
    }

    /**
     * The extras, notification report and upload restart run before the views are bound; the
     * network check runs last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onCreate", true)
        super.onCreate(savedInstanceState)
        // Each extra overwrites its routed field only when present in the intent.
        intent.getStringExtra("sn")?.let { deviceSN = it }
        intent.getStringExtra("isFromNotification")?.let { isFromNotification = it }
        intent.getStringExtra("importIdFromIntent")?.let { importIdFromIntent = it }

        val binding = ConnectActivityUploadGalleryBinding.inflate(getLayoutInflater())

        if(isFromNotification.equals("1")){
            // Without stats for this import id the notification-click event is not sent.
            val stats = ImportReporter.uploadTasks[importIdFromIntent]
            if (stats != null) {
                AnalyticsTracker.trackEvent("click_import_message", mapOf(
                    "import_id" to importIdFromIntent,
                    "success_import_num" to stats.successCount,
                    "fail_import_num" to stats.failCount,
                    "import_num" to stats.importCount,
                    "fail_reason" to stats.failReason,
                    "click_lag" to stats.clickLag
                ))
            }
        }

        // find an ip
        val device = DeviceManager.TAG.let { DeviceManager.Holder.INSTANCE.devices }.find { it.sn == deviceSN }
        // With no matching device, deviceIp stays empty, which affects the branch near the end of
        // onCreate.
        if (device != null) {
            this.deviceIp = device.ip
            device.onlineForDNS()
        }
        val selectedDevice = GalleryUploadManager.selectedDevice()
        
        // Uploads are restarted for the device GalleryUploadManager reports as selected, which can
        // differ from deviceSN; a missing entry restarts nothing.
        val deviceState = GalleryUploadManager.deviceStateMap[selectedDevice?.sn]
        deviceState?.items?.value?.forEach { 
            // Items with upload status 4 are restarted through startUpload with false as its last
            // argument.
            if(it.uploadTask.status == 4){
                GalleryUploadManager.startUpload(it, this, false)
            }
        }

        window.statusBarColor = Color.WHITE
        mCommonActionbar = binding.actionbar
        mEmptyStateView = binding.emptyView
        mErrorStateView = binding.emptyStateView
        uploadListContent = binding.contentLayout
        uploadListCount = binding.countText
        deviceCapacity = binding.titleText
        uploadListRecyclerView = binding.galleryList
        uploadListTail = binding.bottomBar
        uploadListRecyclerView.itemAnimator = null

        // The error view is configured once here; updateStateViews only toggles its visibility.
        mErrorStateView.setTitleRes(R.string.connect_media_hint_same_wifi)
        mErrorStateView.setStyleAndType(1, 1)

        uploadListRecyclerView.layoutManager = LinearLayoutManager(this)
        uploadListRecyclerView.itemAnimator = DefaultItemAnimator()
        uploadAdapter.bindToRecyclerView(uploadListRecyclerView)
        setContentView(binding.root)

        // These listener objects receive the activity and act through its public fields and
        // methods.
        mCommonActionbar.setOnLeftIconClickListener(LeftIconClickListener(this))
        mCommonActionbar.setOnRightIconClickListener(RightIconClickListener(this))

        uploadAdapter.setOnItemChildClickListener(ItemChildClickListener(this))

        // 空态点击上传
        binding.emptyView.retryButton.setOnClickListener(EmptyUploadClickListener(this))
        binding.uploadButton.setOnClickListener(UploadButtonClickListener(this))
        
        // Observing with the activity as owner ties the observer to this activity's lifecycle.
        viewModel.uiState.state.observe(this, ViewStateObserver(this))

        // Opened from a notification with no known IP, the page skips the API: isRequestSuccess
        // true and isConnected false make updateStateViews show only the error view.
        if (deviceIp.isEmpty() && isFromNotification.equals("1")) {
            isConnected = false
            isRequestSuccess = true
            updateStateViews()
        } else {
            // The loading indicator is shown here, and the outcome of the version check is
            // delivered to ApiSuccessCallback or ApiFailureCallback.
            GlobalUIManager.showLoading(Loading.Style.Default)
            LocalNetworkUrlManager.checkHmdApiVersion2(ApiSuccessCallback(this), ApiFailureCallback(this))
        }
        // The true and false onTrace calls bracket each lifecycle method for tracing.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onCreate", false)
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onResume", true)
        super.onResume()
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onResume", false)
    }

    /**
     * stay_time is measured from ImportReporter.startTime, which is then reset to now so the next
     * measurement starts from this exit.
     */
    override fun onDestroy() {
        super.onDestroy()
        val items = uploadAdapter.data
        AnalyticsTracker.trackEvent("stay_import_phone_album_page", mapOf(
            "enter_num" to ImportReporter.retryCount,
            "stay_num" to items.size,
            "stay_time" to (SystemClock.uptimeMillis() - ImportReporter.startTime)
        ))
        ImportReporter.startTime = SystemClock.uptimeMillis()
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onStart", true)
        super.onStart()
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.features.uploadgallery.UploadGalleryActivity",
            "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Only forwards to the superclass, keeping its declared exception.
     */
    @Throws(IntentSender.SendIntentException::class)
    override fun startIntentSender(
        sender: IntentSender,
        fillInIntent: Intent?,
        flagsMask: Int,
        flagsValues: Int,
        extraFlags: Int
    ) {
        super.startIntentSender(sender, fillInIntent, flagsMask, flagsValues, extraFlags)
    }
}
