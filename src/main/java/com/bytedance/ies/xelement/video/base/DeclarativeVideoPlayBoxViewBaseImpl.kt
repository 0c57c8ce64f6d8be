package com.bytedance.ies.xelement.video.base

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent

import com.bytedance.ies.xelement.DeclarativeVideoPlayBoxViewDelegate
import com.bytedance.ies.xelement.isNotNullOrEmpty
import com.bytedance.ies.xelement.api.IXResourceLoader
import com.bytedance.ies.xelement.api.XResourceLoadInfo
import com.bytedance.ies.xelement.video.base.utils.FrescoHelper
import com.bytedance.ies.xelement.video.base.utils.Logger
import com.bytedance.ies.xelement.video.base.view.RemoteImageView
import com.ss.android.videoshop.context.VideoContext
import com.ss.android.videoshop.datasource.SimplePlayUrlConstructor
import com.ss.android.videoshop.mediaview.SimpleMediaView
import com.ss.ttvideoengine.utils.Error

import vendor.media.player.core.api.AttachListener
import vendor.media.player.core.api.VideoPlayListener
import vendor.media.player.core.api.VideoStateInquirer
import vendor.media.player.core.entity.VideoPlayEntity
import vendor.media.player.core.settings.PlaySettings

/**
 * Registers itself as a lifecycle observer in init and unregisters in destroy, so lifecycle
 * callbacks reach it only between those two points.
 */
@Keep
open class DeclarativeVideoPlayBoxViewBaseImpl constructor(context: Context)
    : DeclarativeVideoPlayBoxViewDelegate(context), LifecycleObserver {

    companion object {

        private const val TAG = "DeclarativeVideoPlayBoxViewBaseImpl"

        /**
         * Page status values; only PAGE_STATUS_RESUMED lets legacyPlay start playback or lets a
         * completed loop restart.
         */
        private const val PAGE_STATUS_INIT = 0

        private const val PAGE_STATUS_RESUMED = 1

        private const val PAGE_STATUS_PAUSED = 2

        private const val PAGE_STATUS_DESTROYED = 3

        private const val SAMPLE_FREQUENCY = 166

    }

    /**
     * Added first in init, so the poster and play icon added later are drawn above it.
     */
    private val mVideoContainer: SimpleMediaView = SimpleMediaView(context)

    /**
     * When false, every callback in mPlayListener returns before reporting, and onVideoCompleted
     * also skips the loop restart.
     */
    private var mEnablePlayListener = true

    private var mAutoLifecycle = false

    private var mDeviceChangeAware = false

    private var mAutoPlay = false

    private var mMuted = false

    /**
     * Passed to Path.addRoundRect, which needs eight values (an x and y radius per corner); null
     * turns clipping off in draw.
     */
    private var mBorderRadius: FloatArray? = null

    private var mPoster = ""

    private var mVideoTag: String? = null

    /**
     * Start position for the play entity; it also decides the initial mute flag in
     * initVideoContainer, and seek overwrites it.
     */
    private var mInitTime: Int = 0

    private var mLoop = false

    private var mVolume = -1f

    private var mPreload = false

    private var mRate = SAMPLE_FREQUENCY

    private var mVisible = true

    /**
     * Stays false until the first onPropsUpdateOnce; until then renderOnceWithParams never
     * rebuilds the player.
     */
    private var mPropUpdated = false

    private var mUri: Uri? = null

    private var mPlayIcon: ImageView? = null

    private var mResourceLoader: IXResourceLoader<XResourceLoadInfo>? = null

    private var mReporter: ((String, Map<String, Any>, DeclarativeVideoPlayBoxViewDelegate) -> Unit)? = null

    private var mPageStatus: Int = PAGE_STATUS_INIT

    /**
     * Set by a src or autoPlay change; asks renderOnceWithParams for a full player rebuild and is
     * cleared at the end of every render.
     */
    internal var mNeedVideoReRender: Boolean = false

    /**
     * Set by detect for any tracked change; onPropsUpdateOnce calls renderOnceWithParams only
     * while it is true.
     */
    private var mNeedReRender: Boolean = false

    /**
     * Source fields are ranked in initVideoContainer: mLocalPath first, then mVid, then mVideoUrl.
     */
    internal var mVideoUrl: String = ""

    internal var mLocalPath: String = ""

    private var mVid = ""

    /**
     * From the newPlay query flag; makes playReal rebuild the play entity, or fetch the source,
     * before playing.
     */
    private var mNewPlay: Boolean = false

    /**
     * While true, mVideoUrl stays empty until the resource loader answers.
     */
    private var mEnableOffline: Boolean = false

    // 需要在页面回前台的时候继续播放
    private var mShouldContinuePlay: Boolean = false

    /**
     * Its tag holds the poster URL once bound; after that renderOnceWithParams no longer shows the
     * poster again.
     */
    private var mPosterView: RemoteImageView? = null

    /**
     * Mapped to both the texture layout (contain 0, cover 2, other 1) and the poster scale type.
     */
    private var mObjectFit: String = "contain"

    private var mTextureLayout: Int = 0

    /**
     * Order matters: container first so overlays sit on top; lifecycle and attach listeners
     * registered last.
     */
    init {
        addView(mVideoContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        initPoster()
        initLifecycle()
        initDetachListener()
    }
    /**
     * Builds a fresh entity from the current fields each time it runs. Example: mLocalPath
     * "/a.mp4" and mVid "v1" both set gives fileUri "/a.mp4" and leaves vid unset.
     */
    internal fun initVideoContainer() {
        // 组件属性里的objectfit属性如果是contain， 就用原数据， 如果是cover，就用填充，平台使用VideoShop的默认值
        mTextureLayout = when (mObjectFit) {
            "contain" -> 0

            "cover" -> 2

            else -> 1
        }
        val playEntity = VideoPlayEntity()
        if (isNotNullOrEmpty(mLocalPath)) {
            playEntity.fileUri = mLocalPath
        } else  if(isNotNullOrEmpty(mVid)) {
            playEntity.vid = mVid
        } else if (isNotNullOrEmpty(mVideoUrl)) {
            playEntity.directUrl = mVideoUrl
        }
        if (mVideoTag != null) {
            playEntity.tag = mVideoTag
        }
        // 实例化时直接进行初始化跳转
        playEntity.startTime = mInitTime
        // The entity starts muted only when mInitTime is 0; legacyPlay calls adjustAudio before
        // play, so mMuted is what finally holds.
        val playAuthToken = PlaySettings.ResponseInfo().let {
            it.textureLayout = mTextureLayout
            it.configResolution = 14
            it.mute = mInitTime == 0
            it.volume = 2
            PlaySettings(it, null)
        }
        playEntity.playAuthToken = playAuthToken

        // Can run many times per view (render and newPlay paths), each time installing a new
        // entity on the same container.
        mVideoContainer.apply {
            registerVideoPlayListener(mPlayListener)
            setPlayUrlConstructor(SimplePlayUrlConstructor())
            setPlayEntity(playEntity)
            setAsyncRelease(true)
        }
    }

    /**
     * Only scroll visibility is used; because mVisible starts true, events fire only on
     * transitions, and the first possible one is onDisAppear.
     */
    private fun initDetachListener() {
        mVideoContainer.setAttachListener(object : AttachListener() {
            override fun detachCurrent(videoView: SimpleMediaView?) {

            }

            override fun attachCurrent(videoView: SimpleMediaView?) {

            }

            override fun onScrollVisibilityChange(videoView: SimpleMediaView?, isVisible: Boolean) {
                if (mVisible != isVisible) {
                    mVisible = isVisible
                    if (mVisible) {
                        notifyStateChange("onAppear", HashMap())
                    } else {
                        notifyStateChange("onDisAppear", HashMap())
                    }
                }
            }
        })
    }

    /**
     * The observer is added only when the context wraps a LifecycleOwner; otherwise no lifecycle
     * events arrive and mPageStatus changes only in onPropsUpdateOnce.
     */
    private fun initLifecycle() {
        (context as? ContextWrapper)?.baseContext.let {
            (it as? LifecycleOwner)?.lifecycle?.addObserver(this)
        }
    }

    /**
     * Poster and icon start GONE; tapping either hides both and starts playback through playReal.
     */
    private fun initPoster() {
        RemoteImageView(context).let {
            addView(it, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            it.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    hidePoster()
                    playReal()
                }
            })
            it.visibility = View.GONE
            mPosterView = it
        }
        ImageView(context).let {
            addView(it, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            (it.layoutParams as RelativeLayout.LayoutParams).let { lp ->
                lp.addRule(RelativeLayout.CENTER_IN_PARENT)
            }

            it.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    hidePoster()
                    playReal()
                }
            })
            it.visibility = View.GONE
            mPlayIcon = it
        }
    }

    /**
     * A changed autoPlay forces a full rebuild so the autoplay step in renderOnceWithParams runs.
     */
    override fun setAutoPlay(autoPlay: Boolean) {
        if (detect(mAutoPlay != autoPlay)) {
            mNeedVideoReRender = true
        }
        mAutoPlay = autoPlay
    }

    /**
     * A mute change with no rebuild pending reaches the adjustAudio branch of
     * renderOnceWithParams.
     */
    override fun setMuted(muted: Boolean) {
        detect(mMuted != muted)
        mMuted = muted
    }

    override fun setLoop(loop: Boolean) {
        mLoop = loop
    }

    override fun setPoster(poster: String) {
        detect(mPoster != poster)
        mPoster = poster
    }

    override fun setInitTime(initTime: Int) {
        detect(mInitTime != initTime)
        mInitTime = initTime
    }

    override fun setVolume(volume: Float) {
        detect(mVolume != volume)
        mVolume = volume
    }

    override fun setPreload(preload: Boolean) {
        mPreload = preload
    }

    override fun setSinglePlayer(singlePlayer: Boolean) {

    }

    override fun setSrc(src: String) {
        val uri = parseSrc(src)
        if (uri is Uri) {
            if(detect(mUri != uri)) {
                mNeedVideoReRender = true
                // A prefetched local file belongs to the old source and would outrank the new one.
                mLocalPath = ""
            }
            // getQueryParameter returns the decoded value; getBooleanQueryParameter below treats
            // "false" or "0" as false and any other present value as true.
            val videoUrl = uri.getQueryParameter("play_url") ?: ""
            mEnableOffline = uri.getBooleanQueryParameter("enableOffline", false)
            mUri = uri
            mVideoUrl = if (mEnableOffline) "" else videoUrl
            mVid = uri.getQueryParameter("video_id") ?: ""
            mNewPlay = uri.getBooleanQueryParameter("newPlay", false)
            if (mEnableOffline) {
                // These callbacks call renderOnceWithParams themselves rather than waiting for
                // onPropsUpdateOnce; mPropUpdated still gates the rebuild.
                mResourceLoader?.loadResource(videoUrl, { resourceInfo: XResourceLoadInfo ->
                    run {
                        val realUrl = if (resourceInfo.resourcePath != null) "file://${resourceInfo.resourcePath}" else videoUrl
                        mNeedVideoReRender = detect(realUrl != mVideoUrl)
                        mVideoUrl = realUrl
                        renderOnceWithParams()
                    }
                }, { _, _ ->
                    run {
                        mVideoUrl = videoUrl
                        renderOnceWithParams()
                    }
                })
            } else if(!TextUtils.isEmpty(mVideoUrl)) {
                loadVideoResource()
            }
        }
    }

    /**
     * Asks the loader for the URL with dynamic=2 appended. A found path is stored in mLocalPath
     * without a render, so it takes effect at the next initVideoContainer, where it outranks vid
     * and URL; failure is only logged.
     */
    private fun loadVideoResource() {
        mResourceLoader?.loadResource(Uri.parse(mVideoUrl).buildUpon().appendQueryParameter("dynamic", "2").build().toString(), { resourceInfo: XResourceLoadInfo ->
            run {
                resourceInfo.resourcePath?.let {
                    mLocalPath = it
                }
            }
        }, { e, _ ->
            run {
                Logger.d(TAG, "request resource failed, errorMsg is ${e.message}")
            }
        })
    }

    override fun setVideoTag(videoTag: String?) {
        mVideoTag = videoTag
    }

    override fun setRate(rate: Int) {
        mRate = rate
    }

    override fun setAutoLifecycle(autoLifecycle: Boolean) {
        mAutoLifecycle = autoLifecycle
    }

    override fun setObjectFit(objectFit: String) {
        mObjectFit = objectFit
    }

    override fun setDeviceChangeAware(deviceChangeAware: Boolean) {
        mDeviceChangeAware = deviceChangeAware
    }

    /**
     * Compared by reference, so a new array with equal values still counts as a change; invalidate
     * redraws with the new clip.
     */
    override fun setBorderRadius(borderRadius: FloatArray?) {
        detect(mBorderRadius !== borderRadius)
        mBorderRadius = borderRadius
        invalidate()
    }

    override fun setStateChangeReporter(reporter: ((String, Map<String, Any>, DeclarativeVideoPlayBoxViewDelegate) -> Unit)?) {
        mReporter = reporter
    }

    /**
     * A full rebuild needs a pending video change, a first props update and a non-empty source;
     * otherwise only mute is synced. Both flags are cleared on either path, so a change seen
     * before those conditions hold is not kept for a later call.
     */
    internal fun renderOnceWithParams() {
        val isValidSrc = isNotNullOrEmpty(mVid) || isNotNullOrEmpty(mVideoUrl) || isNotNullOrEmpty(mLocalPath)
        // 属性首次赋值或者url发生变化时需要重新初始化播放器
        if (mNeedVideoReRender && mPropUpdated && isValidSrc) {
            // The old player is released before a new entity is installed in the same container.
            mVideoContainer.release()
            requestLayout()
            initVideoContainer()
            val poster = mPoster
            // The poster is shown only on the first render with a non-empty poster, since binding
            // sets the tag.
            if (mPosterView?.tag == null && !TextUtils.isEmpty(poster)) {
                mPosterView?.let {
                    it.visibility = View.VISIBLE
                    val posterScaleType = when (mObjectFit) {
                        "contain" -> ImageView.ScaleType.FIT_CENTER

                        "cover" -> ImageView.ScaleType.CENTER_CROP

                        else -> ImageView.ScaleType.FIT_XY
                    }
                    it.scaleType = posterScaleType
                    FrescoHelper.bindImage(it, mPoster)
                    it.tag = mPoster
                }
                mPlayIcon?.visibility = View.VISIBLE
            }
            // Autoplay still goes through legacyPlay, so nothing starts unless the page is
            // resumed.
            if (mAutoPlay) {
                hidePoster()
                playReal()
            }
        } else {
            // 属性更新避免视频重新初始化时需要同步到播放器
            adjustAudio()
        }
        mNeedReRender = false
        mNeedVideoReRender = false
    }

    /**
     * Only ever sets mNeedReRender, never clears it, and returns its argument so callers can chain
     * on the same test.
     */
    internal fun detect(changed: Boolean): Boolean {
        if (changed) {
            mNeedReRender = true
        }
        return changed
    }

    /**
     * Returns a Uri or null; the Any? type lets setSrc use a single `is Uri` test for both cases.
     */
    private fun parseSrc(url: String?): Any? {
        return try {
            url?.let {
                if (it.startsWith("video://")) {
                    Uri.parse(it)
                } else {
                    null
                }
            }
        } catch (throwable: Throwable) {
            null
        }
    }

    /**
     * Plays only while resumed and not already playing; the block runs only when play was actually
     * issued.
     */
    internal fun legacyPlay(block: (() -> Unit)?) {
        if (mPageStatus == PAGE_STATUS_RESUMED && !mVideoContainer.isPlaying()) {
            adjustAudio()
            mVideoContainer.play()
            block?.invoke()
        }
    }

    /**
     * With newPlay and a known source, the entity is rebuilt and played at once. With no source,
     * the loader fetches play_url and playback starts later in its callback; a success without a
     * path plays nothing, and with no loader nothing plays.
     */
    override fun playReal(block: (() -> Unit)?) {
        if (mNewPlay) {
            if (isNotNullOrEmpty(mLocalPath) || isNotNullOrEmpty(mVid) || isNotNullOrEmpty(mVideoUrl)) {
                initVideoContainer()
            } else {
                mResourceLoader?.let { loader ->
                    val videoUrl = mUri?.getQueryParameter("play_url")?: ""
                    loader.loadResource(videoUrl, {
                        run {
                            if (isNotNullOrEmpty(it.resourcePath)) {
                                mVideoUrl = if (it.resourcePath != null) {
                                    "file://${it.resourcePath}"
                                } else {
                                    videoUrl
                                }
                                initVideoContainer()
                                legacyPlay(block)
                            }
                        }
                    }, { _, _ ->
                        run {
                            mVideoUrl = videoUrl
                            initVideoContainer()
                            legacyPlay(block)
                        }
                    })
                }
                return
            }
        }
        legacyPlay(block)
    }

    /**
     * Pausing an idle player is skipped, so no extra onPause event is reported.
     */
    override fun pause() {
        if (mVideoContainer.isPlaying()) {
            mVideoContainer.pause();
        }
    }

    override fun performZoom() {
        if (!mVideoContainer.isFullScreen()) {
            mVideoContainer.enterFullScreen();
        }
    }

    override fun performZoomOut() {
        if (mVideoContainer.isFullScreen()) {
            mVideoContainer.exitFullScreen();
        }
    }

    /**
     * With radii set, children are drawn into an offscreen layer clipped to a rounded rect inside
     * the padding. Example: width 200 with paddingRight 10 puts the right edge at 190.
     */
    override fun draw(canvas: Canvas?) {
        if (canvas == null) {
            super.draw(canvas)
            return
        }
        mBorderRadius?.let {
            canvas.saveLayer(RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat()), null, Canvas.ALL_SAVE_FLAG)
            val contentPath = Path()
            val borderRX = width.minus(paddingRight)
            val borderBY = height.minus(paddingBottom)
            contentPath.addRoundRect(RectF(paddingLeft.toFloat(), paddingTop.toFloat(), borderRX.toFloat(), borderBY.toFloat()), it, Path.Direction.CW)
            canvas.clipPath(contentPath)
            super.draw(canvas)
            canvas.restore()
        } ?: super.draw(canvas)
    }

    /**
     * Storing the position in mInitTime makes a later rebuild start there too. Without play, the
     * container is paused 500 ms after the seek is requested.
     */
    override fun seek(position: Int, play: Boolean) {
        mInitTime = position

        mVideoContainer.seekTo(position)
        if (play) {
            playReal()
        } else {
            postDelayed({
                mVideoContainer.pause()
            }, 500)
        }
    }

    override fun getDuration(): Int {
        return mVideoContainer.getDuration()
    }

    override fun setEnablePlayListener(enablePlayListener: Boolean) {
        mEnablePlayListener = enablePlayListener
    }

    override fun setResourceLoader(loader: IXResourceLoader<XResourceLoadInfo>) {
        mResourceLoader = loader
    }

    /**
     * Initialised after the init block, so code run from init must not use it.
     */
    private val mPlayListener: VideoPlayListener.Adapter = object : VideoPlayListener.Adapter() {

        override fun onFullScreen(mediaView: VideoStateInquirer?, videoInfo: VideoPlayEntity?, isFullScreen: Boolean, previous: Int, fromUser: Boolean, current: Boolean) {
            super.onFullScreen(mediaView, videoInfo, isFullScreen, previous, fromUser, current)
            if (!mEnablePlayListener) {
                Logger.d(TAG, "abort notify onFullScreen due to playListener is disabled")
                return
            }
            notifyStateChange("onZoomChange", hashMapOf(
                    "fullscreen" to if (isFullScreen) 1 else 0
            ))
            Logger.d(TAG, "onFullScreen")
        }

        override fun onProgressUpdate(mediaView: VideoStateInquirer?, videoInfo: VideoPlayEntity?, current: Int, duration: Int) {
            super.onProgressUpdate(mediaView, videoInfo, current, duration)
            if (!mEnablePlayListener) {
                Logger.d(TAG, "abort notify onProgressUpdate due to playListener is disabled")
                return
            }
            // Progress is read from the container, not from the current argument.
            val progress = mVideoContainer.getCurrentPosition()
            notifyStateChange("onProgressChange", hashMapOf(
                    "progress" to progress
            ))
            Logger.d(TAG, "onProgressUpdate")
        }

        override fun onBufferingUpdate(mediaView: VideoStateInquirer?, videoInfo: VideoPlayEntity?, percent: Int) {
            super.onBufferingUpdate(mediaView, videoInfo, percent)
            if (!mEnablePlayListener) {
                Logger.d(TAG, "abort notify onBufferingUpdate due to playListener is disabled")
                return
            }
            notifyStateChange("onBuffering", HashMap())
            Logger.d(TAG, "onBufferingUpdate")
        }

        override fun onError(mediaView: VideoStateInquirer?, videoInfo: VideoPlayEntity?, error: Error?) {
            super.onError(mediaView, videoInfo, error)
            if (!mEnablePlayListener) {
                Logger.d(TAG, "abort notify onError due to playListener is disabled")
                return
            }
            notifyStateChange("onError", HashMap())
            Logger.d(TAG, "onError: ${error?.code}  ${error?.description}")
        }

        override fun onRenderStart(mediaView: VideoStateInquirer?, videoInfo: VideoPlayEntity?) {
            super.onRenderStart(mediaView, videoInfo)
            if (!mEnablePlayListener) {
                Logger.d(TAG, "abort notify onRenderStart due to playListener is disabled")
                return
            }
            hidePoster()
            notifyStateChange("onFirstFrame", HashMap())
            Logger.d(TAG, "onRenderStart")
        }

        // Unlike the other callbacks it skips super; a looping video restarts only while resumed,
        // and onCompleted is reported on every pass.
        override fun onVideoCompleted(mediaView: VideoStateInquirer?, videoInfo: VideoPlayEntity?) {
            if (!mEnablePlayListener) {
                Logger.d(TAG, "abort notify onVideoCompleted due to playListener is disabled")
                return
            }
            if (mLoop && mPageStatus == PAGE_STATUS_RESUMED) {
                adjustAudio()
                mVideoContainer.play()
            }
            notifyStateChange("onCompleted", HashMap())
            Logger.d(TAG, "onVideoCompleted")
        }

        override fun onVideoPause(mediaView: VideoStateInquirer?, videoInfo: VideoPlayEntity?) {
            super.onVideoPause(mediaView, videoInfo)
            if (!mEnablePlayListener) {
                Logger.d(TAG, "abort notify onVideoPause due to playListener is disabled")
                return
            }
            notifyStateChange("onPause", HashMap())
            Logger.d(TAG, "onVideoPause")
        }

        override fun onVideoPlay(mediaView: VideoStateInquirer?, videoInfo: VideoPlayEntity?) {
            super.onVideoPlay(mediaView, videoInfo)
            if (!mEnablePlayListener) {
                Logger.d(TAG, "abort notify onVideoPlay due to playListener is disabled")
                return
            }
            notifyStateChange("onPlay", HashMap())
            Logger.d(TAG, "onVideoPlay")
        }
    }

    /**
     * Resumes only playback that onHostPause itself paused, and only with auto lifecycle on.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onHostResume(source: LifecycleOwner) {
        mPageStatus = PAGE_STATUS_RESUMED
        if (mVideoContainer.isPaused() && mAutoLifecycle && mShouldContinuePlay) {
            mVideoContainer.play();
            mShouldContinuePlay = false;
        }
    }

    /**
     * Records the pause even when auto lifecycle is off, which blocks later legacyPlay calls until
     * resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onHostPause(source: LifecycleOwner) {
        mPageStatus = PAGE_STATUS_PAUSED
        if (mVideoContainer != null && mVideoContainer.isPlaying()) {
            if (mAutoLifecycle) {
                mShouldContinuePlay = true;
                mVideoContainer.pause();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onHostDestroy() {
        mPageStatus = PAGE_STATUS_DESTROYED
        destroy()
    }

    /**
     * Detaches the listener from the video context, releases the player and unregisters from the
     * host lifecycle.
     */
    override fun destroy() {
        super.destroy()
        val videoContext: VideoContext? = mVideoContainer.videoContext
        if (videoContext != null) {
            videoContext.videoPlayListeners.remove(mPlayListener)
        }
        mVideoContainer.release()
        (context as? ContextWrapper)?.baseContext.let {
            (it as? LifecycleOwner)?.lifecycle?.removeObserver(this)
        }
    }

    /**
     * Marks the page resumed without any lifecycle event, so playback is allowed even when no
     * lifecycle owner was found.
     */
    override fun onPropsUpdateOnce() {
        mPropUpdated = true;
        mPageStatus = PAGE_STATUS_RESUMED
        if (mNeedReRender) {
            renderOnceWithParams()
        }
    }

    private fun adjustAudio() {
        mVideoContainer.setMute(mMuted)
    }

    private fun hidePoster() {
        mPosterView?.visibility = View.GONE
        mPlayIcon?.visibility = View.GONE
    }

    /**
     * With no reporter set, events are dropped.
     */
    private fun notifyStateChange(eventName: String, data: Map<String, Any>) {
        mReporter?.invoke(eventName, data, this)
    }
}
