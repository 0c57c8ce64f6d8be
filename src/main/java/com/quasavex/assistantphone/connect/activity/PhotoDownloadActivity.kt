/*
 * Shows a swipeable viewer of the photos and videos passed in the intent and lets the user save or
 * share the one on screen. initViews reads the "files" and "current_position" extras and builds
 * the pager adapter. A page-change listener keeps currentPosition, the action bar title and the
 * stay-time tracking in step with the visible page. The download and share buttons each go through
 * a storage-permission request whose listener gets this activity and the current FileBean, and
 * saveMediaToLocal hands the transfer to LocalNetworkUrlManager with success, failure and progress
 * callbacks. A FinishActivityEvent on the EventBus closes the screen.
 */
package com.quasavex.assistantphone.connect.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.connect.callback.DownloadPermissionListener
import app.connect.callback.PhotoDownloadBackClickListener
import app.connect.callback.PhotoDownloadFailureCallback
import app.connect.callback.PhotoDownloadInsetsListener
import app.connect.callback.PhotoDownloadProgressCallback
import app.connect.callback.PhotoDownloadSuccessCallback
import app.connect.callback.ShareDownloadPermissionListener
import app.download.LocalNetworkUrlManager
import app.event.FinishActivityEvent
import app.gallery.track.GalleryTrackItem
import app.gallery.track.ShareTracker
import app.hmd.config.HmdConfig
import app.permission.FileDownloader
import app.permission.MediaFileType
import app.permission.PermissionHelper
import app.permission.PortProbeTask
import app.permission.PortScanner
import butterknife.BindView
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.common.utility.concurrent.ThreadPlus
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.picovr.toplayer.R
import com.google.android.exoplayer2.SimpleExoPlayer
import com.quasavex.assistant.ui.widget.CommonActionbar
import com.quasavex.assistantphone.base.MiddlewareActivity
import com.quasavex.assistantphone.connect.bean.FileBean
import com.quasavex.assistantphone.connect.dialog.ProgressDialog
import com.quasavex.assistantphone.connect.widget.NoPreloadViewPager
import com.quasavex.assistantphone.connect.widget.PageDetail
import com.quasavex.assistantphone.connect.widget.PhotoViewPager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 支持下载 图片 、 视频
 *
 */
@SuppressLint("NonConstantResourceId")
class PhotoDownloadActivity : MiddlewareActivity(), View.OnClickListener {

    //图片、视频文件列表
    @JvmField
    var files: ArrayList<FileBean>? = null

    //当前页码
    @JvmField
    var currentPosition = 0

    /**
     * Pager whose pageAdapter is set only when the intent carries a non-empty list; onPause checks
     * that adapter before touching any page.
     */
    @JvmField
    @BindView(R.id.view_pager)
    var mViewPager: PhotoViewPager? = null

    /**
     * initViews registers this activity as the click listener here and on the download button, and
     * onClick tells the two apart by view id.
     */
    @BindView(R.id.iv_share)
    lateinit var mIvShare: ImageView

    @BindView(R.id.iv_download)

    lateinit var mIvDownload: ImageView

    /**
     * Its title follows the current file name, and its left icon is given a
     * PhotoDownloadBackClickListener in initViews.
     */
    @JvmField
    @BindView(R.id.common_actionbar)
    var mCommonActionbar: CommonActionbar? = null

    /**
     * 正在下载中
     */
    @JvmField
    var isDownloading = false

    /**
     * Created in initViews with outside taps and back presses disabled; saveMediaToLocal
     * dereferences it with !!, so it must not be called before initViews has run.
     */
    @JvmField
    var progressDialog: ProgressDialog? = null

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    @JvmField
    var mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun getLayoutId(): Int {
        return R.layout.connect_activity_photo_download
    }

    /**
     * Opts this screen into EventBus use, which the FinishActivityEvent subscription in onEvent
     * relies on.
     */
    override fun useEventBus(): Boolean = true

    /**
     * Kept false to match the black status bar that initViews sets.
     */
    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The trace calls bracket the super call, so the recorded span covers only the base
        // class's work.
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity", "onCreate", true);
        super.onCreate(savedInstanceState)
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity", "onCreate", false);
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity", "onStart", true);
        super.onStart()
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity", "onStart", false);
    }

    override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity", "onResume", true);
        super.onResume()
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity", "onResume", false);
    }

    /**
     * Stops playback when the screen leaves the foreground by clearing playWhenReady, which pauses
     * rather than releases the player. Only the PageDetail children the pager has attached are
     * reached, not one per file.
     */
    override fun onPause() {
        super.onPause()
        if (mViewPager != null && mViewPager!!.pageAdapter != null) {
            val current = mViewPager!!.currentItem
            for (i in 0 until mViewPager!!.childCount) {
                if (mViewPager!!.getChildAt(i) is PageDetail) {
                    val playerView = (mViewPager!!.getChildAt(i) as PageDetail).playerView
                    if (playerView.visibility == View.VISIBLE) {
                        val player: SimpleExoPlayer? = playerView.player
                        if (player != null) {
                            player.playWhenReady = false
                        }
                    }
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.connect.activity.PhotoDownloadActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Needs a non-empty "files" extra to build pages; without it the pager gets no adapter, but
     * the page listener is still set.
     */
    override fun initViews() {
        window.statusBarColor = Color.BLACK
        contentView.setOnApplyWindowInsetsListener(
            PhotoDownloadInsetsListener(
                this
            )
        )

        mCommonActionbar!!.setOnLeftIconClickListener(
            PhotoDownloadBackClickListener(
                this
            )
        )
        mCommonActionbar!!.applyTheme()
        mIvDownload.setOnClickListener(this)
        mIvShare.setOnClickListener(this)
        progressDialog = ProgressDialog(this).apply { setOutSideDismiss(false); setBackPressEnable(false) }

        // 初始化参数
        currentPosition = intent.getIntExtra("current_position", 0)
        val serialNo = intent.getStringExtra("hmd_device_sn")
        val bundle = intent.extras
        if (bundle != null) {
            // Setting the class loader lets the Bundle unmarshal the FileBean parcelables.
            bundle.classLoader = FileBean::class.java.classLoader
            files = bundle.getParcelableArrayList("files")
        }
        if (files != null && files!!.size > 0) {
            Logger.i(TAG2, "initViews: size: " + files!!.size)
            // currentPosition is used as an index without a range check, so the caller must pass a
            // position inside the list.
            val url: String? = files!![currentPosition].name


            // Screen recordings named as .png are titled as .mp4, for example
            // "ScreenRecording_01.png" becomes "ScreenRecording_01.mp4". replace swaps every
            // ".png" in the name, and names without "ScreenRecording" are shown unchanged.
            val title = if (url!!.contains("ScreenRecording")) {
                url.replace(".png", ".mp4")
            } else {
                url
            }
            mCommonActionbar!!.setTitle(title)
            val adapter = PhotoViewPager.PhotoPagerAdapter(files, this@PhotoDownloadActivity)
            // The adapter is kept on the pager's own field as well as set as its adapter, because
            // onPause reads that field.
            mViewPager!!.pageAdapter = adapter
            mViewPager!!.setAdapter(adapter)
            mViewPager!!.setCurrentItem(currentPosition)

        }

        mViewPager!!.setOnPageChangeListener(object : NoPreloadViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                Logger.d(
                    TAG2,
                    "onPageSelected() called with: position = [" + position + "] , previous = [ " + currentPosition + " ]"
                )
                // The old index is saved before it is overwritten, so the stay time is reported
                // for the page just left and not the new one.
                val previousPosition = currentPosition
                currentPosition = position
                if (!files!!.isEmpty()) {
                    if (files!![position] == null) {
                        return
                    }
                    val fileBean = files!![position]
                    // Reporting must come before trackEnter, which records the entry into the new
                    // page.
                    reportStayTime(previousPosition)
                    ShareTracker.instance.trackEnter(
                        GalleryTrackItem.fromFileBean(fileBean),
                        ShareTracker.EnterMethod.Slide
                    )
                    val url: String? = fileBean.name


                    val title = if (url!!.contains("ScreenRecording")) {
                        url.replace(".png", ".mp4")
                    } else {
                        url
                    }
                    mCommonActionbar!!.setTitle(title)
                    // When LocalNetworkUrlManager has no host, a FinishActivityEvent closes this
                    // screen through onEvent. Otherwise a port probe against the configured host
                    // runs on a ThreadPlus worker with a callback that overrides nothing.
                    val ip = HmdConfig.hmdHost

                    val onPortCallback: PortScanner.PortCallback = object : PortScanner.PortCallback {}
                    val onPorts = PortScanner.ports
                    if (TextUtils.isEmpty(LocalNetworkUrlManager.getHost())) {
                        EventBus.getDefault().post(FinishActivityEvent(TAG2))
                    } else {
                        val probeTask = PortProbeTask(PortScanner(), ip, onPortCallback)
                        ThreadPlus.submitRunnable(probeTask)
                    }
                }
            }
        })
    }

    /**
     * Sends "stay_screenshot" only when the file at position matches ShareTracker.screenshotName.
     * stay_time is uptime now minus the stored start, for example 12000 - 5000 = 7000 ms. An index
     * outside the list returns without tracking. Called on each page change and from onDestroy.
     */
    fun reportStayTime(position: Int) {
        if (position < 0 || position >= files!!.size) return
        val fileBean = files!![position]
        val item = GalleryTrackItem.fromFileBean(fileBean)
        val itemName = item.name
        if (itemName == ShareTracker.screenshotName) {
            val context = ShareTracker.instance.createContext(item)
            ShareTracker.instance.track(
                event = "stay_screenshot",
                keys = listOf("group_type", "filename"),
                context = context,
                extras = mapOf(
                    "enter_method" to ShareTracker.enterMethod,
                    "stay_time" to SystemClock.uptimeMillis() - ShareTracker.stayStartTime
                )
            )
            // The shared tracker state is reset after reporting, so the next entry starts with a
            // fresh name, start time and method.
            ShareTracker.screenshotName = ""
            ShareTracker.stayStartTime = 0
            ShareTracker.enterMethod = ""
        } else {
            // A mismatch is only logged, and nothing is sent.
            Logger.d("DeviceGalleryTracker", "stayScreenshot: [${itemName}] != [${ShareTracker.screenshotName}] ")
        }
    }

    companion object {
        @JvmField
        val TAG2: String = PhotoDownloadActivity::class.java.simpleName

        /**
         * Static, so the permission and callback helpers can start a save with only the activity
         * reference. download is passed through to both result callbacks.
         */
        @JvmStatic
        fun saveMediaToLocal(
            photoDownloadActivity: PhotoDownloadActivity,
            download: Boolean,
            fileBean: FileBean
        ) {
            // The dialog is shown here, before the download is started.
            photoDownloadActivity.progressDialog!!.showPopupWindow()
            // The file's remote path is the download source.
            val url = fileBean.filePath
            val isVideo = fileBean.isVideo
            // The target is a public media file in the video or image store, named from "temp";
            // the same name also goes to the success callback.
            val file = FileDownloader.PathProvider.getPublicMediaFile(
                photoDownloadActivity,
                if (isVideo) MediaFileType.Video else MediaFileType.Image,
                "temp"
            )
            val path = file.absolutePath

            // The success toast text is picked by media type before the download starts.
            val sucToastTxt = photoDownloadActivity.getString(
                if (isVideo) R.string.connect_media_save_video_to_local
                else R.string.connect_media_save_image_to_local_library
            )
            val callBack = PhotoDownloadSuccessCallback(
                photoDownloadActivity,
                sucToastTxt,
                download,
                fileBean,
                isVideo,
                file,
                "temp"
            )
            val errorCallBack =
                PhotoDownloadFailureCallback(
                    photoDownloadActivity,
                    download,
                    fileBean
                )
            // Each progress update builds a new PhotoDownloadProgressCallback around the activity
            // instead of reusing one.
            LocalNetworkUrlManager.downloadFile(
                url, path,
                { callBack.invoke(it) },
                { errorCallBack.invoke(it) },
                { total, done, percent -> PhotoDownloadProgressCallback(photoDownloadActivity).invoke(total, done, percent) }
            )
        }

    }

    /**
     * Both buttons act on the file at currentPosition and first ask for legacy storage
     * permissions. The permission listener carries the work forward.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.iv_download) {
            // Download also needs the action bar, and share needs only a non-empty list.
            if (files.isNullOrEmpty() || mCommonActionbar == null) {
                return
            }
            // While a transfer is marked as running, the user gets a toast and no second request
            // is started.
            if (isDownloading) {
                GlobalUIManager.showToast(
                    resources.getString(
                        R.string.connect_media_download_now
                    ),
                    null,
                    null
                )
            } else {
                val backupFile = files!![currentPosition]
                val item = GalleryTrackItem.fromFileBean(backupFile)
                // The click is tracked before permission is asked, so it is counted even if the
                // user denies it.
                ShareTracker.instance.trackDownloadClick(item)
                PermissionHelper.requestLegacyStoragePermissions(
                    this,
                    DownloadPermissionListener(this, backupFile)
                )
            }
        } else if (view.id == R.id.iv_share) {
            if (files.isNullOrEmpty()) {
                return
            }
            if (isDownloading) {
                GlobalUIManager.showToast(
                    resources.getString(
                        R.string.connect_media_download_now
                    ),
                    null,
                    null
                )
            } else {
                val backupFile = files!![currentPosition]

                // Share clicks are tracked the same way, before the permission prompt.
                ShareTracker.instance.track(
                    event = "click_share",
                    keys = listOf("group_type", "filename"),
                    context = ShareTracker.instance.createContext(
                        GalleryTrackItem.fromFileBean(
                            backupFile
                        )
                    ),
                )

                PermissionHelper.requestLegacyStoragePermissions(
                    this,
                    ShareDownloadPermissionListener(this, backupFile)
                )
            }
        }
    }

    /**
     * Reports the stay time for the page that was visible when the screen closed.
     */
    override fun onDestroy() {
        super.onDestroy()
        reportStayTime(currentPosition)
    }

    /**
     * Delivered on the main thread, so finish is called on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FinishActivityEvent) {
        Logger.d(TAG2, "onEvent: $event")
        finish()
    }

    /**
     * Finishes first and then applies the slide-out animation to the closing transition.
     */
    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out)
    }
}
