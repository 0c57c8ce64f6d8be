/*
 * Hosts an inset media chooser fragment inside a bottom sheet, turns bottom-sheet state changes
 * into its own state constants, and forwards events to an InsetMediaChooserListener. The
 * constructors only inflate the layout. init() creates the fragment from the chooser's intent
 * extras, commits it into the root container, and attaches the sheet callback and peek height.
 * Sheet callbacks drive setState, which records the state and reconfigures the behavior once the
 * sheet leaves the inset state. Fragment callbacks come back through InsetStateListener, and
 * destroy() removes the fragment once.
 */
package com.bytedance.mediachooser.insetchooser

import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.mediachooser.MediaChooser
import com.bytedance.mediachooser.R
import com.bytedance.mediachooser.image.utils.doInUIThreadDelay
import com.bytedance.mediachooser.model.ImageAttachment
import com.bytedance.mediachooser.model.MediaAttachment
import com.bytedance.mediachooser.model.VideoAttachment
import com.bytedance.mediachooser.utils.gone
import com.bytedance.ugc.publishmediamodel.Image
import com.bytedance.ugc.publishmediamodel.Video
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.json.JSONObject

/**
 * Acts as the fragment's state listener, so selection, result and finish events from the fragment
 * arrive here and are filtered by the current state.
 */
class InsetMediaChooserView : LinearLayout, InsetMediaChooserFragment.InsetStateListener {


    private val layoutId = R.layout.inset_mediachooser_view
    private var behavior: InsetMediaChooserBehavior? = null

    private var fakeGridView: View? = null

    /**
     * Stays -1 until init() stores the caller's code, which is then echoed back in
     * onInsetSetResult.
     */
    private var requestCode = -1

    private var mediaChooserListener: InsetMediaChooserListener? = null
    /**
     * Set true the first time STATE_FULL is reached and never cleared in this class; from then on,
     * parent offsets stop being forwarded to the fragment.
     */
    private var expanded = false

    private var insetFragment: InsetMediaChooserFragment? = null
    private var fragmentManager: FragmentManager? = null
    private var destroyed = false

    /**
     * Holds one of the companion constants and starts as STATE_INSET; only setState changes it.
     */
    private var state = STATE_INSET

    /**
     * Applied as top padding when the sheet leaves the inset state, so the full-screen content
     * starts below the status bar.
     */
    private var statusBarHeight = 0

    interface InsetMediaChooserListener {
        fun onSlide(slideOffset: Float)
        fun onExpand()
        fun onPeek(peekHeight: Int)
        fun onHide(state: Int = 0)
        fun onDrag()
        fun onInsetStateMediaSelected(
            mediaAttachment: MediaAttachment,
            selected: Boolean
        )

        fun onInsetSetResult(requestCode: Int, resultCode: Int, data: Intent?)
    }

    /**
     * Remembers the last DRAG or FULL state reached and is passed to onHide. If the sheet hides
     * straight from the collapsed state, onHide receives STATE_INSET (0).
     */
    private var hidedState = STATE_INSET

    constructor(context: Context?) : super(context) {
        View.inflate(context, layoutId, this)
        bindView()
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        View.inflate(context, layoutId, this)
        bindView()
        initView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        View.inflate(context, layoutId, this)
        bindView()
        initView()
    }


    private fun bindView() {
        fakeGridView = findViewById(R.id.inset_mediachooser_fake_grid_view)
    }


    /**
     * Creates the fragment only once, so repeated init() calls reuse it. Its arguments are the
     * chooser intent's extras, or null if there is no intent.
     */
    private fun initInsetFragment(chooser: MediaChooser) {

        if (insetFragment != null) {
            return
        }
        insetFragment = InsetMediaChooserFragment()
        insetFragment?.arguments = chooser.intent?.extras
        insetFragment?.setInsetStateListener(this)
    }


    private fun initView() {

    }


    /**
     * Hides the sheet unless it is already hidden, marking it hideable before requesting the
     * hidden state.
     */
    override fun onFinish() {
        behavior?.let {
            if (it.getState() == BottomSheetBehavior.STATE_HIDDEN) {
                return
            }
            it.setHideable(true)
            it.setState(BottomSheetBehavior.STATE_HIDDEN)
        }

    }

    /**
     * Selections are dropped unless the view is inset. The extra JSON is tagged before the
     * listener sees the attachment.
     */
    override fun onVideoSelected(video: VideoAttachment, selected: Boolean) {
        if (state != STATE_INSET) {
            return
        }
        processExtra(video)
        mediaChooserListener?.onInsetStateMediaSelected(video, selected)
    }

    override fun onImageSelected(image: ImageAttachment, selected: Boolean) {
        if (state != STATE_INSET) {
            return
        }
        processExtra(image)
        mediaChooserListener?.onInsetStateMediaSelected(image, selected)
    }

    /**
     * Waits 500 ms, then hides the placeholder grid only if the fragment's view is still valid at
     * that moment.
     */
    override fun onAlbumShow() {

        doInUIThreadDelay({
            if (insetFragment?.isViewValid() == true) {
                fakeGridView?.gone()
            }
        }, 500)

    }

    /**
     * Pairs the fragment's result with the requestCode stored by init().
     */
    override fun onInsetSerResult(resultCode: Int, data: Intent?) {

        mediaChooserListener?.onInsetSetResult(requestCode, resultCode, data)

    }


    /**
     * Parses the existing extra and falls back to an empty object when it is empty or not valid
     * JSON. Example: an image with extra {"a":1} and origin off becomes an object holding a=1,
     * extra_key_choose_origin=false and upload_type.
     */
    private fun processExtra(mediaAttachment: MediaAttachment) {
        var jsonObject: JSONObject = JSONObject()

        if (!TextUtils.isEmpty(mediaAttachment.extra)) {
            jsonObject = try {
                JSONObject(mediaAttachment.extra)
            } catch (e: Exception) {
                JSONObject()
            }
        }

        if (mediaAttachment is ImageAttachment) {
            jsonObject.put("extra_key_choose_origin", insetFragment?.isOriginOpen() == true)
        }

        jsonObject.put("upload_type", "inner_image_picker_upload")
        mediaAttachment.extra = jsonObject.toString()
    }

    /**
     * Must be called before the sheet does anything. The peek height goes to the fragment before
     * the transaction commits, and commitAllowingStateLoss lets this run after state is saved;
     * failures are swallowed. If the sheet's behavior is not an InsetMediaChooserBehavior, the
     * safe cast leaves behavior null, and no callback or peek height is set.
     */
    fun init(
        fragmentManager: FragmentManager,
        mediaChooser: MediaChooser,
        requestCode: Int,
        peekHeight: Int,
        statusBarHeight: Int,
        mediaChooserListener: InsetMediaChooserListener? = null
    ) {
        this.statusBarHeight = statusBarHeight
        initInsetFragment(mediaChooser)
        this.requestCode = requestCode
        this.fragmentManager = fragmentManager
        this.mediaChooserListener = mediaChooserListener
        val my: FragmentTransaction = fragmentManager.beginTransaction()
        try {
            insetFragment?.setInitPeekHeight(peekHeight)
            insetFragment?.let {
                it.let { it1 -> my.replace(R.id.inset_mediachooser_root, it1) }
            }
            my.commitAllowingStateLoss()
        } catch (e: Exception) {
        }

        try {
            behavior = BottomSheetBehavior.from(this) as? InsetMediaChooserBehavior
            behavior?.let {
                it.setBottomSheetCallback(InsetBottomSheetCallback())
                it.setPeekHeight(peekHeight)
                // Posted so that onPeek reaches the listener on a later message-queue pass instead
                // of during init().
                post {
                    this.mediaChooserListener?.onPeek(peekHeight)
                }
            }

        } catch (e: Exception) {
            Logger.e(e.message)
        }

    }

    /**
     * Maps dragging, expanded, collapsed and hidden onto the view's own states; settling and any
     * other state are ignored.
     */
    inner class InsetBottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when (newState) {
                BottomSheetBehavior.STATE_DRAGGING -> {
                    setState(STATE_DRAG)
                }
                BottomSheetBehavior.STATE_EXPANDED -> {
                    setState(STATE_FULL)
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    setState(STATE_INSET)
                }
                BottomSheetBehavior.STATE_HIDDEN -> {
                    setState(STATE_HIDDEN)

                }
                else -> {

                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            mediaChooserListener?.onSlide(slideOffset)
        }
    }

    private val alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)

    init {
        alphaAnimator.duration = 400
        alphaAnimator.interpolator = DecelerateInterpolator(3.0f)
    }

    /**
     * Until the sheet has expanded, the fragment is told about each offset before the view
     * actually moves.
     */
    override fun offsetTopAndBottom(offset: Int) {

        if (!expanded) {
            insetFragment?.let {
                it.onPreParentOffset(this, offset)
            }
        }
        super.offsetTopAndBottom(offset)
    }


    /**
     * Any state other than inset permanently switches the sheet to full-screen behavior: peek
     * height 0 and collapse skipped. Example: the user drags, which sets peek to 0, then releases
     * back to collapsed. setState(STATE_INSET) then sees peek 0 and hides the sheet.
     */
    private fun setState(s: Int) {
        state = s
        val stateBehavior = behavior
        if (stateBehavior != null) {
            if (s == STATE_INSET) {
                if (stateBehavior.getPeekHeight() == 0) {
                    stateBehavior.setState(BottomSheetBehavior.STATE_HIDDEN)
                }
            } else {
                stateBehavior.setHideable(true)
                stateBehavior.setSkipCollapsed(true)
                stateBehavior.setPeekHeight(0)
                insetFragment?.showActionBar()
                setPadding(0, statusBarHeight, 0, 0)
            }
        }

        // hidedState tells the listener whether the sheet was hidden after a drag or after full
        // mode.
        if (s == STATE_HIDDEN) {
            mediaChooserListener?.onHide(hidedState)
        }

        if (s == STATE_DRAG) {
            mediaChooserListener?.onDrag()
            hidedState = STATE_DRAG
        }
        if (s == STATE_FULL) {
            mediaChooserListener?.onExpand()
            insetFragment?.enableViewPagerScroll()
            hidedState = STATE_FULL
            expanded = true
        }

    }

    /**
     * Unlike onFinish, requests the hidden state even if the sheet is already hidden.
     */
    fun hideWithAnimation() {
        behavior?.setHideable(true)
        behavior?.setState(BottomSheetBehavior.STATE_HIDDEN)

    }

    fun expand() {
        insetFragment?.showActionBar()
        behavior?.setState(BottomSheetBehavior.STATE_EXPANDED)

    }

    /**
     * Bypasses the behavior entirely and just makes the view gone. onHide gets its default 0 and
     * fires only if the view was visible.
     */
    fun hideWithoutAnimation() {

        if (UIUtils.isViewVisible(this)) {
            this.gone()
            mediaChooserListener?.onHide()
        }
    }


    /**
     * Reports this view's mapped state, not the raw BottomSheetBehavior state.
     */
    override fun getBehaviorState(): Int {
        return state
    }

    fun isFullMode(): Boolean {
        return state == STATE_FULL
    }

    fun isInsetMode(): Boolean {
        return state == STATE_INSET
    }

    /**
     * The listener is cleared first, so no callbacks escape during or after teardown. destroyed is
     * set even if the transaction throws, so a second call does nothing.
     */
    fun destroy() {
        if (destroyed) {
            return
        }
        Logger.i("inset mediachooser destroy")
        mediaChooserListener = null
        val my = fragmentManager?.beginTransaction()
        try {
            if (insetFragment != null && my != null) {
                my.remove(insetFragment!!)
            }
            my?.commitAllowingStateLoss()
        } catch (e: Exception) {
        }
        destroyed = true
    }

    fun unSelectImage(image: Image) {
        insetFragment?.unSelectImage(image)
    }

    fun unSelectVideo(video: Video) {
        insetFragment?.unSelectVideo(video)
    }

    companion object {
        const val STATE_INSET: Int = 0
        const val STATE_FULL: Int = 1
        const val STATE_DRAG: Int = 2
        const val STATE_HIDDEN: Int = 3
        const val STATE_PREVIEW: Int = 4
        const val STATE_CAMERA: Int = 5
        const val TAG: String = "InsetMediaChooserView"
    }


}
