/*
 * A MainMediaFragment that reports finish, result and album-shown calls to an InsetStateListener
 * instead of the activity, and reports inset mode as true. initInsetView keeps the top bar, bottom
 * bar and pager, so the owner can later show the action bar, enable paging and shift the bottom
 * bar as the sheet moves. Unselecting from outside is passed by local uri to each local album tab.
 */
package com.bytedance.mediachooser.insetchooser

import android.content.Intent
import android.view.View
import com.bytedance.mediachooser.baseui.DragableRelativeLayout
import com.bytedance.mediachooser.gallery.MainMediaFragment
import com.bytedance.mediachooser.gallery.localalbum.NewLocalAlbumFragment
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.model.VideoAttachment
import com.bytedance.mediachooser.gallery.view.MediaChooserViewPager
import com.bytedance.ugc.publishmediamodel.Image
import com.bytedance.ugc.publishmediamodel.Video

/**
 * The chooser page shown inside an InsetMediaChooserView: its finish, result and album events go
 * to that view instead of the activity.
 */
class InsetMediaChooserFragment : MainMediaFragment() {

    interface InsetStateListener {
        fun onFinish()
        fun onVideoSelected(video: VideoAttachment, selected: Boolean)
        fun onImageSelected(image: ImageAttachment, selected: Boolean)
        fun onAlbumShow()
        fun onInsetSerResult(resultCode: Int, data: Intent?)
        fun getBehaviorState(): Int
    }

    private var insetStateListener: InsetStateListener? = null
    private var initPeekHeight = 0
    private var topBar: View? = null
    private var bottomLayout: View? = null
    private var viewPager: MediaChooserViewPager? = null

    fun setInsetStateListener(listener: InsetStateListener?) {
        insetStateListener = listener
    }

    fun setInitPeekHeight(peekHeight: Int) {
        initPeekHeight = peekHeight
    }

    override fun initInsetView(topBar: View?, bottomLayout: View?, dragRelativeLayout: DragableRelativeLayout?,
                               viewPager: MediaChooserViewPager?) {
        this.topBar = topBar
        this.bottomLayout = bottomLayout
        this.viewPager = viewPager
        // Until the sheet is full the action bar is hidden and the pages don't swipe.
        if (insetStateListener?.getBehaviorState() != InsetMediaChooserView.STATE_FULL) {
            // With no listener set yet, the state reads as null, which is not STATE_FULL, so the
            // bar is hidden and paging disabled just as when the sheet is not full.
            topBar?.visibility = View.GONE
            viewPager?.setEnableScroll(false)
        }
    }

    /**
     * Keeps the bottom bar at the visible bottom of the sheet, before the sheet moves by offset.
     */
    fun onPreParentOffset(parent: View, offset: Int) {
        // Nothing is adjusted when the parent's parent is not a View.
        val container = parent.parent as? View ?: return
        // hidden is how many pixels of the sheet would lie below the container after the move. For
        // example, height 1000, container 1600, top 900 and offset -100 give 1000 - (1600 - 800) =
        // 200, so the bar moves up 200.
        val hidden = parent.height - (container.height - (parent.top + offset))
        // A negative overflow is clamped to 0, so the bar never moves below its layout position.
        bottomLayout?.translationY = -hidden.coerceAtLeast(0).toFloat()
    }

    fun showActionBar() {
        topBar?.visibility = View.VISIBLE
    }

    fun enableViewPagerScroll() {
        viewPager?.setEnableScroll(true)
    }

    fun unSelectImage(image: Image) {
        unSelectLocal(image.local_uri)
    }

    fun unSelectVideo(video: Video) {
        unSelectLocal(video.local_uri)
    }

    private fun unSelectLocal(localPath: String?) {
        localPath ?: return
        // Every NewLocalAlbumFragment tab is told, so the item is cleared in whichever tab shows
        // it; a null local_uri does nothing.
        tabFragmentList.map { it.fragment }.filterIsInstance<NewLocalAlbumFragment>()
            .forEach { it.unSelectItemForInset(localPath) }
    }

    override fun isInsetMode(): Boolean = true

    override fun finishActivity() {
        insetStateListener?.onFinish()
    }

    override fun setResult(resultCode: Int, data: Intent?) {
        // With no listener set, the result is dropped.
        insetStateListener?.onInsetSerResult(resultCode, data)
    }

    override fun onAlbumShow() {
        insetStateListener?.onAlbumShow()
    }
}
