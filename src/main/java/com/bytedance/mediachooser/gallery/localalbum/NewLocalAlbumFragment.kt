/*
 * Runs a local gallery picker screen. It asks for media read permissions, receives album media and
 * bucket lists through the AlbumSubscriber callbacks from MediaBlockManager, and shows them in a
 * grid filtered by the chosen bucket. Taps toggle selection through handleMultiItemSelected or
 * handleRadioItemSelected; both check limits in ensureCondition and the registered checkers before
 * writing to the shared MediaInfoManager store. Preview, crop, camera and video capture screens
 * are launched for a result, and onActivityResult folds their outcome back into albumMediaList and
 * the selection through updateSelectedImages. Results leave through callActivityResult, a
 * MediaChooserCallback, or an EventBus post for the comment flow, and then the host is asked to
 * finish. onViewCreated must run initArgumentsData before initView and initPermission, because the
 * limits, the adapter and the bucket type all read chooserConfig.
 */
package com.bytedance.mediachooser.gallery.localalbum

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.PathInterpolator
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.string.StringUtils
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.apm.trace.fps.FpsTracer
import com.bytedance.mediachooser.LogExtraGetter
import com.bytedance.mediachooser.MediaChooserManager
import com.bytedance.mediachooser.R
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.album.AlbumHelper.BucketInfo
import com.bytedance.mediachooser.album.AlbumHelper.BucketType
import com.bytedance.mediachooser.album.AlbumHelper.ImageInfo
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.mediachooser.album.AlbumHelper.VideoInfo
import com.bytedance.mediachooser.album.AlbumListAdapter
import com.bytedance.mediachooser.album.check.AlbumCommonValidateFilter
import com.bytedance.mediachooser.album.check.AlbumCustomCheckManager
import com.bytedance.mediachooser.album.check.AlbumFileExistFilter
import com.bytedance.mediachooser.album.check.AlbumImageSizeFilter
import com.bytedance.mediachooser.album.check.AlbumNoGifFilter
import com.bytedance.mediachooser.album.check.AlbumVideoMinDurationFilter
import com.bytedance.mediachooser.baseui.AnimationListenerAdapter
import com.bytedance.mediachooser.callback.MediaChooserCallback
import com.bytedance.mediachooser.callback.MediaChooserCallbackManager
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.mediachooser.event.SelectImageResultAction
import com.bytedance.mediachooser.gallery.alubm.AlbumSubscriber
import com.bytedance.mediachooser.gallery.alubm.MediaBlockManager
import com.bytedance.mediachooser.gallery.alubm.MediaChooserAlbumHelper
import com.bytedance.mediachooser.gallery.page.BaseMediaChooserFragment
import com.bytedance.mediachooser.gallery.page.MediaChooserContext
import com.bytedance.mediachooser.gallery.utils.RecyclerViewScrollHelper
import com.bytedance.mediachooser.gallery.view.GalleryImageAdapter
import com.bytedance.mediachooser.gallery.view.OnItemSelectedListener
import com.bytedance.mediachooser.helper.CallbackQueue
import com.bytedance.mediachooser.helper.MediaInfoManager
import com.bytedance.mediachooser.image.ImageListDelegate
import com.bytedance.mediachooser.image.utils.OnImageRotationCallback
import com.bytedance.mediachooser.image.utils.applicationContext
import com.bytedance.mediachooser.image.utils.doInUIThreadDelay
import com.bytedance.mediachooser.image.utils.formatSize
import com.bytedance.mediachooser.image.utils.getImageRotation
import com.bytedance.mediachooser.image.utils.indexPathInImageInfoList
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.model.MediaAttachment
import com.bytedance.mediachooser.model.MediaAttachmentList
import com.bytedance.mediachooser.model.VideoAttachment
import com.bytedance.mediachooser.monitor.McPerformanceMonitor
import com.bytedance.mediachooser.settings.MediaChooserEnvironment
import com.bytedance.mediachooser.tab.MediaTabEnum
import com.bytedance.mediachooser.track.LABEL1_IMG
import com.bytedance.mediachooser.track.LABEL2_CHOOSER
import com.bytedance.mediachooser.track.LABEL3_EXIT
import com.bytedance.mediachooser.track.LABEL3_SELECT
import com.bytedance.mediachooser.track.LABEL4_CANCEL
import com.bytedance.mediachooser.track.LABEL4_DONE
import com.bytedance.mediachooser.track.LABEL4_SELECT_DONE
import com.bytedance.mediachooser.track.actionTrackDelegateInstance
import com.bytedance.mediachooser.utils.DebouncingOnClickListener
import com.bytedance.mediachooser.utils.FileUtils
import com.bytedance.mediachooser.utils.StartActivityUtils
import com.bytedance.mediachooser.utils.TakePhotoHelper
import com.bytedance.mediachooser.utils.ToastUtils
import com.bytedance.mediachooser.video.AccessibilityHelper
import com.bytedance.news.common.service.manager.ServiceManager
import com.ss.android.common.app.permission.mask.PermissionRequestMaskDialogService
import framework.base.core.event.EventBus
import framework.base.core.permission.request.manager.EventReporter
import framework.base.core.permission.request.manager.PermissionsManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment is registered with MediaBlockManager in onCreate and unregistered in onDestroy, so
 * block and bucket callbacks can only arrive between those two calls. Both callbacks also drop
 * their results once the view is no longer valid, so a late load cannot touch destroyed views.
 */
class NewLocalAlbumFragment(mediaChooserContext: MediaChooserContext) :
    BaseMediaChooserFragment(mediaChooserContext),
    OnItemSelectedListener,
    AlbumSubscriber {

    // 当前视频、图片列表、全部
    private val albumMediaList = ArrayList<MediaInfo>()
    /**
     * Holds only the all-media bucket added in initArgumentsData until onBucketLoaded replaces the
     * contents with the loaded buckets, leaving out empty ones.
     */
    private val albumBucketList = ArrayList<BucketInfo>()
    /**
     * Sent with every delivered result under extra_non_album_attachment_list by
     * callActivityResult.
     */
    private val nonAlbumImageList: MediaAttachmentList = MediaAttachmentList()

    /**
     * Set when a bucket row is picked, and cleared on every dismissAlbum call, so it only tells
     * whether a pick happened since the album list was last shown.
     */
    private var hasSelectAlbum = false
    private var isNoGifMode = false
    /**
     * Row index in albumBucketList of the last picked bucket. showAlbum uses it to highlight that
     * row, and it stays 0 until the first pick.
     */
    private var albumIndex = 0

    // 控件
    private var rootView: View? = null
    /**
     * Dimmed overlay that holds albumListView. Its visibility is what isAlbumContainerVisible and
     * onAlbumClick test to decide whether the album list is open.
     */
    private var albumContainer: View? = null
    /**
     * The media grid; showAlbum and dismissAlbum switch its accessibility importance while the
     * album list covers it.
     */
    private var imageRecyclerView: RecyclerView? = null
    private var albumListView: ListView? = null
    private var albumNoneTv: TextView? = null

    private var albumBucketAdapter: AlbumListAdapter? = null
    private var recyclerGalleryAdapter: GalleryImageAdapter? = null

    // 初始数据
    private var capturedImageFile: File? = null
    /**
     * Content URI of the MediaStore row inserted in startTakeVideo before launching capture;
     * onActivityResult reads it again so saveCameraVideo can find the recorded file.
     */
    private var capturedVideoUri: Uri? = null
    private var newCapturedImageFileUri: Uri? = null // 拍照的原图Uri
    private var eventName: String? = null
    private var enterType: String? = null // 进入流程
    /**
     * Diverts results to the callback only together with a non-null mediaChooserCallback; see
     * useCallbackResult.
     */
    private var withCallbackResult = false
    private var mediaChooserCallback: MediaChooserCallback? = null
    /**
     * Raw gd_ext_json argument string, passed on unchanged to the video preview opened in
     * single-select video mode.
     */
    private var gdExtJson: String? = ""
    /**
     * Never null once initArgumentsData has run. It supplies enter_type and refer for results and
     * is the base of the extra string sent to image preview.
     */
    private var extJsonObj: JSONObject? = null
    private var chooserConfig: ImageChooserConfig? = null
    private var maxSelectCount = 0
    private var ownerKey: String? = ""
    private var originChooseEnable = false
    private var originDefaultChoose = false
    private var bottomBarTipsStr: String? = null
    /**
     * Read from min_image_count with a default of 1 and passed only to the image preview screen.
     */
    private var minSelectCount = 0
    /**
     * Kept only when the argument is a MediaAttachmentList; otherwise it stays null.
     */
    private var selectedAttachmentList: MediaAttachmentList? = null

    private var veImageEdit = false
    private var imageTemplate = false

    /**
     * True when the commit_btn_action argument is 1. Taps then open the cropper instead of
     * preview, and initRecyclerView hides the selection checkbox.
     */
    private var nextActionIsCrop = false
    /**
     * When set, each tap replaces cropRatio with the tapped picture's own width and height,
     * swapped for quarter-turn rotations.
     */
    private var cropFollowPicSize = false
    /**
     * Starts from the key_crop_ratio argument and may be overwritten per tap when
     * cropFollowPicSize is set; it is passed to the cropper as is.
     */
    private var cropRatio: IntArray? = null

    /**
     * Guards the one-time first-screen report in appendMedias, so the monitor and the host hear
     * about it only once.
     */
    private var firstScreenShow = false
    /**
     * False until the first non-partial block arrives. Until then onAlbumClick and bucket row
     * clicks are ignored, so the album list cannot be opened over an empty grid.
     */
    private var mediaLoaded = false

    private var mcPerformanceMonitor: McPerformanceMonitor? = null

    /**
     * -1 matches no loaded bucket, so refreshCurrentBucket does nothing. startLoadAlbumMedia sets
     * it to the all-media id, and changeBucket(index) updates it on each pick.
     */
    private var currentBucketId = -1

    private var hasCheckChooseOrigin = false // 是否选中【原图】
    /**
     * Instance returned by getInstance. It is the only source for selection counts in
     * ensureCondition and for the attachment list put into every result.
     */
    private val mediaInfoManager: MediaInfoManager = MediaInfoManager.getInstance()
    /**
     * Attached to the grid in initRecyclerView to trace scrolling frame rate.
     */
    private val fpsTracer = FpsTracer("media_chooser_new_scene_scroll")
    private val layoutId = R.layout.new_tab_of_local_image_fragment

    /**
     * From API 33 the separate image and video read permissions replace READ_EXTERNAL_STORAGE. The
     * same list is requested before loading and added to both camera requests.
     */
    private val STORAGE_PERMISSION = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        listOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
        )
    } else {
        listOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
        )
    }

    /**
     * Copies enter_type only when it is non-empty and refer only when it is positive from
     * extJsonObj onto the result. optInt gives 0 for a missing refer, so a missing value and zero
     * are both skipped. A null intent is left alone.
     */
    private fun addArgumentToResult(result: Intent?) {
        val extJson = extJsonObj
        if (extJson != null && result != null) {
            val enterType = extJson.optString("enter_type")
            if (!TextUtils.isEmpty(enterType)) {
                result.putExtra("enter_type", enterType)
            }
            val refer = extJson.optInt("refer")
            if (refer > 0) {
                result.putExtra("refer", refer)
            }
        }
    }

    /**
     * Replaces albumMediaList with the given list rather than appending to it, then filters the
     * current bucket into the adapter again. startLoadAlbumMedia calls it with an empty partial
     * list to clear the grid; that call neither counts as the first screen nor sets mediaLoaded.
     */
    private fun appendMedias(medias: List<MediaInfo>, isLoadEnd: Boolean, isPartial: Boolean = false) {
        Logger.i(TAG, "appendMedias ${medias.size} , $isLoadEnd , $isPartial")
        if (!isPartial && !firstScreenShow) {
            mcPerformanceMonitor?.onMcImgShow()
            firstScreenShow = true
            mediaChooserContext.onAlbumShow()
        }
        // Image loading is resumed on every delivery; onDestroy does the same on the way out.
        MediaChooserEnvironment.getImageEngine().resumeImageLoad()
        albumMediaList.clear()
        albumMediaList.addAll(medias)
        // The empty label and the media counts are settled only once the last block is in.
        if (isLoadEnd) {
            onAlbumLoadedEnd()
        }
        // Runs on every delivery, so a grid showing a single bucket picks up new items of that
        // bucket as blocks arrive.
        refreshCurrentBucket()

        if (!isPartial) {
            mediaLoaded = true
        }
    }

    /**
     * Called from onCreateView. The rootView field gets the inner media_chooser_root view, not the
     * inflated layout, and albumListView is looked up later in initAlbum inside albumContainer.
     */
    private fun bindView(rootView: View) {
        albumContainer = rootView.findViewById(R.id.album_container)
        albumNoneTv = rootView.findViewById(R.id.album_none)
        this.rootView = rootView.findViewById(R.id.media_chooser_root)
        imageRecyclerView = rootView.findViewById(R.id.image_recyclerView)
    }

    /**
     * Resets both capture fields first, so if file creation fails both stay null and
     * startTakePhoto skips launching the camera.
     */
    private fun buildImageCaptureUri(context: Context?) {
        capturedImageFile = null
        newCapturedImageFileUri = null
        val imageFile = TakePhotoHelper.INSTANCE.createImageFile(context)
        capturedImageFile = imageFile
        if (imageFile != null) {
            newCapturedImageFileUri = TakePhotoHelper.INSTANCE.getFileUri(imageFile)
        }
    }

    // Chooser modes: 4 = images and videos, 1 = images only, 2 = videos only
    private fun calculateMaxCount(chooserConfig: ImageChooserConfig?): Int {
        // A null config gives 0, and any mode other than 1, 2 or 4 keeps maxMediaSelectCount. For
        // example, mode 2 with maxVideoSelectCount 1 returns 1.
        var maxCount = chooserConfig?.maxMediaSelectCount ?: 0
        val mediaChooserMode = chooserConfig?.mediaChooserMode
        if (mediaChooserMode == 4) {
            maxCount = chooserConfig!!.maxMediaSelectCount
        } else if (mediaChooserMode == 1) {
            maxCount = chooserConfig!!.maxImageSelectCount
        } else if (mediaChooserMode == 2) {
            maxCount = chooserConfig!!.maxVideoSelectCount
        }
        return maxCount
    }

    /**
     * Nothing is delivered when the activity is gone or there is no result intent, so the calls
     * that pass only RESULT_CANCELED return here without a result.
     */
    private fun callActivityResult(resultCode: Int, result: Intent? = null) {
        if (activity == null || result == null) {
            return
        }

        // Rewrites each attachment's extra JSON before delivery. An extra that cannot be parsed
        // becomes an empty object, images also get the origin flag from the context, and every
        // attachment gets upload_type for inset or normal mode.
        val mediaAttachList = result.getSerializableExtra("media_attachment_list")
        if (mediaAttachList is MediaAttachmentList) {
            mediaAttachList.mediaAttachments?.filterIsInstance<MediaAttachment>()?.forEach { attachment ->
                var extObj: JSONObject? = JSONObject()
                if (!TextUtils.isEmpty(attachment.extra)) {
                    extObj = try {
                        JSONObject(attachment.extra)
                    } catch (e: Exception) {
                        JSONObject()
                    }
                }
                if (attachment is ImageAttachment) {
                    extObj?.put("extra_key_choose_origin", mediaChooserContext.isOriginOpen)
                }
                extObj?.put("upload_type", if (mediaChooserContext.isInsetMode) "inner_to_normal_image_picker_upload" else "normal_image_picker_upload")
                attachment.extra = extObj.toString()
            }
        }

        // Both extras are added to every result that gets past the checks above.
        result.putExtra("is_original_image_clicked", hasCheckChooseOrigin)
        result.putExtra("extra_non_album_attachment_list", nonAlbumImageList)

        // A callback_id on the host activity's intent routes the result through CallbackQueue
        // instead of setResult. A missing extra reads as -1, which means setResult is used.
        val callbackId = activity?.intent?.getLongExtra("callback_id", -1L)
            ?: -1L
        if (callbackId > -1L) {
            CallbackQueue.execute(callbackId, resultCode, result)
            return
        } else {
            mediaChooserContext.setResult(resultCode, result)
        }
    }

    /**
     * Out-of-range indexes are ignored. Picking the bucket that is already shown only records the
     * index and the hasSelectAlbum flag; it does not rebuild the grid.
     */
    private fun changeBucket(index: Int) {
        if (index !in albumBucketList.indices) return
        this.albumIndex = index
        hasSelectAlbum = true
        val bucketInfo = albumBucketList[index]
        if (currentBucketId != bucketInfo.id) {
            chooserConfig?.mediaChooserMode
            currentBucketId = bucketInfo.id
            changeBucket(bucketInfo, false)
        }
    }

    /**
     * Uses albumMediaList for the all-media bucket and filters it by bucket id otherwise. It tells
     * the album-select listener the bucket name and hands the list to the adapter, passing reset
     * through. Example: a bucket of id 7 with items of buckets 7, 3 and 7 yields the two id-7
     * items.
     */
    private fun changeBucket(bucketInfo: BucketInfo, reset: Boolean = false) {
        // Bucket id 4096 stands for all media
        val uriList = if (bucketInfo.id == 4096) {
            albumMediaList
        } else {
            albumMediaList.filter { it.bucketId == bucketInfo.id }
        }
        mOnAlbumSelectListener?.onAlbumSelect(bucketInfo.name)
        recyclerGalleryAdapter?.setList(uriList, bucketInfo, reset)
    }

    /**
     * albumContainer is hidden only in the animation-end callback, so with anim false just the
     * list goes away. The tab button is reset before any animation starts.
     */
    private fun dismissAlbum(anim: Boolean) {
        albumListView?.visibility = View.GONE
        mediaChooserContext.changeRecentlyTabButtonStatus(false)
        if (!hasSelectAlbum && chooserConfig?.mediaChooserMode == 2) {
        }
        hasSelectAlbum = false
        if (anim) {
            val dismissAnim = AnimationUtils.loadAnimation(activity, R.anim.mediachooser_album_hide)
            // Curve that starts slowly and speeds up for hiding, unlike the quick-start curve that
            // showAlbum uses.
            dismissAnim.interpolator = PathInterpolator(0.26f, 0f, 0.6f, 0.2f)
            dismissAnim.setAnimationListener(object : AnimationListenerAdapter() {

                override fun onAnimationEnd(animation: Animation) {
                    albumContainer?.visibility = View.GONE
                }
            })
            albumListView?.startAnimation(dismissAnim)
            showOrHideShadow(false)
        }
        // Gives the grid items back to accessibility after showAlbum hid them.
        AccessibilityHelper.resetImportantForAccessibility(imageRecyclerView)
    }

    /**
     * Count and mode limits are checked first. Only if they pass do the registered checkers run,
     * through canChoose with this item, the context and true.
     */
    private fun ensureCondition(mediaInfo: MediaInfo): Boolean {
        return ensureCondition(mediaInfo is VideoInfo) && albumCustomCheckManager.canChoose(
            mediaInfo,
            context,
            true
        )
    }

    /**
     * Returns false and shows a toast when adding one more item of the given kind would break a
     * limit. Checks run in a fixed order: the mutex rule first, then mix mode, then the per-kind
     * limits for modes 4, 1 and 2. With single select every limit becomes 1. Example: mode 4,
     * multi select, no mix mode, maxImageSelectCount 9 and 9 images chosen means a new image is
     * refused, while a video is still checked against maxVideoSelectCount.
     */
    private fun ensureCondition(isVideo: Boolean): Boolean {
        var ret: Boolean
        val chooseConfig = chooserConfig
        val mediaChooserMode = chooseConfig?.mediaChooserMode
        val maxImageCount = chooseConfig?.maxImageSelectCount ?: 0
        val maxVideoCount = chooseConfig?.maxVideoSelectCount ?: 0
        val isMixMode = chooseConfig?.isMixCountMode ?: false
        val isMutexMode = chooseConfig?.isMutexMode ?: false
        val maxMixCount = chooseConfig?.maxMixMediaSelectCount ?: 0
        val imageCount = mediaInfoManager.selectedMediaAttachmentList.imageAttachmentList.size
        val videoCount = mediaInfoManager.selectedMediaAttachmentList.videoAttachmentList.size
        val isMultiSelect = chooseConfig?.isMultiSelect ?: false
        val maxMediaCount: Int = if (isMultiSelect) {
            maxMixCount
        } else {
            1
        }
        val finalMaxImageCount: Int = if (isMultiSelect) {
            maxImageCount
        } else {
            1
        }
        val finalMaxVideoCount: Int = if (isMultiSelect) {
            maxVideoCount
        } else {
            1
        }
        // In mutex mode a video is refused while any image is chosen, and an image is refused
        // while any video is chosen.
        if (isMutexMode && (if (isVideo) imageCount > 0 else videoCount > 0)) {
            ToastUtils.showToast(activity, getString(R.string.album_message_mutex_alert))
            return false
        } else if (isMixMode) {
            if (mediaChooserMode == 4 && (videoCount + imageCount >= maxMediaCount)) {
                val mixMaxAlertMessage =
                    getString(R.string.album_mix_media_max_message, maxMediaCount)
                ToastUtils.showToast(activity, mixMaxAlertMessage)
                return false
            }
            ret = true
        } else if (mediaChooserMode == 4 && ((!isVideo && imageCount >= finalMaxImageCount) || (isVideo && videoCount >= finalMaxVideoCount))) {
            if (isVideo) {
                ToastUtils.showToast(
                    activity,
                    "最多只能选${finalMaxVideoCount}段视频"
                )
            } else {
                ToastUtils.showToast(
                    activity, getString(
                        R.string.forum_comments_select_photo_toast_max_images,
                        finalMaxImageCount
                    )
                )
            }
            ret = false
        } else if (mediaChooserMode == 1 && imageCount >= finalMaxImageCount) {
            val maxImageAlertMessageRes =
                R.string.forum_comments_select_photo_toast_max_images
            var imageAlertMessage = getString(
                maxImageAlertMessageRes, finalMaxImageCount
            )
            if ("write_article" == ownerKey || "write_question" == ownerKey) {
                imageAlertMessage =
                    getString(maxImageAlertMessageRes, finalMaxImageCount)
            }
            ToastUtils.showToast(activity, imageAlertMessage)
            ret = false
        } else if (mediaChooserMode == 2 && videoCount >= finalMaxVideoCount) {
            val videoAlertMessage = getString(
                R.string.album_video_max_message,
                finalMaxVideoCount
            )
            ToastUtils.showToast(activity, videoAlertMessage)
            ret = false
        } else {
            ret = true
        }
        return ret
    }

    /**
     * Blocks image preview in mutex mode while a video is chosen. Unlike ensureCondition, it does
     * not look at any counts.
     */
    private fun ensureImagePreview(mediaInfo: MediaInfo): Boolean {
        val chooseConfig = chooserConfig
        val isMutexMode = chooseConfig?.isMutexMode ?: false
        val videoCount = mediaInfoManager.selectedMediaAttachmentList.videoAttachmentList.size
        if (isMutexMode && videoCount > 0) {
            ToastUtils.showToast(activity, getString(R.string.album_message_mutex_alert))
            return false
        }
        return true
    }

    /**
     * Blocks video preview in mutex mode while an image is chosen, mirroring ensureImagePreview.
     */
    private fun ensureVideoPreview(): Boolean {
        val chooseConfig = chooserConfig
        val isMutexMode = chooseConfig?.isMutexMode ?: false
        val imageCount = mediaInfoManager.selectedMediaAttachmentList.imageAttachmentList.size
        if (isMutexMode && imageCount > 0) {
            ToastUtils.showToast(activity, getString(R.string.album_message_mutex_alert))
            return false
        }
        return true
    }

    private fun finishSafely() {
        mediaChooserContext.finishActivity()
    }

    private fun finishWithAnimationSafely() {
        mediaChooserContext.finishWithAnimation()
    }

    /**
     * A null config or an unknown mode falls back to IMAGE. The same type is used for loading, for
     * the adapter and for the all-media bucket.
     */
    private fun getAlbumBucketType(): BucketType {
        var albumBucketType = BucketType.IMAGE
        val mode = chooserConfig?.mediaChooserMode
        if (mode == 4) {
            albumBucketType = BucketType.MEDIA_ALL
        } else if (mode == 1) {
            albumBucketType = BucketType.IMAGE
        } else if (mode == 2) {
            albumBucketType = BucketType.VIDEO
        }
        return albumBucketType
    }

    private fun getExtJsonStr(): String {
        return extJsonObj?.toString() ?: ""
    }

    /**
     * Adds upload_type and view_type to a parsed copy of the ext JSON. If parsing fails, the
     * string is returned as it came.
     */
    private fun getExtraWithViewType(type: String): String {
        var extraStr: String = getExtJsonStr()
        try {
            val extraJson = JSONObject(extraStr)
            extraJson.putOpt("upload_type", "normal_image_picker_upload")
            extraJson.putOpt("view_type", type)
            extraStr = extraJson.toString()
        } catch (e: Exception) {
        }
        return extraStr
    }

    /**
     * The host's inset parameters are used when it asks for them; otherwise a new bundle carries
     * the type-style flag and the template flag.
     */
    private fun getImagePreviewParams(): Bundle? {
        return if (mediaChooserContext.useInsetPreviewParams()) {
            mediaChooserContext.insetPreviewParams
        } else {
            val bundle = Bundle()
            bundle.putBoolean("use_type_style", true)
            bundle.putBoolean("key_with_image_template", imageTemplate)
            bundle
        }
    }

    /**
     * Sums the sizes of chosen images only; videos are skipped. An image whose size is 0 or less
     * is measured from its file path when it has one.
     */
    private val selectedImageSize: Long
        private get() {
            var selectImageSize: Long = 0
            mediaInfoManager.selectedMediaAttachmentList.mediaAttachments?.forEach { attachment ->
                if (attachment is ImageAttachment) {
                    var size = attachment.size
                    if (size <= 0) {
                        val imagePath =
                            attachment.getAttachmentPath(context)
                        if (!TextUtils.isEmpty(imagePath)) {
                            size = FileUtils.getFileSize(imagePath)
                        }
                    }
                    selectImageSize += size
                }
            }
            return selectImageSize
        }

    /**
     * With isOrigin true, video origin URIs are also included; with false, the list holds image
     * URIs only. Example: chosen [image A, video B] gives [A, B] for true and [A] for false.
     */
    private fun getSelectedImageUriPaths(isOrigin: Boolean): ArrayList<String?> {
        val selectImageUriPath = ArrayList<String?>()
        mediaInfoManager.selectedMediaAttachmentList.mediaAttachments?.forEach { attachment ->
            if (isOrigin && attachment is VideoAttachment) {
                selectImageUriPath.add(attachment.originVideoUri)
            } else if (attachment is ImageAttachment) {
                selectImageUriPath.add(attachment.originImageUri)
            }
        }
        return selectImageUriPath
    }

    /**
     * Toggles the flag first and reports the tap. On a new selection it runs ensureCondition and
     * rolls the flag back if refused, so a refused item never reaches mediaInfoManager. A
     * deselection needs no check. notifyItem false skips the item redraw and is used by
     * unSelectItemForInset.
     */
    private fun handleMultiItemSelected(mediaInfo: MediaInfo, notifyItem: Boolean = true) {
        val chooseConfig = chooserConfig
        val isMultiSelect = chooseConfig?.isMultiSelect ?: false
        if (!isMultiSelect) {
            return
        }
        mediaInfo.isSelect = !mediaInfo.isSelect

        val params = ArrayList<String>()
        params.add(LABEL1_IMG)
        params.add(LABEL2_CHOOSER)
        params.add(LABEL3_SELECT)
        if (mediaInfo.isSelect) {
            params.add(LABEL4_SELECT_DONE)
        } else {
            params.add(LABEL4_CANCEL)
        }
        actionTrackDelegateInstance.endEvent(params, null, "", null, null)

        // The item's URI string is the key for both the attachment store and the number badges.
        val selectedId = mediaInfo.getUri().toString()

        if (!mediaInfo.isSelect) {
            mediaInfoManager.removeAttachment(selectedId)
            recyclerGalleryAdapter?.updateNumIndicatorData(false, selectedId)
        } else {
            if (!ensureCondition(mediaInfo)) {
                mediaInfo.isSelect = false
                return
            }
            if (mediaInfo is ImageInfo) {
                mediaInfoManager.addImageAttachment(mediaInfo)
            } else if (mediaInfo is VideoInfo) {
                mediaInfoManager.addVideoAttachment(VideoAttachment.createVideoAttachment(mediaInfo))
            }
            recyclerGalleryAdapter?.updateNumIndicatorData(true, selectedId)
        }

        if (notifyItem) {
            recyclerGalleryAdapter?.refreshItemViewWithAnimation(mediaInfo)
        }
        // Passes true as isAlbumBucketImage with the default post-refresh flag, so the commit
        // button count is refreshed along with the origin size.
        refreshBtnStatus(true)
    }

    /**
     * In video-only mode a tap cannot deselect, and a chosen video goes straight to the video
     * preview with the whole selection. In other modes a tap toggles the flag.
     */
    private fun handleRadioItemSelected(mediaInfo: MediaInfo) {
        val chooseConfig = chooserConfig
        val isMultiSelect = chooseConfig?.isMultiSelect ?: false
        if (isMultiSelect) {
            return
        }
        if (chooserConfig?.mediaChooserMode == 2) {
            // 单视频模式场景下直接命中
            mediaInfo.isSelect = true
        } else {
            mediaInfo.isSelect = !mediaInfo.isSelect
        }
        val selectedId = mediaInfo.getUri().toString()

        if (!mediaInfo.isSelect) {
            mediaInfoManager.removeAttachment(selectedId)
            recyclerGalleryAdapter?.updateNumIndicatorData(false, selectedId)
        } else {
            if (!ensureCondition(mediaInfo)) {
                mediaInfo.isSelect = false
                return
            }
            // The store is cleared before adding, so after a successful pick it holds exactly the
            // one new attachment.
            mediaInfoManager.clear()
            if (mediaInfo is ImageInfo) {
                mediaInfoManager.addImageAttachment(mediaInfo)
            } else if (mediaInfo is VideoInfo) {
                mediaInfoManager.addVideoAttachment(VideoAttachment.createVideoAttachment(mediaInfo))
            }
            recyclerGalleryAdapter?.updateNumIndicatorData(true, selectedId)
        }

        // Redraws the tapped item even when nothing changed, and refreshes the button count
        // afterwards.
        recyclerGalleryAdapter?.refreshItemViewWithAnimation(mediaInfo)
        refreshBtnStatus(true)
        if (mediaInfo.isSelect && mediaInfo is VideoInfo) {
            MediaChooserManager.inst().navigateToVideoPreviewActivity(
                this,
                REQUEST_CODE_VIDEO_PREVIEW,
                mediaInfoManager.selectedMediaAttachmentList,
                gdExtJson
            )
        }
    }

    /**
     * Sets the bucket list to two thirds of the screen height and fills it from albumBucketList.
     * Later changes reach it through setList in onBucketLoaded.
     */
    private fun initAlbum() {
        albumListView = albumContainer?.findViewById(R.id.album_bucket_list)
        albumListView?.layoutParams?.let { params ->
            params.height =
                (UIUtils.getScreenHeight(activity) * 0.66).toInt()
            albumListView?.layoutParams = params
        }
        albumBucketAdapter = AlbumListAdapter(context).apply {
            setList(albumBucketList)
        }
        // Tapping the dim area outside the list closes the album.
        albumContainer?.setOnClickListener { dismissAlbum(true) }

        albumListView?.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, i, _ ->
                if (mediaLoaded) {
                    changeBucket(i)
                    dismissAlbum(true)
                }
            }
        albumListView?.adapter = albumBucketAdapter
        albumListView?.divider = null
    }

    /**
     * Returns false only when there are no arguments, which makes onViewCreated finish. Defaults
     * are a limit of 9 images when no config parcel is given, and a minimum of 1.
     */
    private fun initArgumentsData(): Boolean {
        arguments?.apply {
            isNoGifMode = getBoolean("key_no_gif_mode", false)
            val maxImageCount = getInt("max_image_count", 9)
            eventName = getString("event_name")
            enterType = getString("enter_type")
            withCallbackResult = getBoolean("key_with_callback_result", false)
            // The callback is a static hand-off: it is taken only when asked for and cleared in
            // either case, so it is used by this fragment alone.
            if (withCallbackResult) {
                mediaChooserCallback = MediaChooserCallbackManager.mediaChooserCallback
            }
            MediaChooserCallbackManager.mediaChooserCallback = null
            val activity = activity
            // An activity that implements LogExtraGetter supplies the ext JSON. Otherwise
            // gd_ext_json is parsed, and a parse failure leads to the empty-object fallback below.
            if (activity is LogExtraGetter) {
                extJsonObj = activity.extJson
            } else {
                try {
                    extJsonObj = JSONObject(getString("gd_ext_json", ""))
                } catch (e: Exception) {
                }
            }
            if (extJsonObj == null) {
                extJsonObj = JSONObject()
            }
            gdExtJson = getString("gd_ext_json")
            chooserConfig =
                getParcelable("media_chooser_config")
            // Without a config parcel, a default config with only the image limit taken from
            // max_image_count is built.
            if (chooserConfig == null) {
                chooserConfig =
                    ImageChooserConfig.ImageChooserConfigBuilder.createBuilder()
                        .setMaxImageSelectCount(maxImageCount)
                        .build()
            }
            // Derived from the config, after the fallback above, so it is never computed from a
            // null config here.
            maxSelectCount = calculateMaxCount(chooserConfig)
            ownerKey = getString("owner_key")
            originChooseEnable = getBoolean("origin_choose_enable")
            originDefaultChoose = getBoolean("origin_default_choose")
            bottomBarTipsStr = getString("bottom_bar_tips")
            minSelectCount = getInt("min_image_count", 1)
            veImageEdit = getBoolean("ve_image_editable", false)
            imageTemplate = getBoolean("key_with_image_template", false)
            val selectedAttachmentList =
                getSerializable("extra_media_selected_attachment_list")
            if (selectedAttachmentList is MediaAttachmentList) {
                this@NewLocalAlbumFragment.selectedAttachmentList = selectedAttachmentList
            }
            // 二次编辑 action定义图片保存动作为1
            nextActionIsCrop =
                getInt("commit_btn_action", 0) == 1
            cropFollowPicSize = getBoolean("crop_follow_picture_size")
            cropRatio = getIntArray("key_crop_ratio")
            // Seeds the bucket list with the all-media bucket, so the album list has a row before
            // the buckets load.
            albumBucketList.add(
                MediaChooserAlbumHelper.buildBucketWithTypeAll(
                    applicationContext,
                    getAlbumBucketType() == BucketType.MEDIA_ALL
                )
            )
        } ?: return false
        return true
    }

    /**
     * Registers the file-existence, common validation and image-size checkers every time, the
     * minimum-duration checker only in mode 2, and the GIF checker only in no-GIF mode. onDestroy
     * clears them all.
     */
    private fun initChooseChecker() {
        albumCustomCheckManager.registerChecker(AlbumFileExistFilter())
        if (chooserConfig != null && chooserConfig?.mediaChooserMode == 2) {
            albumCustomCheckManager.registerChecker(AlbumVideoMinDurationFilter())
        }
        albumCustomCheckManager.registerChecker(
            AlbumCommonValidateFilter(
                activity,
                chooserConfig
            )
        )
        if (isNoGifMode) {
            albumCustomCheckManager.registerChecker(AlbumNoGifFilter())
        }
        albumCustomCheckManager.registerChecker(AlbumImageSizeFilter(chooserConfig))
    }

    /**
     * Shows an explanatory mask only when a permission is missing, then requests the permissions.
     * On grant the album load starts; on denial only the mask is removed, so nothing is loaded and
     * the grid stays empty.
     */
    private fun initPermission() {
        val permissions = STORAGE_PERMISSION
        if (!PermissionsManager.getInstance().hasAllPermissions(activity, permissions.toTypedArray())) {
            ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                ?.showPermissionRequestMask(activity, permissions)
        }
        PermissionsManager.getInstance()
            .requestPermissions(this, permissions.toTypedArray(),
                object : EventReporter {
                    override fun onGranted() {
                        Logger.i(TAG, "PermissionsManager onGranted")
                        ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                            ?.dismissPermissionRequestMask()
                        startLoadAlbumMedia(getAlbumBucketType())
                    }

                    override fun onDenied(permission: String) {
                        Logger.i(TAG, "PermissionsManager onDenied")
                        ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                            ?.dismissPermissionRequestMask()
                    }
                },
                BooleanArray(permissions.size) { true }, "media_chooser"
            )
    }

    /**
     * The adapter is created only when both a config and an activity exist; otherwise the adapter
     * calls below do nothing because of their null checks.
     */
    private fun initRecyclerView() {
        RecyclerViewScrollHelper.initRecyclerView(context, imageRecyclerView)
        imageRecyclerView?.let { fpsTracer.startRecyclerView(it) }
        if (chooserConfig != null && activity != null) {
            recyclerGalleryAdapter =
                GalleryImageAdapter(this, chooserConfig!!, activity!!, getAlbumBucketType())
        }
        // In crop mode the checkbox is hidden, since taps open the cropper instead of selecting.
        if (nextActionIsCrop) {
            recyclerGalleryAdapter?.showCheckbox = false
        }
        if (chooserConfig?.isShowHeader == true) {
            recyclerGalleryAdapter?.showCameraItem = true
            // The camera cell records video only when the mode is neither images-only nor mixed;
            // otherwise it takes a photo.
            if (chooserConfig?.mediaChooserMode != 1 && chooserConfig?.mediaChooserMode != 4) {
                recyclerGalleryAdapter?.isTakeVideo = true
                recyclerGalleryAdapter?.cameraClickListener = (object : DebouncingOnClickListener() {
                    public override fun doClick(v: View?) {
                        startTakeVideo()
                    }
                })
            } else {
                recyclerGalleryAdapter?.isTakeVideo = false
                recyclerGalleryAdapter?.cameraClickListener = (object : DebouncingOnClickListener() {
                    public override fun doClick(v: View?) {
                        startTakePhoto()
                    }
                })
            }
        } else {
            recyclerGalleryAdapter?.showCameraItem = false
        }
        imageRecyclerView?.adapter = recyclerGalleryAdapter
        // Item taps go to onItemClickToPreview; selection toggles come back through
        // onItemSelected.
        recyclerGalleryAdapter?.onItemClickListener = onItemClickListener
    }

    /**
     * Checkers are registered before the grid and album list are built, and
     * refreshBtnStatus(false) then shows the starting count.
     */
    private fun initView() {
        chooserConfig?.mediaChooserMode
        chooserConfig?.mediaChooserMode

        initChooseChecker()
        initRecyclerView()
        initAlbum()
        refreshBtnStatus(false)
    }

    private val isFinishing: Boolean
        private get() = activity?.isFinishing ?: false

    private fun isFromComment(): Boolean {
        return enterType == "comment"
    }

    /**
     * Shows the empty label when nothing loaded and reports totals to the monitor. Items that are
     * neither VideoInfo nor ImageInfo count only toward the total.
     */
    private fun onAlbumLoadedEnd() {
        val mediaSize = albumMediaList.size
        UIUtils.setViewVisibility(albumNoneTv, if (mediaSize == 0) View.VISIBLE else View.GONE)
        mcPerformanceMonitor?.setMediaCount(albumMediaList.size)
        var countVideo = 0
        var countImage = 0
        for (mediaInfo in albumMediaList) {
            if (mediaInfo is VideoInfo) {
                countVideo++
            } else if (mediaInfo is ImageInfo) {
                countImage++
            }
        }
        mcPerformanceMonitor?.setVideoCount(countVideo)
        mcPerformanceMonitor?.setImageCount(countImage)
        mcPerformanceMonitor?.onMcAlbumLoad()
    }

    private fun onImageChooseClose() {
        if ("comment" == enterType) {
            val extraParams = Bundle()
            extraParams.putString("enter_type", enterType)
        }
    }

    private fun onImageChooseDone() {
        if ("comment" == enterType) {
            val extraParams = Bundle()
            extraParams.putString("enter_type", enterType)
        }
    }

    private fun onImageChooseShoot() {
        if ("comment" == enterType) {
            val extraParams = Bundle()
            extraParams.putString("enter_type", enterType)
        }
    }

    /**
     * Ignores null taps and taps on items that are not in the adapter's current list.
     */
    private fun onItemClickToPreview(mediaInfo: MediaInfo?) {
        if (mediaInfo == null) {
            return
        }
        val list = recyclerGalleryAdapter?.mediaList?.toList() ?: arrayListOf()
        if (!list.contains(mediaInfo)) {
            return
        }
        // In crop mode the tapped item goes to the cropper whether or not it is selected, and no
        // limit is checked.
        if (nextActionIsCrop) {
            mediaInfo.showImagePath
            val uri = mediaInfo.getUri()
            if (cropFollowPicSize) {
                getImageRotation(
                    uri.toString(),
                    object : OnImageRotationCallback {
                        override fun onImageRotation(
                            degrees: Int,
                            imageWidth: Int,
                            imageHeight: Int,
                            localPath: String
                        ) {
                            // k counts quarter turns, so 90 or 270 degrees make k odd and swap
                            // width and height, while 0 and 180 keep them. Example: a 4000×3000
                            // picture rotated 90 degrees gives the ratio [3000, 4000].
                            val k = degrees / BASIC_ROTATE_DEGREE
                            cropRatio =
                                if (k % 2 == 1) {
                                    intArrayOf(
                                        mediaInfo.imageHeight,
                                        mediaInfo.imageWidth
                                    )
                                } else {
                                    intArrayOf(
                                        mediaInfo.imageWidth,
                                        mediaInfo.imageHeight
                                    )
                                }
                            StartActivityUtils.INSTANCE.startImageCrop(
                                uri,
                                this@NewLocalAlbumFragment,
                                REQUEST_CODE_CROP,
                                cropRatio
                            )
                        }
                    })
            } else {
                StartActivityUtils.INSTANCE.startImageCrop(
                    uri,
                    this,
                    REQUEST_CODE_CROP,
                    cropRatio
                )
            }
        } else {
            // An unselected item must pass the same limits as selecting it, so at the limit
            // unselected items cannot be previewed.
            if (!mediaInfo.isSelect) {
                if (!ensureCondition(mediaInfo)) {
                    return
                }
            }
            if (mediaInfo is VideoInfo) {
                if (ensureVideoPreview()) {
                    // The video preview gets a one-item list built from the tapped video, not the
                    // current selection.
                    val attachmentList = MediaAttachmentList.createFromVideoAttachment(
                        VideoAttachment.createVideoAttachment(mediaInfo)
                    )
                    val previewUrl: String? = null
                    MediaChooserManager.inst().navigateToVideoPreviewActivity(
                        this, REQUEST_CODE_VIDEO_PREVIEW, attachmentList, previewUrl
                    )
                }
            } else if (ensureImagePreview(mediaInfo)) {
                // Previews the whole current bucket as URI strings, starting at the tapped one.
                val uris = list.map { it?.getUri().toString() } as ArrayList<String?>
                val startIndex = uris.indexOf(mediaInfo.getUri().toString())
                var maxImageCount: Int = chooserConfig?.maxImageSelectCount ?: 0
                // In mix mode the preview's limit is the combined limit instead of the image
                // limit.
                if (chooserConfig?.isMixCountMode == true) {
                    maxImageCount = chooserConfig?.maxMixMediaSelectCount ?: 0
                }
                // The comment entry flow always opens the preview in single-select.
                val isMultiSelect = (chooserConfig?.isMultiSelect ?: false) && !isFromComment()
                // Only image URIs are passed as the starting selection.
                val initUriPaths = getSelectedImageUriPaths(false)
                MediaChooserManager.inst().navigateToImagePreviewActivity(
                    uris, initUriPaths, startIndex, maxImageCount, minSelectCount,
                    this, REQUEST_CODE_PREVIEW, eventName, 0, isMultiSelect,
                    getExtraWithViewType("pic_select"), ownerKey, veImageEdit, getImagePreviewParams()
                )
            }
        }
    }

    /**
     * Rebuilds the grid from the current bucket; it does nothing while currentBucketId matches no
     * bucket in albumBucketList.
     */
    private fun refreshCurrentBucket(reset: Boolean = false) {
        val bucket = albumBucketList.firstOrNull { it.id == currentBucketId }
        bucket?.let {
            changeBucket(it, reset)
        }
    }

    /**
     * The new photo is added at the front of albumMediaList and selected together with everything
     * already chosen. The result is then delivered at once: through the callback without
     * finishing, as an EventBus post for comments, or as an activity result, and in the last two
     * cases the screen finishes.
     */
    private fun saveCameraImage() {
        val activity = activity
        if (activity == null || activity.isFinishing) {
            return
        }

        // Without a capture URI there is nothing to add, so the camera result is dropped.
        val newCapturedImageFileUri = newCapturedImageFileUri ?: return
        var selectedUriPathListWithNewPic: ArrayList<String?>
        try {
            // 保存到相册
            val media =
                Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
            media.data = newCapturedImageFileUri
            activity.sendBroadcast(media)
        } catch (e: Exception) {
            Logger.e(TAG, e.toString())
        }
        try {
            val capturedImage = AlbumHelper.ImageInfo()
            capturedImage.setUri(newCapturedImageFileUri)
            capturedImage.imagePath = capturedImageFile?.absolutePath.toString()
            albumMediaList.add(0, capturedImage)
            // The list is filled after it is put into the intent. The read-back below sees those
            // entries because the intent's unparcelled extras hold the same list object.
            selectedUriPathListWithNewPic = ArrayList()
            val resultWithNewPic = Intent()
            resultWithNewPic.putStringArrayListExtra(
                "extra_images",
                selectedUriPathListWithNewPic
            )
            mediaInfoManager.selectedMediaAttachmentList.mediaAttachments?.forEach { attachment ->
                selectedUriPathListWithNewPic.add(attachment.getAttachmentPath(context))
            }
            // The new photo's URI string is appended last, after the paths of the existing
            // attachments.
            selectedUriPathListWithNewPic.add(newCapturedImageFileUri.toString())
            updateSelectedImages(
                resultWithNewPic.getStringArrayListExtra("extra_images")
                    ?: emptyList(),
                false
            )
            onSavedCameraImage(capturedImage, true)

            if (useCallbackResult()) {
                mediaChooserCallback?.onMediaChooseResult(activity, this, resultWithNewPic)
            } else {
                if (isFromComment()) {
                    onImageChooseDone()
                    EventBus.post(SelectImageResultAction(getSelectedImageUriPaths(true)))
                } else {
                    resultWithNewPic.putStringArrayListExtra(
                        "extra_images_uri",
                        getSelectedImageUriPaths(true)
                    )
                    resultWithNewPic.putExtra(
                        "media_attachment_list",
                        mediaInfoManager.selectedMediaAttachmentList
                    )
                    addArgumentToResult(resultWithNewPic)
                    callActivityResult(Activity.RESULT_OK, resultWithNewPic)
                }
                finishSafely()
            }
        } catch (e: Exception) {
            Logger.e(TAG, e.toString())
        }
    }

    /**
     * Follows the same flow as saveCameraImage for a recorded video, but it does not consult the
     * callback. The new item is added only when the MediaStore row has a file path.
     */
    private fun saveCameraVideo(capturedVideoUri: Uri?) {
        try {
            // 保存到相册
            val media =
                Intent(
                    "android.intent.action.MEDIA_SCANNER_SCAN_FILE"
                )
            media.data = capturedVideoUri
            activity?.sendBroadcast(media)
            val mediaColumns = arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE
            )
            // If the query cannot run, the method returns without finishing. Any exception below
            // is logged, which also leaves the activity open.
            val cursor = activity?.managedQuery(
                capturedVideoUri, mediaColumns, null, null, null
            ) ?: return

            // Only the first row is read, since the URI names the single row inserted in
            // startTakeVideo.
            val index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            cursor.moveToFirst()
            val videoPath = cursor.getString(index)
            val id = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns._ID))
            val fileSize = cursor.getLong(cursor.getColumnIndex(MediaStore.MediaColumns.SIZE))
            val videoInfo: AlbumHelper.VideoInfo? = if (!StringUtils.isEmpty(videoPath)) {
                VideoInfo().apply {
                    setId(id)
                    setVideoPath(videoPath)
                    setDateTaken(System.currentTimeMillis())
                    this.size = fileSize
                    albumMediaList.add(0, this)
                }
            } else {
                null
            }
            val selectedUriPathListWithNewPic =
                ArrayList<String?>()
            val resultWithNewPic = Intent()
            resultWithNewPic.putStringArrayListExtra(
                "extra_images", selectedUriPathListWithNewPic
            )
            mediaInfoManager.selectedMediaAttachmentList.mediaAttachments?.forEach { attachment ->
                selectedUriPathListWithNewPic.add(attachment.getAttachmentPath(context))
            }
            // videoPath may be null here; updateSelectedImages drops null and empty entries.
            selectedUriPathListWithNewPic.add(videoPath)
            updateSelectedImages(
                resultWithNewPic.getStringArrayListExtra("extra_images")
                    ?: emptyList(),
                false
            )
            onSavedCameraImage(videoInfo, false)

            if (isFromComment()) {
                onImageChooseDone()
                EventBus.post(SelectImageResultAction(getSelectedImageUriPaths(true)))
            } else {
                resultWithNewPic.putStringArrayListExtra(
                    "extra_images_uri",
                    getSelectedImageUriPaths(true)
                )
                resultWithNewPic.putExtra(
                    "media_attachment_list",
                    mediaInfoManager.selectedMediaAttachmentList
                )
                addArgumentToResult(resultWithNewPic)
                callActivityResult(Activity.RESULT_OK, resultWithNewPic)
            }
            finishSafely()
        } catch (e: Exception) {
            Logger.e(TAG, e.toString())
        }
    }

    /**
     * Highlights the last picked row and shows the container and list. The dim fade and animation
     * run only when anim is true.
     */
    private fun showAlbum(anim: Boolean) {
        albumListView?.visibility = View.VISIBLE
        albumContainer?.visibility = View.VISIBLE
        albumBucketAdapter?.setSelectedAlbumIndex(albumIndex)
        mediaChooserContext.changeRecentlyTabButtonStatus(true)
        chooserConfig?.mediaChooserMode
        if (anim) {
            val showAnim = AnimationUtils.loadAnimation(activity, R.anim.mediachooser_album_show)
            showAnim.interpolator = PathInterpolator(0.14f, 1.0f, 0.34f, 1.0f)
            albumListView?.startAnimation(showAnim)
            showOrHideShadow(true)
        }
        // Hides the grid from accessibility while the list covers it.
        AccessibilityHelper.setUnImportantForAccessibility(imageRecyclerView)
    }

    fun setOnAlbumSelectListener(listener: OnAlbumSelectListener) {
        mOnAlbumSelectListener = listener
    }

    /**
     * Fades the overlay's black alpha over 300 ms between 0 and MAX_DIM_AMOUNT. At fraction 1 the
     * alpha is 0.4 × 255 = 102, and at 0.5 it is 51. Hiding runs the same animator in reverse
     * through 1 minus the value.
     */
    private fun showOrHideShadow(isShow: Boolean) {
        val anim = ValueAnimator.ofFloat(0f, 1f)
        anim.addUpdateListener { animation ->
            val fraction =
                if (isShow) animation.animatedValue as Float else 1f - (animation.animatedValue as Float)
            val dimValue = (MAX_DIM_AMOUNT * fraction * 255).toInt()
            albumContainer?.setBackgroundColor(Color.argb(dimValue, 0, 0, 0))
        }
        anim.duration = 300
        anim.start()
    }

    /**
     * Points the grid at the all-media bucket and clears it before loading. In inset mode the load
     * is delayed by 500 ms and skipped if the view is gone by then.
     */
    private fun startLoadAlbumMedia(type: BucketType) {
        Logger.i(TAG, "startLoadAlbumMedia")
        currentBucketId = 4096
        appendMedias(ArrayList(), false, true)
        if (mediaChooserContext.isInsetMode) {
            doInUIThreadDelay({
                if (isViewValid) {
                    MediaBlockManager.startLoadAlbumAsync(type)
                }
            }, 500L)
            return
        }
        MediaBlockManager.startLoadAlbumAsync(type)
    }

    /**
     * In multi-select the limit is checked before the camera is requested. Single-select needs no
     * check because the old pick is cleared once the permissions are granted.
     */
    private fun startTakePhoto() {
        val params = JSONObject()
        try {
            params.put("type", ownerKey)
        } catch (e: JSONException) {
            // ignore
        }
        val isMultiSelect = chooserConfig?.isMultiSelect ?: false
        if (isMultiSelect) {
            if (!ensureCondition(false)) {
                return
            }
        }
        onImageChooseShoot()

        val permissions: MutableList<String> = ArrayList()
        permissions.add(Manifest.permission.CAMERA)
        permissions.addAll(STORAGE_PERMISSION)
        // At most one mask is shown, and storage takes priority over the camera when both are
        // missing.
        if (!PermissionsManager.getInstance().hasAllPermissions(activity, STORAGE_PERMISSION.toTypedArray())) {
            ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                ?.showPermissionRequestMask(activity, STORAGE_PERMISSION)
        } else if (permissions.contains(Manifest.permission.CAMERA) && !PermissionsManager.getInstance()
                .hasPermission(activity, Manifest.permission.CAMERA)
        ) {
            ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                ?.showPermissionRequestMask(activity, listOf(Manifest.permission.CAMERA))
        }
        PermissionsManager.getInstance().requestPermissions(
            this, permissions.toTypedArray(), object : EventReporter {
                override fun onGranted() {
                    ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                        ?.dismissPermissionRequestMask()
                    // In single-select the previous pick is dropped from the store, the flags and
                    // the button before capturing.
                    if (chooserConfig?.isMultiSelect != true) {
                        mediaInfoManager.clear()
                        updateSelectedImages(ArrayList(), false)
                        refreshBtnStatus(false)
                        albumBucketAdapter?.notifyDataSetChanged()
                    }
                    buildImageCaptureUri(context)
                    // The camera is launched only when a capture file was created.
                    if (capturedImageFile != null) {
                        MediaChooserManager.inst().navigateToCameraActivity(
                            this@NewLocalAlbumFragment,
                            REQUEST_CODE_CAMERA, newCapturedImageFileUri
                        )

                    }
                }

                override fun onDenied(permission: String) {
                    ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                        ?.dismissPermissionRequestMask()
                }
            }, BooleanArray(
                permissions.size
            ) { true }, "media_chooser")
    }

    /**
     * Same permission and single-select handling as startTakePhoto, but the limit is checked for a
     * video and capture goes through a new MediaStore row.
     */
    private fun startTakeVideo() {
        val isMultiSelect = chooserConfig?.isMultiSelect ?: false
        if (isMultiSelect) {
            if (!ensureCondition(true)) {
                return
            }
        }
        onImageChooseShoot()

        val permissions: MutableList<String> = ArrayList()
        permissions.add(Manifest.permission.CAMERA)
        permissions.addAll(STORAGE_PERMISSION)
        if (!PermissionsManager.getInstance().hasAllPermissions(activity, STORAGE_PERMISSION.toTypedArray())) {
            ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                ?.showPermissionRequestMask(activity, STORAGE_PERMISSION)
        } else if (permissions.contains(Manifest.permission.CAMERA) && !PermissionsManager.getInstance()
                .hasPermission(activity, Manifest.permission.CAMERA)
        ) {
            ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                ?.showPermissionRequestMask(activity, listOf(Manifest.permission.CAMERA))
        }
        PermissionsManager.getInstance().requestPermissions(this, permissions.toTypedArray(), object : EventReporter {
            override fun onGranted() {
                ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                    ?.dismissPermissionRequestMask()
                if (chooserConfig?.isMultiSelect != true) {
                    mediaInfoManager.clear()
                    updateSelectedImages(ArrayList(), false)
                    refreshBtnStatus(false)
                    albumBucketAdapter?.notifyDataSetChanged()
                }
                // The title is the capture time formatted with DATE_FORMAT, followed by .mp4.
                val title =
                    DATE_FORMAT.format(Date(System.currentTimeMillis())) + ".mp4"
                val values = ContentValues()
                values.put(MediaStore.Video.Media.TITLE, title)
                values.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis())
                values.put(MediaStore.Images.Media.DATE_MODIFIED, System.currentTimeMillis())
                // The MediaStore row is created here so that capture has a content URI to write
                // into and saveCameraVideo can query it later.
                if (activity != null && !isFinishing && activity?.contentResolver != null) {
                    capturedVideoUri = activity?.contentResolver?.insert(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values
                    )
                }
                MediaChooserManager.inst()
                    .navigateToVideoCaptureActivity(
                        this@NewLocalAlbumFragment,
                        REQUEST_CODE_VIDEO_CAPTURE, capturedVideoUri
                    )
            }

            override fun onDenied(permission: String) {
                ServiceManager.getService(PermissionRequestMaskDialogService::class.java)
                    ?.dismissPermissionRequestMask()
            }
        }, BooleanArray(permissions.size) { true }, "media_chooser")
    }

    /**
     * Shows the formatted total of chosen image sizes while the origin option is on, and a blank
     * size otherwise.
     */
    private fun triggerOriginTvUpdate() {
        val imageSize = selectedImageSize
        if (mediaChooserContext.isOriginOpen) {
            mediaChooserContext.setOriginSize(formatSize(imageSize))
        } else {
            mediaChooserContext.setOriginSize("")
        }
    }

    /**
     * Makes the selection flags match the given URI strings. Each item in albumMediaList gets its
     * flag from membership, and its attachment is removed and added again if it is selected.
     * Attachments whose URI matches no item are left untouched. Example: paths [B, A] with items
     * [A, B, C] leave A and B selected and C not.
     */
    private fun updateSelectedImages(
        selectedUriPaths: List<String?>,
        fromInsetDelete: Boolean = false
    ) {
        // Null and empty entries are dropped before matching.
        val tempList = selectedUriPaths.filterNot { it.isNullOrEmpty() }
        albumMediaList.forEach {
            val isSelected = tempList.contains(it.getUri().toString())
            val oldIsSelect = it.isSelect
            it.isSelect = isSelected
            // Inset deletes tell the host about each item whose flag flipped.
            if (fromInsetDelete && oldIsSelect != it.isSelect) {
                mediaChooserContext.onItemSelected(it)
            }
            mediaInfoManager.removeAttachment(it.getUri().toString())
            if (isSelected) {
                if (it is ImageInfo) {
                    mediaInfoManager.addImageAttachment(it)
                } else if (it is VideoInfo) {
                    mediaInfoManager.addVideoAttachment(VideoAttachment.createVideoAttachment(it))
                }
            }
        }
        // Badges are rebuilt from the filtered list of paths.
        recyclerGalleryAdapter?.updateNumIndicatorData(tempList.toList())
        // With more than one path, any listed item still unselected is also marked and added, and
        // its badge is set by showImagePath.
        if (tempList.size > 1) {
            tempList.forEach { selectedUriPath ->
                // 如果该图片是被选中的
                for (info in albumMediaList) {
                    if (selectedUriPath == info.getUri().toString() && !info.isSelect) {
                        info.isSelect = true
                        if (info is ImageInfo) {
                            mediaInfoManager.addImageAttachment(info)
                        } else if (info is VideoInfo) {
                            mediaInfoManager.addVideoAttachment(VideoAttachment.createVideoAttachment(info))
                        }

                        recyclerGalleryAdapter?.updateNumIndicatorData(true, info.showImagePath)
                        break
                    }
                }
            }
        }
    }

    private fun useCallbackResult(): Boolean {
        return withCallbackResult && mediaChooserCallback != null
    }

    override fun getFragmentType(): MediaTabEnum {
        return MediaTabEnum.LOCAL_IMAGE
    }

    override fun getSelectedMediaNum(): Int {
        return mediaInfoManager.selectedMediaAttachmentList.size()
    }

    override fun isAlbumContainerVisible(): Boolean {
        return albumContainer?.visibility == View.VISIBLE
    }

    override fun needShowBottomLayout(): Boolean {
        return true
    }

    /**
     * A callback that returns true for the request consumes it, and then only the superclass sees
     * the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        if (useCallbackResult() && mediaChooserCallback?.onActivityResult(
                activity,
                this, requestCode, resultCode, result
            ) == true
        ) {
            super.onActivityResult(requestCode, resultCode, result)
            return
        }
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) { // 拍照
            saveCameraImage()
        } else if (requestCode == REQUEST_CODE_VIDEO_CAPTURE && resultCode == Activity.RESULT_OK) {
            saveCameraVideo(capturedVideoUri)
        } else if (requestCode == REQUEST_CODE_PREVIEW && resultCode == Activity.RESULT_OK) { // 多选预览界面确定
            // Edited images come back as new ImageInfo values and are appended, so that
            // updateSelectedImages can find their URIs.
            val editedImages =
                result?.getSerializableExtra("extra_edited_images_image_info")
            if (editedImages is HashMap<*, *>) {
                editedImages.values.forEach {
                    if (it is ImageInfo) {
                        albumMediaList.add(it)
                    }
                }
            }
            val selectedUriPathListWithNewPic =
                result?.getStringArrayListExtra("extra_images")
            updateSelectedImages(selectedUriPathListWithNewPic ?: emptyList(), false)
            // With a callback the result goes there and the screen stays open; otherwise the
            // result is delivered and the screen finishes.
            if (useCallbackResult()) {
                mediaChooserCallback?.onMediaChooseResult(activity, this, result)
            } else {
                if (isFromComment()) {
                    // 不跳转
                    onImageChooseDone()
                    EventBus.post(SelectImageResultAction(getSelectedImageUriPaths(true)))
                } else {
                    result?.putStringArrayListExtra(
                        "extra_images_uri",
                        getSelectedImageUriPaths(true)
                    )
                    result?.putExtra(
                        "media_attachment_list",
                        mediaInfoManager.selectedMediaAttachmentList
                    )
                    addArgumentToResult(result)
                    callActivityResult(Activity.RESULT_OK, result)
                }
                finishSafely()
            }
        } else if (requestCode == REQUEST_CODE_PREVIEW && resultCode == Activity.RESULT_CANCELED && result != null) { // 多选预览界面取消
            val editedImages =
                result.getSerializableExtra("extra_edited_images_image_info")
            if (editedImages is HashMap<*, *>) {
                for (imageInfo in editedImages.values) {
                    if (imageInfo is ImageInfo) {
                        val fromImage = imageInfo.fromImage
                        val originImage = imageInfo.originImage
                        var index = indexPathInImageInfoList(fromImage, albumMediaList)
                        if (index < 0) {
                            index = indexPathInImageInfoList(originImage, albumMediaList)
                        }
                        if (index >= 0 && index < albumMediaList.size) {
                            val mediaInfo = albumMediaList[index]
                            mediaInfo.isSelect = false
                            mediaInfoManager.removeAttachment(mediaInfo.showImagePath)
                            recyclerGalleryAdapter?.updateNumIndicatorData(
                                false,
                                mediaInfo.getUri().toString()
                            )
                            albumMediaList[index] = imageInfo
                            refreshCurrentBucket(true)
                        }
                    }
                }
            }
            val selectedUriPathListWithNewPic =
                result.getStringArrayListExtra("extra_images")
            // The kept selection is then applied, and in inset mode each flipped item is reported
            // to the host.
            selectedUriPathListWithNewPic?.let {
                updateSelectedImages(
                    it, mediaChooserContext.isInsetMode
                )
            }
            refreshBtnStatus(false)
        } else if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_CANCELED) { // 拍照取消
        } else if (requestCode == REQUEST_CODE_VIDEO_PREVIEW && resultCode == Activity.RESULT_OK) {
            val selectedUriPathListWithNewPic =
                result?.getStringArrayListExtra("extra_images")
            if (selectedUriPathListWithNewPic != null) {
                updateSelectedImages(selectedUriPathListWithNewPic, false)
            }
            // Confirming the video preview commits the selection as OK does.
            onClickOk()
        } else if (requestCode == REQUEST_CODE_CROP && resultCode == Activity.RESULT_OK) {
            // The cropped result is added as an image attachment keyed by the returned uri string
            // and committed at once.
            val croppedImagePath = result?.getStringExtra("uri")
            val imageAttachment = ImageAttachment()
            imageAttachment.originImageUri = croppedImagePath
            mediaInfoManager.addImageAttachment(imageAttachment)
            onClickOk()
        }
        super.onActivityResult(requestCode, resultCode, result)
    }

    /**
     * Does nothing before the view is bound or before the first non-partial block; otherwise it
     * toggles the album list.
     */
    override fun onAlbumClick() {
        val container = albumContainer ?: return
        if (!mediaLoaded) {
            return
        }
        if (container.visibility == View.GONE) {
            showAlbum(true)
        } else {
            dismissAlbum(true)
        }
    }

    /**
     * An open album list only closes; otherwise the screen finishes with its animation. The exit
     * is reported as a cancel in both cases.
     */
    override fun onBackPressed() {
        onImageChooseClose()

        val params = ArrayList<String>()
        params.add(LABEL1_IMG)
        params.add(LABEL2_CHOOSER)
        params.add(LABEL3_EXIT)
        params.add(LABEL4_CANCEL)
        actionTrackDelegateInstance.endEvent(params, null, "", null, null)

        if (isAlbumContainerVisible()) {
            dismissAlbum(true)
        } else {
            finishWithAnimationSafely()
        }
        callActivityResult(Activity.RESULT_CANCELED)
    }

    /**
     * Drops empty buckets, keeping the all-media one even when it is empty, and then refreshes the
     * album list.
     */
    override fun onBucketLoaded(buckets: List<BucketInfo>) {
        if (!isViewValid) {
            return
        }
        albumBucketList.clear()
        for (bucket in buckets) {
            if (bucket.count <= 0 && bucket.id != 4096) continue
            albumBucketList.add(bucket)
        }
        albumBucketAdapter?.setList(albumBucketList)
    }

    override fun onCacheLoaded(mediaInfos: MutableList<MediaInfo>) {
    }

    /**
     * Does nothing without a config; otherwise it behaves like a back press.
     */
    override fun onClickCancel() {
        val config = chooserConfig ?: return
        config.mediaChooserMode

        onBackPressed()
    }

    /**
     * The comment entry flow posts the chosen URIs over EventBus and finishes without an activity
     * result.
     */
    override fun onClickOk() {
        val labels = ArrayList<String>()
        labels.add(LABEL1_IMG)
        labels.add(LABEL2_CHOOSER)
        labels.add(LABEL3_EXIT)
        labels.add(LABEL4_DONE)
        actionTrackDelegateInstance.endEvent(labels, null, "", null, null)
        if (isFromComment()) {
            onImageChooseDone()
            EventBus.post(SelectImageResultAction(getSelectedImageUriPaths(true)))
            finishSafely()
            return
        }
        val activity: Activity? = activity
        val result = Intent()
        // Each attachment's extra gets from_page set before delivery; an extra that cannot be
        // parsed is left as it was.
        if (mediaInfoManager.selectedMediaAttachmentList.size() > 0) {
            mediaInfoManager.selectedMediaAttachmentList.mediaAttachments?.forEach { attachment ->
                if (attachment is MediaAttachment) {
                    try {
                        val extObj: JSONObject = if (attachment.extra != null && attachment.extra.isNotEmpty()) {
                            JSONObject(attachment.extra)
                        } else {
                            JSONObject()
                        }
                        extObj.put("from_page", "phone")
                        attachment.extra = extObj.toString()
                    } catch (e: JSONException) {
                    }
                }
            }

            result.putStringArrayListExtra(
                "extra_images_uri",
                getSelectedImageUriPaths(true)
            )

            result.putExtra(
                "media_attachment_list",
                mediaInfoManager.selectedMediaAttachmentList
            )
            addArgumentToResult(result)
            callActivityResult(Activity.RESULT_OK, result)
        } else {
            callActivityResult(Activity.RESULT_CANCELED)
        }
        // With a callback the screen is not finished here; otherwise it finishes whatever was
        // delivered.
        if (useCallbackResult()) {
            mediaChooserCallback?.onMediaChooseResult(activity, this, result)
        } else {
            finishSafely()
        }
    }

    override fun onClickOkButton() {
        onClickOk()
    }

    override fun onClickOriginCheckbox(checked: Boolean) {
        triggerOriginTvUpdate()
    }

    /**
     * Registering here, before the view exists, is why both load callbacks check isViewValid
     * first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MediaBlockManager.register(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(
            layoutId,
            container, false
        )
        bindView(rootView)
        return rootView
    }

    /**
     * Undoes the registrations made in onCreate, onViewCreated and initChooseChecker, and clears
     * the loaded media info.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.unregister(this)
        ImageListDelegate.inst().clearAllLoadedMediaInfo()
        albumCustomCheckManager.clear()
        MediaBlockManager.unregister()
        MediaChooserEnvironment.getImageEngine().resumeImageLoad()
    }

    override fun onDragDismiss() {
        chooserConfig?.mediaChooserMode
    }

    /**
     * The host is told about the tap after the selection handling, even when the selection was
     * refused.
     */
    override fun onItemSelected(mediaInfo: MediaInfo?) {
        if (mediaInfo == null) return
        if (chooserConfig?.isMultiSelect == true) {
            handleMultiItemSelected(mediaInfo)
        } else {
            handleRadioItemSelected(mediaInfo)
        }
        mediaChooserContext.onItemSelected(mediaInfo)
    }

    override fun onMediaBlockLoaded(mediaInfos: MutableList<MediaInfo>, isEnd: Boolean) {
        if (!isViewValid) {
            return
        }
        appendMedias(mediaInfos, isEnd, false)
    }

    /**
     * Passes isPostRefresh true, so only the origin size text is refreshed and the commit button
     * is left alone.
     */
    override fun onResume() {
        refreshBtnStatus(false, true)
        super.onResume()
    }

    fun onSavedCameraImage(mediaInfo: MediaInfo?, isImage: Boolean) {
    }

    /**
     * initView runs before initPermission so that the adapter and the album list exist before a
     * grant starts loading.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.register(this)
        if (!initArgumentsData()) {
            finishSafely()
            return
        }
        initView()
        initPermission()
    }

    override fun refreshAdapter() { // no-op
    }

    /**
     * The commit button gets the current selection count unless isPostRefresh is set; the origin
     * size is refreshed in every case.
     */
    @SuppressLint("SetTextI18n")
    override fun refreshBtnStatus(isAlbumBucketImage: Boolean, isPostRefresh: Boolean) {
        val count = mediaInfoManager.selectedMediaAttachmentList.size()
        if (!isPostRefresh) {
            mediaChooserContext.refreshCommitButton(count)
        }
        triggerOriginTvUpdate()
    }

    override fun setPerformanceMonitor(monitor: McPerformanceMonitor) {
        mcPerformanceMonitor = monitor
    }

    /**
     * Reads the argument again on each call and stores it in originChooseEnable.
     */
    override fun shouldShowOriginImageCheck(): Boolean {
        originChooseEnable =
            arguments?.getBoolean("origin_choose_enable") ?: false
        return originChooseEnable
    }

    /**
     * Matches by URI string and only deselects. It does nothing in single-select, because
     * handleMultiItemSelected returns early there.
     */
    fun unSelectItemForInset(localPath: String) {
        val media =
            albumMediaList.firstOrNull { mediaInfo -> mediaInfo?.getUri()?.toString() == localPath }
        media?.let {
            if (media.isSelect) {
                handleMultiItemSelected(media, false)
            }
        }
    }

    /**
     * Applies a selection sent back by a preview without delivering any result.
     */
    override fun updateForPreview(data: Intent?) {
        val selectedUriPathListWithNewPic =
            data?.getStringArrayListExtra("extra_images")
        if (selectedUriPathListWithNewPic != null) {
            updateSelectedImages(selectedUriPathListWithNewPic, false)
        }
    }

    var mOnAlbumSelectListener: OnAlbumSelectListener? = null
    private val onItemClickListener: GalleryImageAdapter.OnItemClickListener =
        object : GalleryImageAdapter.OnItemClickListener {
            override fun onItemClick(info: MediaInfo?) {
                onItemClickToPreview(info)
            }
        }

    /**
     * Filled by initChooseChecker, consulted in ensureCondition, and cleared in onDestroy.
     */
    override val albumCustomCheckManager: AlbumCustomCheckManager =
        AlbumCustomCheckManager()

    interface OnAlbumSelectListener {
        fun onAlbumSelect(albumName: String)
    }

    companion object {
        /**
         * Distinct codes let onActivityResult tell the five launched screens apart.
         */
        const val REQUEST_CODE_PREVIEW = 2
        private const val REQUEST_CODE_CAMERA = 1
        private const val REQUEST_CODE_CROP = 5
        private const val REQUEST_CODE_VIDEO_PREVIEW = 3
        private const val REQUEST_CODE_VIDEO_CAPTURE = 4

        private const val TAG = "NewLocalAlbumFragment"

        private const val MAX_DIM_AMOUNT = 0.4f
        /**
         * One quarter turn, used to count rotation steps in onItemClickToPreview.
         */
        private const val BASIC_ROTATE_DEGREE = 90

        /**
         * Underscore-separated timestamp pattern used for recorded video titles in startTakeVideo.
         */
        @SuppressLint("SimpleDateFormat")
        private val DATE_FORMAT =
            SimpleDateFormat("yyyy_MM_dd_HH_mm_ss")
    }
}
