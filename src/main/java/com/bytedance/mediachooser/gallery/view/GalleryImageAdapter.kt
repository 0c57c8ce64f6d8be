/*
 * Feeds a RecyclerView grid of local images and videos, with an optional camera tile at the front,
 * and keeps each cell's selection number and tint in step with the shared selection held by
 * MediaInfoManager. At construction a background task pre-inflates up to 40 image and/or video
 * holders, chosen by bucket type, plus one camera holder; onCreateViewHolder takes from these
 * caches before inflating on demand. setList fills the shown list, onBindViewHolder records which
 * holder shows which item in viewHolderMap, and onViewRecycled drops that entry, so the indicator
 * update methods redraw only holders that are bound. Thumbnails load through bindImage, which
 * tries the VBoost path first and falls back to an image-view load, reporting load time on
 * success.
 */
package com.bytedance.mediachooser.gallery.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.string.StringUtils
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.common.utility.concurrent.TTExecutors
import com.bytedance.image_engine.LoadImageListener
import com.bytedance.image_engine.fresco.FrescoImageConfig
import com.bytedance.mediachooser.R
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.album.AlbumHelper.BucketInfo
import com.bytedance.mediachooser.album.AlbumHelper.BucketType
import com.bytedance.mediachooser.album.AlbumHelper.ImageInfo
import com.bytedance.mediachooser.album.AlbumHelper.MediaInfo
import com.bytedance.mediachooser.album.AlbumHelper.VideoInfo
import com.bytedance.mediachooser.baseui.MediaChooserImageView
import com.bytedance.mediachooser.common.ImageChooserConfig
import com.bytedance.mediachooser.helper.MediaInfoManager
import com.bytedance.mediachooser.image.utils.getApplicationContext
import com.bytedance.mediachooser.monitor.onImgSetEvent
import com.bytedance.mediachooser.settings.MediaChooserEnvironment
import com.bytedance.mediachooser.tab.MediaTabEnum
import com.bytedance.mediachooser.utils.getGlideService
import com.bytedance.mediachooser.utils.hide
import com.bytedance.mediachooser.utils.show
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Takes the selection config once; its max counts and mode flags are read again on every refresh,
 * and maxImageSelectCount also sizes the indicator list at construction. bucketType decides which
 * holders are pre-inflated and whether the camera tile can appear.
 */
class GalleryImageAdapter(
        private var onItemSelectedListener: OnItemSelectedListener?,
        config: ImageChooserConfig,
        private val context: Context,
        private val bucketType: BucketType
) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View types 1 to 3 map to image, video and camera; any other item gets the default 0 from
     * super, which onCreateViewHolder serves with an image holder.
     */
    companion object {
        private const val ITEM_VIEW_TYPE_IMAGE = 1
        private const val ITEM_VIEW_TYPE_VIDEO = 2
        private const val ITEM_VIEW_TYPE_CAMERA = 3

        private const val TAG = "GalleryImageAdapter"
    }

    /**
     * Read on each refresh, so changing it shows or hides the checkbox area of bound holders at
     * their next refresh.
     */
    var showCheckbox = true
    var onItemClickListener: OnItemClickListener? = null
    /**
     * showCameraItem and isTakeVideo are read only by setList, so set them before calling it.
     */
    var showCameraItem = false
    var isTakeVideo = false
    var cameraClickListener: View.OnClickListener? = null

    private var mediaChooserConfig: ImageChooserConfig? = config

    private var appContext = getApplicationContext()

    /**
     * Alpha 0x7F over white or black: the white tint marks cells that can no longer be picked, the
     * black tint marks selected cells.
     */
    private val colorHalfWhite = Color.parseColor("#7FFFFFFF")
    private val colorHalfBlack = Color.parseColor("#7F000000")
    /**
     * Number of holders pre-inflated per media type; MEDIA_ALL gets this many image holders and
     * this many video holders.
     */
    private val holderCacheSize = 40

    /**
     * Ordered keys (uri strings) of selected items; a cell's number is its key's index plus one.
     */
    private var numIndicatorData: MutableList<String?> = mutableListOf()
    /**
     * showItemDataList backs the adapter positions and may start with the camera placeholder;
     * mediaList holds the same media without it.
     */
    private val showItemDataList = arrayListOf<MediaInfo?>()
    val mediaList = arrayListOf<MediaInfo?>()
    private val fakeCameraMedia = FakeCameraMedia()
    /**
     * Maps a bound item to the holder showing it. ConcurrentHashMap rejects null keys and values,
     * so onBindViewHolder stores only non-null items; lookups depend on MediaInfo's equals and
     * hashCode.
     */
    private val viewHolderMap = ConcurrentHashMap<MediaInfo?, RecyclerView.ViewHolder?>()

    private var currentBucketInfo: BucketInfo? = null

    /**
     * May be null; then no holders are pre-inflated, views inflate through LayoutInflater and
     * thumbnails load through loadImage.
     */
    private val glideService = getGlideService()

    private val videoLayoutId = R.layout.mediachooser_new_item_video_album_recycler_andinflater
    private val imageLayoutId = R.layout.mediachooser_new_item_image_album_recycler_andinflater
    private val cameraLayoutId = R.layout.mediachooser_new_item_take_photo_recycler_andinflater

    /**
     * Filled on the background thread and taken on the UI thread; volatile makes the write
     * visible, and the copy-on-write lists let onCreateViewHolder read and remove while the
     * background loop is still adding.
     */
    @Volatile
    private var cameraHolderCache: CameraViewHolder? = null
    private val imageHolderCache: MutableList<ImageViewHolder> = CopyOnWriteArrayList()
    private val videoHolderCache: MutableList<VideoViewHolder> = CopyOnWriteArrayList()

    /**
     * Side of each square thumbnail, in pixels: screen width minus five 4dp gaps, split into six.
     * For a 1080px screen where 4dp is 12px: (1080 - 60) / 6 = 170.
     */
    private var itemWidth = (UIUtils.getScreenWidth(appContext) - UIUtils.dip2Px(appContext, 4.0f).toInt().times(5)
            ) / 6

    init {
        // Presizes capacity only; ArrayList throws IllegalArgumentException if maxImageSelectCount
        // is negative.
        numIndicatorData = ArrayList(config.maxImageSelectCount)
        initViewHolderCache()
    }

    /**
     * Runs on the IO thread pool from TTExecutors and does nothing without glideService; each
     * holder wraps a view returned by inflateViewByAndInflater, and a null view is skipped. If
     * onCreateViewHolder runs before the caches fill, it inflates its own views instead.
     */
    private fun initViewHolderCache() {
        TTExecutors.getIOThreadPool().execute {
            if (glideService == null) {
                return@execute
            }
            glideService?.inflateViewByAndInflater(context, cameraLayoutId)?.let {
                cameraHolderCache = CameraViewHolder(it)
            }
            // For MEDIA_ALL each pass adds one image and one video holder, so up to 40 of each;
            // bucket types other than the three listed add nothing.
            for (i in 0 until holderCacheSize) {
                when (bucketType) {
                    BucketType.MEDIA_ALL -> {
                        glideService?.inflateViewByAndInflater(context, imageLayoutId)?.let {
                            imageHolderCache.add(ImageViewHolder(it))
                        }
                        glideService?.inflateViewByAndInflater(context, videoLayoutId)?.let {
                            videoHolderCache.add(VideoViewHolder(it))
                        }
                    }

                    BucketType.IMAGE -> {
                        glideService?.inflateViewByAndInflater(context, imageLayoutId)?.let {
                            imageHolderCache.add(ImageViewHolder(it))
                        }
                    }

                    BucketType.VIDEO -> {
                        glideService?.inflateViewByAndInflater(context, videoLayoutId)?.let {
                            videoHolderCache.add(VideoViewHolder(it))
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Counts the camera placeholder when present.
     */
    override fun getItemCount() = showItemDataList.size


    /**
     * A null or out-of-range item falls to the else branch and gets the default type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ImageInfo -> ITEM_VIEW_TYPE_IMAGE
            is VideoInfo -> ITEM_VIEW_TYPE_VIDEO
            is FakeCameraMedia -> ITEM_VIEW_TYPE_CAMERA
            else -> super.getItemViewType(position)
        }
    }

    private fun getItem(position: Int): MediaInfo? {
        return showItemDataList.getOrNull(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        Logger.d("MediaChooserDebug", "onBindViewHolder $position")
        val info = getItem(position)
        (holder as? BaseMediaViewHolder)?.onBindData(info)
        info?.let { viewHolderMap[info] = holder }
    }

    /**
     * Each branch first hands out a pre-inflated holder and removes it from its cache so it is
     * used once; only on a cache miss does it inflate, through glideService when present and
     * LayoutInflater otherwise.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        Logger.d("MediaChooserDebug", "onCreateViewHolder $viewType")
        val holder: BaseMediaViewHolder
        when (viewType) {
            ITEM_VIEW_TYPE_CAMERA -> {
                val tempHolder = cameraHolderCache
                if (tempHolder != null) {
                    Logger.i(TAG, "onCreateViewHolder use cameraHolder")
                    // Cleared before returning so the single cached camera holder is never given
                    // to a second camera cell.
                    cameraHolderCache = null
                    return tempHolder
                }
                val view = glideService?.inflateViewByAndInflater(context, cameraLayoutId)
                        ?: LayoutInflater.from(parent.context)
                                .inflate(cameraLayoutId, parent, false)
                holder = CameraViewHolder(view)
            }

            ITEM_VIEW_TYPE_VIDEO -> {
                val videoViewHolder = videoHolderCache.firstOrNull()
                if (videoViewHolder != null) {
                    Logger.i(TAG, "onCreateViewHolder use videoHolderCache")
                    videoHolderCache.remove(videoViewHolder)
                    return videoViewHolder
                }
                val view = glideService?.inflateViewByAndInflater(context, videoLayoutId)
                        ?: LayoutInflater.from(parent.context)
                                .inflate(videoLayoutId, parent, false)
                holder = VideoViewHolder(view)
            }

            else -> {
                val imageViewHolder = imageHolderCache.firstOrNull()
                if (imageViewHolder != null) {
                    Logger.i(TAG, "onCreateViewHolder use imageHolderCache")
                    imageHolderCache.remove(imageViewHolder)
                    return imageViewHolder
                }
                val view = glideService?.inflateViewByAndInflater(context, imageLayoutId)
                        ?: LayoutInflater.from(parent.context)
                                .inflate(imageLayoutId, parent, false)
                holder = ImageViewHolder(view)
            }
        }
        return holder
    }

    /**
     * Removes by the holder's current mediaData, so later refreshes skip holders that no longer
     * show that item; the camera holder's data is the placeholder, so its entry goes too.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        val info = (holder as? BaseMediaViewHolder)?.mediaData
        info?.let {
            viewHolderMap.remove(info)
        }
    }

    /**
     * Animates just the one holder currently bound to info; nothing happens if the item is not
     * bound.
     */
    fun refreshItemViewWithAnimation(info: MediaInfo?) {
        if (info == null) {
            return
        }
        viewHolderMap[info]?.let {
            (it as? BaseMediaViewHolder)?.refreshNumberWithAnimation()
        }
    }


    /**
     * Replaces the whole content. A full refresh happens when forced, when the bucket changed, or
     * when the list shrank; otherwise the new tail is reported as inserted. Example: same bucket,
     * 20 shown before and 40 now, gives notifyItemRangeInserted(20, 20). The insert path treats
     * the first old-size items as unchanged.
     */
    fun setList(list: List<MediaInfo?>?, bucketInfo: BucketInfo, forceRefresh: Boolean = false) {
        val oldList = showItemDataList.toList()
        mediaList.clear()
        showItemDataList.clear()
        // 添加摄像头占位元素
        if (showCameraItem && !isTakeVideo && bucketType != BucketType.MEDIA_ALL) {
            // The placeholder sits at position 0 of showItemDataList only, so adapter positions
            // run one ahead of mediaList indices while it is shown.
            showItemDataList.add(fakeCameraMedia)
        }
        mediaList.addAll(list ?: emptyList())
        showItemDataList.addAll(list ?: emptyList())
        if (forceRefresh || currentBucketInfo != bucketInfo || showItemDataList.size < oldList.size) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(oldList.size, showItemDataList.size - oldList.size)
        }
        currentBucketInfo = bucketInfo
    }

    /**
     * Replaces the whole ordered selection and redraws every bound holder without animation.
     */
    fun updateNumIndicatorData(newData: List<String?>) {
        val oldData: ArrayList<String?> = ArrayList(numIndicatorData)
        oldData.addAll(newData)
        numIndicatorData.clear()
        numIndicatorData.addAll(newData)
        refreshAllItemView()
    }

    /**
     * Appends a newly selected key to the end, so it gets the next number; a duplicate, empty or
     * null key changes nothing. Removing a key renumbers the later ones on refresh, e.g. [a, b, c]
     * minus a makes b show 1.
     */
    fun updateNumIndicatorData(isSelected: Boolean, key: String?) {
        if (key == null || key.isEmpty()) {
            return
        }
        if (isSelected) {
            val indexOf = numIndicatorData.indexOf(key)
            if (indexOf != -1) {
                return
            }
            numIndicatorData.add(key)
        } else {
            numIndicatorData.remove(key)
        }
        refreshAllItemView()
    }

    /**
     * Whether unselected images should be tinted as unavailable. Single select: true once any one
     * image or video is picked. Mixed counting: true when images plus videos equal
     * maxMixMediaSelectCount, e.g. 6 + 3 with a max of 9. Separate counting: true when the image
     * count equals maxImageSelectCount. Without a config it is false.
     */
    private fun isImageTouchMaxCount(): Boolean {
        val imageChooserConfig = mediaChooserConfig ?: return false
        val imageSelectedSize =
                MediaInfoManager.getInstance().selectedMediaAttachmentList.imageAttachmentList.size
        val videoSelectedSize =
                MediaInfoManager.getInstance().selectedMediaAttachmentList.videoAttachmentList.size
        return if (!imageChooserConfig.isMultiSelect) {
            //单选
            imageSelectedSize == 1 || videoSelectedSize == 1
        } else {
            if (imageChooserConfig.isMixCountMode) {
                //图视频混合计数
                imageChooserConfig.maxMixMediaSelectCount == imageSelectedSize + videoSelectedSize
            } else {
                //图视频独立计数
                imageChooserConfig.maxImageSelectCount == imageSelectedSize
            }
        }
    }

    /**
     * Same checks as isImageTouchMaxCount, except that separate counting compares the video count
     * with maxVideoSelectCount.
     */
    private fun isVideoTouchMaxCount(): Boolean {
        val imageChooserConfig = mediaChooserConfig ?: return false
        val imageSelectedSize =
                MediaInfoManager.getInstance().selectedMediaAttachmentList.imageAttachmentList.size
        val videoSelectedSize =
                MediaInfoManager.getInstance().selectedMediaAttachmentList.videoAttachmentList.size
        return if (!imageChooserConfig.isMultiSelect) {
            //单选
            imageSelectedSize == 1 || videoSelectedSize == 1
        } else {
            if (imageChooserConfig.isMixCountMode) {
                //图视频混合计数
                imageChooserConfig.maxMixMediaSelectCount == imageSelectedSize + videoSelectedSize
            } else {
                //图视频独立计数
                imageChooserConfig.maxVideoSelectCount == videoSelectedSize
            }
        }
    }

    /**
     * True in mutex mode once any image is selected; video cells use it to tint themselves.
     */
    private fun isMutexModeInImageSide(): Boolean {
        return mediaChooserConfig?.isMutexMode == true && MediaInfoManager.getInstance().selectedMediaAttachmentList.imageAttachmentList.size > 0
    }

    /**
     * True in mutex mode once any video is selected; image cells use it to tint themselves.
     */
    private fun isMutexModeInVideoSide(): Boolean {
        return mediaChooserConfig?.isMutexMode == true && MediaInfoManager.getInstance().selectedMediaAttachmentList.videoAttachmentList.size > 0
    }

    /**
     * Only holders in viewHolderMap are redrawn; items off screen pick up the new state when next
     * bound.
     */
    private fun refreshAllItemView() {
        viewHolderMap.values.forEach {
            (it as? BaseMediaViewHolder)?.refreshNumberNoAnimation()
        }
    }


    /**
     * Index in mediaList, which never holds the camera placeholder; -1 when absent.
     */
    private fun getMediaPosition(mediaInfo: MediaInfo?): Int {
        return mediaList.indexOf(mediaInfo)
    }

    /**
     * Reaches the camera tile only while its holder is bound; otherwise the call does nothing.
     */
    private fun showCameraForeground(show: Boolean) {
        (viewHolderMap[fakeCameraMedia] as? CameraViewHolder)?.showForegroundView(show)
    }

    /**
     * Stores the placeholder as mediaData so onViewRecycled can drop its map entry; the indicator
     * refreshes do nothing for this cell.
     */
    inner class CameraViewHolder(itemView: View) :
            BaseMediaViewHolder(itemView) {

        /**
         * cameraClickListener is read at click time, so holders built earlier, including the
         * pre-inflated one, use the listener that is current when tapped.
         */
        init {
            itemView.setOnClickListener { cameraClickListener?.onClick(it) }
        }

        private var foregroundView: View? = itemView.findViewById(R.id.mediachooser_foreground_view)

        override fun initView(itemView: View) {
        }

        override fun onBindData(info: MediaInfo?) {
            this.mediaData = info
        }

        fun showForegroundView(show: Boolean) {
            if (show) {
                foregroundView?.let { show(it) }
            } else {
                foregroundView?.let { hide(it) }
            }
        }

        override fun refreshNumberNoAnimation() {
        }

        override fun refreshNumberWithAnimation() {
        }
    }

    /**
     * Video cell: thumbnail, duration, numbered checkbox and a disabled overlay for invalid
     * videos.
     */
    inner class VideoViewHolder(itemView: View) : BaseMediaViewHolder(itemView) {
        private var numCheckboxContainer: RelativeLayout? = null
        private var imageView: MediaChooserImageView? = null
        private var videoDuration: TextView? = null
        private var checkBoxCircle: RelativeLayout? = null
        private var numberTextView: TextView? = null
        private var videoDisable: View? = null

        override fun initView(itemView: View) {
            imageView = itemView.findViewById(R.id.mediachooser_video_album_item_pic)
            videoDuration = itemView.findViewById(R.id.mediachooser_video_album_duration)
            numberTextView = itemView.findViewById(R.id.mediachooser_video_num_checkbox)
            checkBoxCircle = itemView.findViewById(R.id.mediachooser_video_album_check_circle)
            numCheckboxContainer =
                    itemView.findViewById(R.id.mediachooser_video_num_checkbox_container)
            videoDisable =
                    itemView.findViewById(R.id.mediachooser_video_album_grideview_item_disable_bg)
        }

        /**
         * Ignores non-video items, leaving earlier state untouched. Click listeners read mediaData
         * when tapped, so a reused holder reports the item it now shows. A null formatted duration
         * shows as empty text.
         */
        override fun onBindData(info: MediaInfo?) {
            if (info !is VideoInfo) {
                return
            }
            this.mediaData = info
            imageView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onItemClickListener?.onItemClick(mediaData as VideoInfo)
                }
            })
            bindImage(imageView, info, true)
            numCheckboxContainer?.setOnClickListener { onItemSelectedListener?.onItemSelected(mediaData) }
            videoDuration?.text = AlbumHelper.getFormatedDuration(info.duration) ?: ""
            refreshNumberNoAnimation()
        }

        /**
         * Derives the whole look from mediaData and shared state, so it can run any number of
         * times. Selected: numbered and darkened; unselected: lightened when no more videos can be
         * picked, images are picked in mutex mode, or the item is invalid.
         */
        override fun refreshNumberNoAnimation() {
            val mediaInfo = mediaData ?: return
            UIUtils.clearAnimation(numberTextView)
            UIUtils.clearAnimation(checkBoxCircle)
            if (showCheckbox) {
                UIUtils.setViewVisibility(numCheckboxContainer, View.VISIBLE)
            } else {
                UIUtils.setViewVisibility(numCheckboxContainer, View.GONE)
            }
            if (mediaInfo.isValid) {
                UIUtils.setViewVisibility(videoDisable, View.GONE)
            } else {
                UIUtils.setViewVisibility(videoDisable, View.VISIBLE)
            }
            if (mediaInfo.isSelect) {
                // Number is the key's position plus one: a uri at index 2 shows 3; a key not in
                // numIndicatorData shows an empty label.
                val index = numIndicatorData.indexOf(mediaInfo.uri.toString())
                val indicatorText = "${if (index != -1) index + 1 else ""}"
                numberTextView?.text = indicatorText
                imageView?.setColorFilter(colorHalfBlack)
                numberTextView?.let { show(it) }
            } else {
                imageView?.setColorFilter(null)
                if (!mediaInfo.isSelect && (isVideoTouchMaxCount() || isMutexModeInImageSide() || !mediaInfo.isValid)) {
                    imageView?.setColorFilter(colorHalfWhite)
                } else {
                    imageView?.setColorFilter(null)
                }
                numberTextView?.let { hide(it) }
            }
            // The camera foreground is shown when the video count equals maxVideoSelectCount or
            // videos are selected in mutex mode, and hidden otherwise.
            if (mediaChooserConfig?.maxVideoSelectCount == MediaInfoManager.getInstance().selectedMediaAttachmentList.videoAttachmentList.size) {
                showCameraForeground(true)
            } else if (isMutexModeInVideoSide()) {
                showCameraForeground(true)
            } else {
                showCameraForeground(false)
            }
        }

        /**
         * Sets the final state first, then plays the indicator animation: on the circle when
         * selected, on the number when deselected.
         */
        override fun refreshNumberWithAnimation() {
            val mediaInfo = mediaData ?: return
            refreshNumberNoAnimation()
            if (mediaInfo.isSelect) {
                MediaChooserHelper.INSTANCE.showNumIndicatorAnimation(checkBoxCircle, true)
            } else {
                MediaChooserHelper.INSTANCE.showNumIndicatorAnimation(numberTextView, false)
            }
        }
    }


    /**
     * The view's tag holds the uri string last loaded into it, so rebinding the same item skips
     * the load; the VBoost path is tried first and displayImage is used only when it returns
     * false. Both load a square of itemWidth.
     */
    private fun bindImage(view: MediaChooserImageView?, info: MediaInfo?, isVideo: Boolean) {
        Logger.w(TAG, "bindImage start itemWidth = $itemWidth")
        val uri = info?.uri
        if (uri == null) {
            return
        }
        Logger.w(TAG, "bindImage uri $uri")
        val holderTag = uri.toString()
        if (!StringUtils.equal(holderTag, (view?.tag as? String))) {
            if (!displayImageByVBoost(view, info, isVideo, itemWidth, itemWidth)) {
                displayImage(view, info, itemWidth, itemWidth)
            }
            view?.tag = uri.toString()
        }
    }

    /**
     * Loads from albumUri with a grey placeholder; nothing loads when albumUri is null. Timing
     * starts here and is reported only from the success callback; failures are ignored.
     */
    private fun displayImage(
        view: MediaChooserImageView?,
        info: MediaInfo?,
        width: Int,
        height: Int
    ) {
        Logger.w(TAG, "displayImage start $width  $height")
        val start = System.currentTimeMillis()
        val listener = object : LoadImageListener {
            override fun onLoadSuccessful(drawable: Drawable?) {
                info?.albumUri?.let {
                    val parentTabText = MediaTabEnum.LOCAL_IMAGE.getText(getApplicationContext())
                    onImgSetEvent(
                        parentTab = parentTabText,
                        url = it,
                        duration = System.currentTimeMillis() - start,
                        viewWidth = width,
                        viewHeight = height,
                        imgWidth = info.imageWidth,
                        imgHeight = info.imageHeight,
                        isWebPlocal = false,
                        isThumb = true
                    )
                }
            }
            override fun onLoadFailure(throwable: Throwable?) {}

        }
        info?.albumUri?.let {
            // Enables local thumbnail previews and preview-frame decoding for this load.
            val config = FrescoImageConfig()
            config.setLocalThumbnailPreviewsEnabled(true)
            config.setSetDecodePreviewFrame(true)
            val placeHolderRes = R.drawable.mediachooser_grey_placeholder
            // Chooses loadImageGlide with the service when it exists, loadImage otherwise.
            if (glideService != null) {
                view?.loadImageGlide(
                    it,
                    width,
                    height,
                    placeHolderRes,
                    config,
                    listener,
                    glideService
                )
            } else {
                view?.loadImage(it, width, height, placeHolderRes, config, listener)
            }
        }

    }

    /**
     * 通过 VBoost 加载缩略图，成功时返回 true
     */
    private fun displayImageByVBoost(view: MediaChooserImageView?, info: MediaInfo?, isVideo: Boolean, width: Int, height: Int): Boolean {
        // Returns false, sending the caller on to displayImage, when the feature flag is off, the
        // view is null, or info is null.
        if (!MediaChooserEnvironment.enableVBoost) {
            Logger.w(TAG, "displayImageByVBoost return")
            return false
        }
        if (view == null) {
            return false
        }

        if (info != null) {
            Logger.w(TAG, "displayImageByVBoost start$width  $height")
            val start = System.currentTimeMillis()

            val options = BitmapFactory.Options()
            // Type code passed to tryLoadThumb: 3 for videos, 1 otherwise.
            var type = 1
            if (isVideo) {
                type = 3
            }
            val result = view.tryLoadThumb(info.id, info.dateModify, type, 2, options)
            // Success is reported with isWebPlocal set to true, which tells this event apart from
            // the one displayImage sends.
            if (result) {
                val parentTabText = MediaTabEnum.LOCAL_IMAGE.getText(getApplicationContext())
                val url = info.albumUri
                onImgSetEvent(
                    parentTab = parentTabText,
                    url = url,
                    duration = System.currentTimeMillis() - start,
                    viewWidth = width,
                    viewHeight = height,
                    imgWidth = info.imageWidth,
                    imgHeight = info.imageHeight,
                    isWebPlocal = true
                )
            }
            Logger.w(TAG, "displayImageByVBoost result $result")
            return result
        }
        return false
    }


    /**
     * Image cell: thumbnail, GIF badge, numbered checkbox container and tint overlay.
     */
    inner class ImageViewHolder(itemView: View) : BaseMediaViewHolder(itemView) {
        private var imageView: MediaChooserImageView? = null
        private var checkBoxCircle: RelativeLayout? = null
        private var numberTextView: TextView? = null
        private var gifIcon: TextView? = null
        private var numCheckboxContainer: RelativeLayout? = null

        override fun initView(itemView: View) {
            imageView = itemView.findViewById<View>(R.id.mediachooser_image_view) as? MediaChooserImageView
            checkBoxCircle = itemView.findViewById(R.id.meidachooser_image_album_check_circle)
            numberTextView = itemView.findViewById(R.id.mediachooser_image_num_text_view)
            gifIcon = itemView.findViewById(R.id.mediachooser_gif_icon)
            numCheckboxContainer =
                    itemView.findViewById(R.id.mediachooser_image_num_checkbox_container)
        }

        /**
         * The checkbox click first lets onItemSelectedListener act and then sets the selected or
         * unselected accessibility text from info.isSelect, so the label reflects the state after
         * that listener ran; the same text is also set at bind time.
         */
        override fun onBindData(info: MediaInfo?) {
            if (info !is ImageInfo) {
                return
            }
            this.mediaData = info
            imageView?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    onItemClickListener?.onItemClick(mediaData as ImageInfo)
                }
            })
            bindImage(imageView, info, false)
            if (info.isGif) {
                gifIcon?.let { show(it) }
            } else {
                gifIcon?.let { hide(it) }
            }
            numCheckboxContainer?.setOnClickListener {
                onItemSelectedListener?.onItemSelected(mediaData)
                numCheckboxContainer?.contentDescription =
                        if (info.isSelect) "已选中，复选框" else "未选中，复选框"
            }
            numCheckboxContainer?.contentDescription =
                    if (info.isSelect) "已选中，复选框" else "未选中，复选框"
            refreshNumberNoAnimation()
        }

        /**
         * Same states as the video cell, except that tinting uses isImageTouchMaxCount and
         * isMutexModeInVideoSide, and the camera foreground follows the image count against
         * maxImageSelectCount or mutex mode with videos selected.
         */
        override fun refreshNumberNoAnimation() {
            val mediaInfo = mediaData ?: return
            if (showCheckbox) {
                UIUtils.setViewVisibility(numCheckboxContainer, View.VISIBLE)
            } else {
                UIUtils.setViewVisibility(numCheckboxContainer, View.GONE)
            }
            UIUtils.clearAnimation(numberTextView)
            UIUtils.clearAnimation(checkBoxCircle)
            if (mediaInfo.isSelect) {
                //选中了，显示序号遮罩
                val index = numIndicatorData.indexOf(mediaInfo.uri.toString())
                val indicatorText = "${if (index != -1) index + 1 else ""}"
                numberTextView?.text = indicatorText
                imageView?.setColorFilter(colorHalfBlack)
                //显示序号
                numberTextView?.let { show(it) }
            } else {
                if (isImageTouchMaxCount() || isMutexModeInVideoSide() || !mediaInfo.isValid) {
                    //未选中，不可再选，显示蒙层
                    imageView?.setColorFilter(colorHalfWhite)
                } else {
                    //未选中，可选，隐藏蒙层
                    imageView?.setColorFilter(null)
                }
                numberTextView?.let { hide(it) }
            }
            //如果达到最大选择数则显示前景层
            if (mediaChooserConfig?.maxImageSelectCount == MediaInfoManager.getInstance().selectedMediaAttachmentList.imageAttachmentList.size) {
                showCameraForeground(true)
            } else if (isMutexModeInVideoSide()) {
                showCameraForeground(true)
            } else {
                showCameraForeground(false)
            }

        }

        override fun refreshNumberWithAnimation() {
            val mediaInfo = mediaData ?: return
            refreshNumberNoAnimation()
            if (mediaInfo.isSelect) {
                MediaChooserHelper.INSTANCE.showNumIndicatorAnimation(checkBoxCircle, true)
            } else {
                MediaChooserHelper.INSTANCE.showNumIndicatorAnimation(numberTextView, false)
            }
        }
    }

    /**
     * Placeholder item for the camera tile; getItemViewType recognises it by type, and it carries
     * media type -1 and empty URIs.
     */
    class FakeCameraMedia : MediaInfo() {
        override fun getMediaType() = -1
        override fun getUri() = Uri.EMPTY
        override fun getShowImagePath() = ""
        override fun getThumbnailsUri() = Uri.EMPTY
    }

    /**
     * Receives the bound item when a thumbnail is tapped.
     */
    interface OnItemClickListener {

        fun onItemClick(info: MediaInfo?)
    }
}
