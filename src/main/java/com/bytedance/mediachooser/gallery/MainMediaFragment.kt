/*
 * Hosts a tabbed media chooser inside a fragment and finishes its activity when the chooser is
 * closed. onCreate reads the arguments that decide the tab list, the first tab, the commit label,
 * whether the original-image option starts checked and whether the bottom bar stays hidden.
 * onCreateView binds the views, attaches the pager adapter and tab strip, and then builds one
 * TabFragmentDelegate per usable tab. The adapter reads tabFragmentList directly, so that list is
 * the shared state behind paging, commit clicks and tracking. Page changes refresh the commit
 * count, bottom bar and original-image checkbox from the current tab, and closing slides the
 * chooser down while the window dim fades before the activity finishes.
 */
package com.bytedance.mediachooser.gallery

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.bytedance.android.gaia.fragment.AbsFragment
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.android.standard.tools.string.StringUtils
import com.bytedance.android.standard.tools.ui.UIUtils
import com.bytedance.apm.trace.fps.FpsTracer
import com.bytedance.mediachooser.R
import com.bytedance.mediachooser.album.AlbumHelper
import com.bytedance.mediachooser.baseui.DragableRelativeLayout
import com.bytedance.mediachooser.baseui.PagerSlidingTabStrip
import com.bytedance.mediachooser.baseui.TabFragmentDelegate
import com.bytedance.mediachooser.event.OriginImageBtnSelectEvent
import com.bytedance.mediachooser.gallery.localalbum.NewLocalAlbumFragment
import com.bytedance.mediachooser.gallery.page.AbsMediaFragment
import com.bytedance.mediachooser.gallery.page.BaseMediaChooserFragment
import com.bytedance.mediachooser.gallery.page.MediaChooserContext
import com.bytedance.mediachooser.gallery.view.MediaChooserViewPager
import com.bytedance.mediachooser.helper.MediaInfoManager
import com.bytedance.mediachooser.image.utils.getApplicationContext
import com.bytedance.mediachooser.image.views.CircleChecker
import com.bytedance.mediachooser.monitor.McPerformanceMonitor
import com.bytedance.mediachooser.settings.MediaChooserEnvironment
import com.bytedance.mediachooser.tab.ITabFragment
import com.bytedance.mediachooser.tab.MediaTabEnum.CONTENT_IMAGE
import com.bytedance.mediachooser.tab.MediaTabEnum.LEGAL_GALLERY
import com.bytedance.mediachooser.tab.MediaTabEnum.LOCAL_IMAGE
import com.bytedance.mediachooser.tab.MediaTabEnum.MATERIAL_LIBRARY
import com.bytedance.mediachooser.tab.TabButton
import com.bytedance.mediachooser.tab.contentimage.TabOfContentImageFragment
import com.bytedance.mediachooser.tab.gallery.ILegalGalleryInputService
import com.bytedance.mediachooser.tab.material.IMaterialInputService
import com.bytedance.mediachooser.track.LABEL1_IMG
import com.bytedance.mediachooser.track.LABEL2_CHOOSER
import com.bytedance.mediachooser.track.LABEL3_ALBUM
import com.bytedance.mediachooser.track.LABEL3_CONTENT_IMAGE
import com.bytedance.mediachooser.track.LABEL3_LEGAL_IMAGE
import com.bytedance.mediachooser.track.LABEL3_MATERAIL
import com.bytedance.mediachooser.track.LABEL4_ENTER
import com.bytedance.mediachooser.track.actionTrackDelegateInstance
import com.bytedance.mediachooser.utils.DebouncingOnClickListener
import com.bytedance.mediachooser.utils.FragmentPagerAdapter
import com.bytedance.mediachooser.utils.gone
import com.bytedance.mediachooser.utils.hide
import com.bytedance.mediachooser.utils.isLiteApp
import com.bytedance.mediachooser.utils.orderTabBySettings
import com.bytedance.mediachooser.utils.show
import com.bytedance.news.common.service.manager.ServiceManager
import app.common.event.bus.EventPoster
import java.util.ArrayList
import org.json.JSONObject

/**
 * Acts as the MediaChooserContext for its tab fragments, which are built with this instance and
 * call back into refreshCommitButton, showBottomLayout, setOriginSize and the finish methods.
 */
open class MainMediaFragment : AbsFragment(), ViewPager.OnPageChangeListener, MediaChooserContext {

    private var viewPager: MediaChooserViewPager? = null
    private var rootFrameLayout: View? = null

    private var chooserFragment: BaseMediaChooserFragment? = null

    private var cancelView: ImageView? = null
    private var selectCountTv: TextView? = null
    private var icDoneLayout: View? = null
    private var completeBtn: TextView? = null
    private var topBar: View? = null
    private var commitBtn: View? = null
    private var commitNumTv: TextView? = null

    private var bottomLayout: View? = null

    private var originImageCheckbox: View? = null

    private var originChecker: CircleChecker? = null
    private var originImageSize: TextView? = null

    /**
     * Read from "origin_default_choose" and applied to originChecker once the views are bound.
     */
    private var originDefaultChoose: Boolean = false
    /**
     * True when "commit_btn_action" is 1. The bottom layout is then hidden at bind time and
     * showBottomLayout never shows it again.
     */
    private var nextActionIsCrop: Boolean = false

    private var dragRelativeLayout: DragableRelativeLayout? = null
    private var layoutRootView: View? = null

    private var tabStrip: PagerSlidingTabStrip? = null

    /**
     * Set while a finish animation runs. finishWithAnimation does not start a second animation
     * while it is true.
     */
    private var isShowAnim: Boolean = false

    /**
     * One delegate per tab that could be built, in tabNameList order with skipped tabs left out. A
     * delegate's index is its pager position.
     */
    val tabFragmentList = mutableListOf<TabFragmentDelegate>()
    private val tabNameList = mutableListOf<String>()
    private var topDivider: View? = null

    /**
     * Pager position to open first. A missing argument gives -1, which selects the local image tab
     * instead.
     */
    private var recommendTabIndex = 1

    private var commitBtnText = ""

    private var tabFragmentPagerAdapter: TabFragmentPagerAdapter? = null
    private var fpsTracer: FpsTracer? = null
    private val performanceMonitor = McPerformanceMonitor()
    private val contentViewLayoutId = R.layout.mediachooser_tab_style_main_fragment

    override fun useInsetPreviewParams(): Boolean {
        return false
    }

    /**
     * Both monitors start before the base class is created, and extractParams runs after it, so
     * arguments are read once per creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        performanceMonitor.onMcCreate()
        MediaChooserEnvironment.getImageEngine().initMonitor()
        super.onCreate(null)
        extractParams()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(contentViewLayoutId, container, false)
        bindViews(view)
        initFpsTracer()
        return view
    }

    /**
     * Rebuilds the delegates and notifies the adapter and strip so they pick up the new count. The
     * first tab is then chosen: for example, tab_list [local, material] with no recommend_tab_id
     * gives -1, so curPos becomes the local tab's position, 0.
     */
    private fun bindFragments() {
        tabFragmentList.clear()
        initHeader()

        viewPager?.adapter?.notifyDataSetChanged()
        tabStrip?.notifyDataSetChanged()

        var curPos = recommendTabIndex
        if (curPos >= 0) {
            viewPager?.currentItem = curPos
        } else {
            // 默认选中本地图片 tab
            curPos = tabFragmentPagerAdapter?.getTabPositionById(LOCAL_IMAGE.key) ?: 0
            viewPager?.currentItem = curPos
        }

        // The monitor's tab list is replaced by the requested tab names. The current tab is
        // reported only when curPos is a valid index into that list, so -1 reports nothing.
        performanceMonitor.getTabList().clear()
        if (tabNameList.size > 0) {
            performanceMonitor.getTabList().addAll(tabNameList)
        }
        if (curPos in 0.until(tabNameList.size)) {
            performanceMonitor.setCurTab(tabNameList[curPos])
        }
    }

    /**
     * The order matters. initViews sets the adapter before bindFragments fills tabFragmentList,
     * and refreshOriginEnabled runs last because it needs the current tab.
     */
    private fun bindViews(view: View) {
        tabStrip = view.findViewById(R.id.tabs)
        topDivider = view.findViewById(R.id.top_layout_divider)
        viewPager = view.findViewById(R.id.view_pager)
        rootFrameLayout = view.findViewById(R.id.image_chooser)
        cancelView = view.findViewById(R.id.cancel_img)
        icDoneLayout = view.findViewById(R.id.ic_done)
        selectCountTv = view.findViewById(R.id.show_select_count)
        completeBtn = view.findViewById(R.id.complete_btn)
        topBar = view.findViewById(R.id.head)
        commitBtn = view.findViewById(R.id.commit_btn)
        val tvCommitButton: TextView? = view.findViewById(R.id.tv_commit_btn)
        tvCommitButton?.text = commitBtnText
        // Does nothing when the current page has no ITabFragment. Otherwise the selection
        // statistics are assembled before the tab handles the OK click.
        commitBtn?.setOnClickListener {
            val fragment = getCurrentTabFragment() ?: return@setOnClickListener
            onChooseImageCompleteEvent()
            fragment.onClickOkButton()
        }
        commitNumTv = view.findViewById(R.id.tv_commit_num)
        originChecker = view.findViewById(R.id.origin_checker)
        originImageSize = view.findViewById(R.id.tv_origin_size)
        originImageCheckbox = view.findViewById(R.id.origin_wrapper_ll)
        originChecker?.check = originDefaultChoose
        bottomLayout = view.findViewById(R.id.bottom_layout)
        if (nextActionIsCrop && bottomLayout != null) {
            bottomLayout?.gone()
        }
        dragRelativeLayout = view.findViewById(R.id.draggable_layout)
        layoutRootView = dragRelativeLayout
        initViews()

        initInsetView(topBar, bottomLayout, dragRelativeLayout, viewPager)

        bindFragments()
        refreshOriginEnabled()
    }

    /**
     * Hook for subclasses, called after all views are found and before the tabs are built. It does
     * nothing here.
     */
    open fun initInsetView(topBar: View?, bottomLayout: View?, dragRelativeLayout: DragableRelativeLayout?,
                           viewPager: MediaChooserViewPager?) {
        //do nothing
    }

    /**
     * Missing arguments finish the activity at once and leave every field at its default.
     */
    private fun extractParams() {
        val arguments = this.arguments
        if (arguments == null) {
            finishActivity()
            return
        }

        originDefaultChoose = arguments.getBoolean("origin_default_choose")
        nextActionIsCrop = arguments.getInt("commit_btn_action", 0) == 1
        recommendTabIndex = arguments.getInt("recommend_tab_id", -1)
        // Falls back to the string resource when "commit_button_text" is absent.
        commitBtnText = arguments.getString("commit_button_text", this.getString(R.string.forum_comments_select_complete))
        tabNameList.clear()
        // 按 settings 重排 tab 顺序
        tabNameList.addAll(orderTabBySettings(arguments.getStringArrayList("tab_list")))
        // 为空的话，添加默认值
        if (tabNameList.isEmpty()) {
            tabNameList.add(LOCAL_IMAGE.key)
        }
    }

    /**
     * Turns a tab key into a tab header plus its page fragment. It returns null, so the tab is
     * skipped, when there is no context, when the key is unknown, or when the legal-gallery or
     * material service is absent or yields no fragment.
     */
    private fun getChooseImageDelegate(tabType: String): TabFragmentDelegate? {
        val context = this.context ?: return null
        val tab = PagerSlidingTabStrip.Tab(tabType)
        val mediaType = LOCAL_IMAGE.key
        var fragment: AbsMediaFragment? = null
        if (mediaType == tabType) {
            // Kept in chooserFragment for back handling, album clicks and drag dismissal. If the
            // key appeared twice, the field would refer to the last one built.
            chooserFragment = NewLocalAlbumFragment(this)
            chooserFragment?.setPerformanceMonitor(performanceMonitor)
            fragment = chooserFragment
            val localGalleryActionButton = TabButton(context)
            (chooserFragment as NewLocalAlbumFragment).mOnAlbumSelectListener = object : NewLocalAlbumFragment.OnAlbumSelectListener {
                override fun onAlbumSelect(selectName: String) {
                    localGalleryActionButton.text = selectName
                }
            }
            localGalleryActionButton.isDropIconEnable = true
            tab.customView = localGalleryActionButton

            // Tapping the local tab while it is already selected calls onAlbumClick. Otherwise the
            // pager jumps to the tab without a scroll animation.
            tab.onClickListener = View.OnClickListener { _ ->
                val position = tabFragmentPagerAdapter?.getTabPositionById(tabType) ?: 0
                if (viewPager?.currentItem == position) {
                    chooserFragment?.onAlbumClick()
                } else {
                    viewPager?.setCurrentItem(position, false)
                }
            }
        } else if (CONTENT_IMAGE.key == tabType) {
            val mediaTabEnum = CONTENT_IMAGE
            val galleryActionBtn = TabButton(context)
            galleryActionBtn.text = mediaTabEnum.getText(getApplicationContext())
            tab.customView = galleryActionBtn

            fragment = TabOfContentImageFragment(this)
        } else if (LEGAL_GALLERY.key == tabType) {
            val tabEnum = LEGAL_GALLERY
            val galleryInputService =
                    ServiceManager.getService<ILegalGalleryInputService>(ILegalGalleryInputService::class.java)
            // The legal gallery tab is built only when the service exists and says the fragment
            // should be shown.
            if (galleryInputService?.shouldShowLegalGalleryFragment() == true) {
                fragment = galleryInputService.getLegalGalleryFragment(this) ?: return null
                val galleryActionButton = TabButton(context)
                galleryActionButton.text = tabEnum.getText(getApplicationContext())
                tab.customView = galleryActionButton
            } else {
                return null
            }
        } else if (MATERIAL_LIBRARY.key == tabType) {
            val tabEnum = MATERIAL_LIBRARY
            val galleryInputService =
                    ServiceManager.getService<IMaterialInputService>(IMaterialInputService::class.java)
            fragment = galleryInputService?.getMaterialChooseFragment(this) ?: return null
            val galleryActionButton = TabButton(context)
            galleryActionButton.text = tabEnum.getText(getApplicationContext())
            tab.customView = galleryActionButton
        } else {
            return null
        }
        // 传递所有参数
        fragment?.arguments = this.arguments
        return TabFragmentDelegate(tab, fragment)
    }

    /**
     * Uses the pager position as an index into tabFragmentList, or 0 without a pager. It returns
     * null when the index is out of range or the page does not implement ITabFragment.
     */
    private fun getCurrentTabFragment(): ITabFragment? {
        val index = viewPager?.currentItem ?: 0
        val tabDelegate = tabFragmentList.getOrNull(index) ?: return null
        val fragment = tabDelegate.fragment
        return fragment as? ITabFragment
    }

    private fun initFpsTracer() {
        fpsTracer = FpsTracer("media_chooser_new_scene")
    }

    /**
     * With more than two tabs, the strip is placed to the right of the cancel button and its tab
     * padding is removed.
     */
    private fun initHeader() {
        for (tabName in tabNameList) {
            val delegator = getChooseImageDelegate(tabName) ?: continue
            tabFragmentList.add(delegator)
        }
        if (tabFragmentList.size > 2) {
            val layoutParams = tabStrip?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.cancel_img)
            tabStrip?.setTabPadding(0)
        }
    }

    /**
     * With offscreenPageLimit 3 the ViewPager keeps up to three pages alive on each side of the
     * current one, so the four tab kinds handled here are not recreated when switching.
     */
    private fun initViews() {
        cancelView?.setOnClickListener {
            onBackPressed()
        }
        icDoneLayout?.gone()
        tabFragmentPagerAdapter = TabFragmentPagerAdapter(childFragmentManager)
        viewPager?.adapter = tabFragmentPagerAdapter
        viewPager?.overScrollMode = View.OVER_SCROLL_NEVER
        viewPager?.offscreenPageLimit = 3
        tabStrip?.setViewPager(viewPager)
        tabStrip?.setOnPageChangeListener(this)
        dragRelativeLayout?.setOnDragListener(object : DragableRelativeLayout.OnDragListener {
            override fun onDragReset() {

            }

            override fun onDragDismiss() {
                finishWithAnimationOnDrag()
                this@MainMediaFragment.chooserFragment?.onDragDismiss()
            }

            // The dim falls linearly as the chooser's top moves down. Top 0 gives 0.5, and a top
            // at half the height gives 0.25. The height is floored at 1 to avoid dividing by zero
            // before layout.
            override fun onDragging() {
                rootFrameLayout?.let { rl_choose ->
                    val height = if (rl_choose.height > 0) rl_choose.height else 1
                    setActivityDim(MAX_DIM_AMOUNT * (1 - rl_choose.top * 1f / height))
                }
            }

            override fun onDragStart() {

            }
        })
        // Debounced toggle. The size text becomes INVISIBLE rather than GONE so the layout keeps
        // its space. Every ITabFragment tab and the event bus receive the new state.
        originImageCheckbox?.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(v: View) {
                val isChecked = originChecker?.check != true
                originChecker?.check = isChecked
                originImageSize?.visibility = if (isChecked) View.VISIBLE else View.INVISIBLE
                tabFragmentList.forEach {
                    val fragment = it.fragment as? ITabFragment ?: return@forEach
                    fragment.onClickOriginCheckbox(isChecked)
                }
                EventPoster.post(OriginImageBtnSelectEvent(isChecked))
            }
        })
    }

    /**
     * 用户点击完成选择时，组装json数据
     */
    private fun onChooseImageCompleteEvent() {
        // All three counts start at 0 and only the one matching the current tab is overwritten.
        // For example, 3 images picked in the local album give phone_image_count 3 and the other
        // two 0. Exceptions are logged, not rethrown.
        val fragment = getCurrentTabFragment() ?: return
        val extJson = getExtJson()
        try {
            extJson.put("phone_image_count", 0)
            extJson.put("gallery_image_count", 0)
            extJson.put("material_image_count", 0)
            val count: Int = fragment.getSelectedMediaNum()
            if (fragment is NewLocalAlbumFragment) {
                extJson.put("phone_image_count", count)
            } else if (LEGAL_GALLERY.key == fragment.getFragmentType().key) {
                extJson.put("gallery_image_count", count)
            } else if (MATERIAL_LIBRARY.key == fragment.getFragmentType().key) {
                extJson.put("material_image_count", count)
            }
            extJson.put("upload_type", "normal_image_picker_upload")
        } catch (t: Exception) {
            Logger.e(TAG, t.toString())
        }
    }

    /**
     * Parses the "gd_ext_json" argument, with a missing or empty value giving a fresh object. It
     * then always sets multi_publisher_type from "owner_key" (empty when absent) and sets
     * is_from_inner_image_picker to 0 only when that key is absent or JSON null.
     */
    override fun getExtJson(): JSONObject {
        var extJson = JSONObject()
        val extJsonStr = arguments?.getString("gd_ext_json") ?: ""
        try {
            extJson = if (StringUtils.isEmpty(extJsonStr)) {
                JSONObject()
            } else {
                JSONObject(extJsonStr)
            }
            val ownerKey = arguments?.let { it.getString("owner_key") } ?: ""
            extJson.put("multi_publisher_type", ownerKey)
            if (extJson.isNull("is_from_inner_image_picker")) {
                extJson.put("is_from_inner_image_picker", 0)
            }
        } catch (t: Exception) {
            // 解析失败时返回空对象
        }
        return extJson
    }

    /**
     * The checkbox is shown only when a current tab exists, the app is not the lite build, and
     * that tab asks for it. GONE also makes isOriginOpen false.
     */
    private fun refreshOriginEnabled() {
        val fragment = getCurrentTabFragment()
        val originEnabled = fragment != null && !isLiteApp() && fragment.shouldShowOriginImageCheck()
        originImageCheckbox?.visibility = if (originEnabled) View.VISIBLE else View.GONE
    }

    /**
     * While an album list is being picked, the local tab's drop icon reflects it and the top
     * divider is hidden. The divider returns afterwards.
     */
    override fun changeRecentlyTabButtonStatus(isPicking: Boolean) {
        val tab = tabFragmentPagerAdapter?.getTab(LOCAL_IMAGE.key)?.customView
        if (tab is TabButton) {
            tab.setDropIconState(isPicking)
        }
        if (isPicking) {
            topDivider?.hide()
        } else {
            topDivider?.show()
        }
    }

    /**
     * When activity is null the safe call does nothing, and an activity already finishing is not
     * finished twice.
     */
    override fun finishActivity() {
        if (activity == null || activity?.isFinishing == false) {
            activity?.finish()
        }
    }

    /**
     * The album fragment always sees the back press first. The animated close runs only when its
     * album container was not visible and chooserFragment is null or detached; an attached local
     * album fragment keeps the chooser open.
     */
    fun onBackPressed() {
        val isAlbumContainerVisible = chooserFragment?.isAlbumContainerVisible() ?: false
        chooserFragment?.onBackPressed()
        if (isAlbumContainerVisible || chooserFragment?.activity != null) {
            return
        }
        finishWithAnimation()
    }

    /**
     * Slides the chooser from 0 to the full screen height while the dim goes from 0.5 to 0, over
     * 350 ms on the shared curve. The activity finishes when the set ends.
     */
    @SuppressLint("ObjectAnimatorBinding")
    override fun finishWithAnimation() {
        val context = this.context ?: return
        val translate = ObjectAnimator.ofFloat(rootFrameLayout, "translationY", 0f,
                UIUtils.getScreenHeight(context).toFloat())
        val alpha = ValueAnimator.ofFloat(1f, 0f)
        alpha.addUpdateListener {
            val dimAmount = it.animatedValue as Float
            setActivityDim(MAX_DIM_AMOUNT * dimAmount)
        }
        val animatorSet = AnimatorSet()
        animatorSet.duration = showDuration.toLong()
        animatorSet.playTogether(translate, alpha)
        animatorSet.interpolator = interpolator
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isShowAnim = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isShowAnim = false
                finishActivity()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        // Ignored while another finish animation is running.
        if (!isShowAnim) {
            animatorSet.start()
        }
    }

    /**
     * The animated value is unused. It only drives frames, and each frame recomputes the dim from
     * where the dragged layout currently sits. This path does not check isShowAnim.
     */
    fun finishWithAnimationOnDrag() {
        val alpha = ValueAnimator.ofFloat(0f, 1f)
        alpha.addUpdateListener {
            rootFrameLayout?.let { rl_choose ->
                val height = if (rl_choose.height > 0) rl_choose.height else 1
                setActivityDim(MAX_DIM_AMOUNT * (1f - rl_choose.top * 1f / height))
            }
        }
        alpha.duration = showDuration.toLong()
        alpha.interpolator = interpolator
        alpha.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                isShowAnim = true
            }

            override fun onAnimationEnd(animation: Animator) {
                isShowAnim = false
                finishActivity()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })
        alpha.start()
    }

    /**
     * The dim changes only while the fragment's view is valid. It is open so subclasses can change
     * how dimming is applied.
     */
    open fun setActivityDim(amount: Float) {
        if (isViewValid) {
            activity?.window?.setDimAmount(amount)
        }
    }

    override fun setOriginSize(content: String) {
        originImageSize?.text = content
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    /**
     * The bottom bar is first forced visible and then set to the new tab's preference, which is
     * hidden when the page has no ITabFragment. The commit count and checkbox follow the new tab.
     */
    override fun onPageSelected(position: Int) {
        showBottomLayout(true)

        val curFragment = getCurrentTabFragment()
        refreshCommitButton(curFragment?.getSelectedMediaNum() ?: 0)
        showBottomLayout(curFragment?.needShowBottomLayout() ?: false)
        refreshOriginEnabled()
    }

    override fun onItemSelected(mediaInfo: AlbumHelper.MediaInfo) {

    }

    /**
     * A null data intent is ignored, so the activity's result stays as it was.
     */
    override fun setResult(resultCode: Int, data: Intent?) {
        if (data != null) {
            activity?.setResult(resultCode, data)
        }
    }

    override fun isInsetMode(): Boolean {
        return false
    }

    override fun getInsetPreviewParams(): Bundle {
        return Bundle()
    }

    /**
     * True only when the checkbox is both visible and checked.
     */
    override fun isOriginOpen(): Boolean = originImageCheckbox?.visibility == View.VISIBLE && originChecker?.check == true

    override fun onAlbumShow() {

    }

    /**
     * For example, size 2 shows " (2)" with a clickable, opaque button. Size 0 or less clears the
     * text and leaves the button unclickable at half opacity.
     */
    override fun refreshCommitButton(size: Int) {
        if (size <= 0) {
            commitNumTv?.text = ""
            commitBtn?.isClickable = false
            commitBtn?.alpha = 0.5f
        } else {
            val sizeStr = " (" + size + ')'
            commitNumTv?.text = sizeStr
            commitBtn?.isClickable = true
            commitBtn?.alpha = 1f
        }
    }

    /**
     * The performance data is committed before the image engine monitor is released. The shared
     * media info is cleared after the base class is destroyed.
     */
    override fun onDestroy() {
        performanceMonitor.commit()
        MediaChooserEnvironment.getImageEngine().releaseMonitor()
        super.onDestroy()
        MediaInfoManager.getInstance().clear()
    }

    /**
     * Has no effect in crop mode, so the bar set to gone at bind time stays gone.
     */
    override fun showBottomLayout(isShow: Boolean) {
        if (!nextActionIsCrop) {
            UIUtils.setViewVisibility(bottomLayout, if (isShow) View.VISIBLE else View.GONE)
        }
    }

    override fun onPause() {
        super.onPause()
        fpsTracer?.stop()
    }

    /**
     * The commit count is refreshed from the current tab each time the fragment resumes. FPS
     * tracing runs only between resume and pause.
     */
    override fun onResume() {
        super.onResume()
        val fragment = getCurrentTabFragment()
        fragment?.let {
            refreshCommitButton(it.getSelectedMediaNum())
        }

        fpsTracer?.start()
    }

    /**
     * Reads tabFragmentList live, so counts and tabs change only after notifyDataSetChanged, which
     * bindFragments calls.
     */
    inner class TabFragmentPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm), PagerSlidingTabStrip.Tab.Provider {

        override fun getCount(): Int = tabFragmentList.size

        override fun getItem(position: Int): Fragment? {
            return tabFragmentList.getOrNull(position)?.fragment
        }

        /**
         * Returns null for an empty list or any position outside 0 until size.
         */
        override fun getTab(position: Int): PagerSlidingTabStrip.Tab? {
            if (tabFragmentList.isEmpty()) {
                return null
            }

            return if (position < 0 || position >= tabFragmentList.size) {
                null
            } else {
                tabFragmentList.getOrNull(position)?.tab
            }
        }

        /**
         * Returns the first tab whose id equals tabId, or null for an empty id or no match.
         */
        override fun getTab(tabId: String): PagerSlidingTabStrip.Tab? {
            if (TextUtils.isEmpty(tabId)) {
                return null
            }
            for (fragmentDelegate in tabFragmentList) {
                val tab = fragmentDelegate.tab ?: continue
                if (tabId != tab.id) {
                    continue
                }
                return fragmentDelegate.tab
            }
            return null
        }

        /**
         * An empty string stands for both a missing tab and a tab without an id.
         */
        override fun getTabIdByPosition(position: Int): String {
            val tab = getTab(position)
            return if (tab == null || tab.id == null) {
                ""
            } else tab.id
        }

        /**
         * Returns the index of the first matching tab, or -1 for an empty id or no match. Callers
         * such as bindFragments may receive that -1.
         */
        override fun getTabPositionById(id: String): Int {
            if (TextUtils.isEmpty(id)) {
                return -1
            }
            val count: Int = tabFragmentList.size
            for (i in 0 until count) {
                val fragmentDelegate = tabFragmentList[i]
                val tab: PagerSlidingTabStrip.Tab? = fragmentDelegate.tab ?: continue
                if (id != tab?.id) {
                    continue
                }
                return i
            }
            return -1
        }

        // 记录上次位置，位置不变时不重复调用 endEvent
        var lastPosition = -1

        /**
         * The ViewPager calls this repeatedly for the same page, so the enter event is sent once
         * per change of primary page. An unknown tab id sends nothing, although lastPosition is
         * already updated.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            super.setPrimaryItem(container, position, `object`)
            if (lastPosition == position) { // 位置不变，直接退出
                return
            }
            lastPosition = position
            val tabId = getTabIdByPosition(position)
            val paramLabel3: String
            paramLabel3 = if (LOCAL_IMAGE.key == tabId) {
                LABEL3_ALBUM
            } else if (MATERIAL_LIBRARY.key == tabId) {
                LABEL3_MATERAIL
            } else if (LEGAL_GALLERY.key == tabId) {
                LABEL3_LEGAL_IMAGE
            } else if (CONTENT_IMAGE.key == tabId) {
                LABEL3_CONTENT_IMAGE
            } else {
                return
            }
            // The labels are sent in the order image, chooser, tab kind, enter.
            val paramLabels = ArrayList<String>()
            paramLabels.add(LABEL1_IMG)
            paramLabels.add(LABEL2_CHOOSER)
            paramLabels.add(paramLabel3)
            paramLabels.add(LABEL4_ENTER)
            val extKeyValues = null
            val extValues: String? = null
            val ext_value: String? = ""
            actionTrackDelegateInstance.endEvent(paramLabels, extKeyValues,
                    ext_value, extValues, null)
        }
    }

    /**
     * Shared animation settings: the curve for both close paths, the dim level used while fully
     * shown (0.5), and the close duration in milliseconds.
     */
    companion object {
        private const val TAG = "MainMediaFragment"

        private val interpolator: Interpolator = PathInterpolatorCompat.create(0.26f, 0f, 0.6f, 0.2f)

        private const val MAX_DIM_AMOUNT = 0.5f

        private const val showDuration = 350
    }
}
