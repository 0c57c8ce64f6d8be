/*
 * Shows a user's forum profile page. It resolves whose profile to show from the "uid" extra,
 * falling back to the logged-in user, asks the view model to load it, and links a three-page
 * ViewPager2 of post, comment and info fragments to a TabLayout. Two collectors bound to the
 * lifecycle run the screen: one draws each UiState into the header views, and the other turns each
 * one-off ViewEvent into navigation, dialogs, login prompts and tracking. The lazily created stats
 * provider is shared by these paths: ProfileReady stamps its timestamp and onDestroy reads it to
 * report how long the page stayed open. When pendingReport is set, onResume replays the report
 * dialog with the stored uid and block flag.
 */
package com.quasavex.assistantphone.ui

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.forest.utils.LoaderUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.apilayer.login.IServiceLogin
import com.bytedance.picovr.apilayer.router.IUriService
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.router.annotation.RouteUri
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quasavex.assistant.forum.ui.BaseActivityV2
import com.quasavex.assistant.forum.ui.fragment.BaseProfileTabFragment
import com.quasavex.assistant.forum.ui.fragment.CommentsProfileFragment
import com.quasavex.assistant.forum.ui.fragment.InfoProfileFragment
import com.quasavex.assistant.forum.ui.fragment.PostProfileFragment
import com.quasavex.assistant.im.service.IConversationService
import com.quasavex.assistantphone.databinding.ActivityForumProfileBinding
import com.quasavex.assistantphone.global.R
import com.quasavex.assistantphone.ui.dialog.PersonProfileMoreMenuDialog
import com.quasavex.assistantphone.ui.profile.AppViewModelFactory
import com.quasavex.assistantphone.ui.profile.PersonProfilePageViewModel
import com.quasavex.assistat.tracker.TrackData
import app.assistant.ui.events.ForumAvatarPivotRunnable
import app.assistant.ui.events.ForumBackClickListener
import app.assistant.ui.events.ForumProfileCopyListener
import app.assistant.ui.events.ForumProfileLoadClickListener
import app.assistant.ui.events.ForumProfileOffsetListener
import app.assistant.ui.events.ForumProfileRetryClickListener
import app.assistant.ui.events.PivotPositionTask
import app.assistant.ui.events.ProfileActionClickListener
import app.assistant.ui.events.ProfileClickListener
import app.assistant.ui.events.ProfileLoginListener
import app.assistant.ui.events.SendMessageFailureCallback
import app.assistant.ui.events.TabConfigurator
import app.profile.model.ForumProfileBindingHolder
import app.profile.model.ProfileParamsProvider
import app.bootstrap.UserSession
import app.userinfo.UserInfoHelper
import app.chat.route.UriSchemeHandler
import app.chat.route.ChatRouteOpener
import app.chat.route.ImMessageRepository
import app.forum.style.AppUtilsKt.applyColorBackground
import app.forum.style.AppUtilsKt.startLogin
import app.profile.model.SetOrgDataCoroutine
import app.forum.support.ForumProfileTrace
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * The collector below passes this same route path as the origin when it opens chat and friend
 * pages.
 */
@RouteUri("//assistant/user_homepage")
class ForumProfileActivity : BaseActivityV2() {
    /**
     * Set in onCreate right after setContentView; onResume and the ProfileReady handler check it
     * for null before use.
     */
    var binding: ActivityForumProfileBinding? = null
    /**
     * Half of displayMetrics.widthPixels, stored near the end of onCreate; exposed as a plain
     * field.
     */
    @JvmField var halfScreenWidth = 0.0f
    @JvmField var toolbarOffset = 0.0f
    /**
     * Both interpolators are set to LinearInterpolator in onCreate, so any fraction passed through
     * them comes back unchanged.
     */
    @JvmField var titleInterpolator: Interpolator? = null
    @JvmField var avatarInterpolator: Interpolator? = null
    /**
     * Assigned and attached in onCreate and detached in onDestroy; reading it before onCreate
     * assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var tabMediator: TabLayoutMediator
    /**
     * Used once in onResume: it is cleared before the dialog is shown, so a later resume does not
     * reopen it.
     */
    @JvmField var pendingReport = false
    /**
     * When true, the next onPageSelected skips the swipe report; that callback then resets it to
     * false, so one switch made in code suppresses only one report.
     */
    @JvmField var isTabSwitching = false
    /**
     * Cleared by the first onPageSelected, so that first selection is not reported as a slide;
     * ProfileReady reports the first tab itself with enter type "default".
     */
    var isInitialLoad = true

    companion object {
        /**
         * Lives in the companion object, so every instance of the activity shares this one value.
         */
        @JvmField
        var initialTab = 0
    }

    // Fragment缓存列表
    val tabFragments = mutableListOf<Fragment>()

    /**
     * Fetched when the activity is constructed; its user id is compared with profileUserId
     * throughout to decide whether the page shows the viewer's own profile.
     */
    @JvmField var loginService: IServiceLogin = ServiceManager.getService(
        IServiceLogin::class.java
    )
    @JvmField val uriService: IUriService? = ServiceManager.getService(IUriService::class.java)
    /**
     * Set in onCreate to the non-empty "uid" extra, or else to the logged-in user's id.
     */
    var profileUserId: String? = ""

    /**
     * Reported as the user name in sub-tab tracking when the profile belongs to someone else.
     */
    var nickname = ""
    /**
     * Overwritten by each trackSubTabEnter call with the name of the tab that was last reported.
     */
    var subcategoryName = ""

    /**
     * Holds the user id and block flag from the last ShowReportDialog event, so the dialog can
     * still be shown after a login round-trip through onResume.
     */
    @JvmField var reportUid: String? = ""
    var reportBlocked: Boolean? = false

    /**
     * Created through AppViewModelFactory and scoped to this activity by viewModels, so every
     * collector and listener here works on the same instance.
     */
    val profileViewModel: PersonProfilePageViewModel by viewModels { AppViewModelFactory(application) }
    /**
     * Built on first access from the view model and the intent extras, or an empty Bundle when
     * there are none; the same instance carries the timestamp from ProfileReady to onDestroy.
     */
    val stats by lazy { ProfileParamsProvider(profileViewModel, intent.extras ?: Bundle.EMPTY) }

    /**
     * Logs and returns without showing anything when uid is null or empty or the block flag is
     * null; otherwise passes both values as "userId" and "isBlockByMe" arguments to the menu
     * dialog.
     */
    fun showReportDialog(uid: String?, isBlockByMe: Boolean?) {
        if (TextUtils.isEmpty(uid) || isBlockByMe == null) {
            Logger.e("NewForumProfileActivity", "ShowReportDialog uid is null.")
            return
        }
        val dialog = PersonProfileMoreMenuDialog()
        val bundle = bundleOf("userId" to uid, "isBlockByMe" to isBlockByMe)
        dialog.arguments = bundle
        dialog.show(supportFragmentManager, "ShowReportDialog")
    }

    // 子 tab 进入埋点
    fun trackSubTabEnter(type: Int, enterType: String) {
        runCatching {
            // 兼容index，设置 subcategoryName
            val subcategoryName = when (type) {
                0 -> "post"
                1 -> "comment"
                2 -> "file"
                else -> ""
            }
            this.subcategoryName = subcategoryName

            val trackData = TrackData().apply {
                // 首页子板块 id
                bundle.putString("subcategory_name", subcategoryName)
                // 进入方式
                bundle.putString("enter_type", enterType)

                bundle.putString(
                    "user_id",
                    profileUserId
                )
                // This is a self profile only when the shown id equals the logged-in id; the
                // viewer's own nickname then comes from the login service rather than the nickname
                // field.
                if (profileUserId == loginService.getUserId()) {
                    setUserName(loginService.getNickname())
                    setSelf(true)
                } else {
                    setUserName(nickname)
                    setSelf(false)
                }
            }
            UserInfoHelper.trackEvent(trackData, "enter_homepage_subtab")
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The onTrace calls with true at the start and false before the return bracket the whole
        // of onCreate; onResume and onStart follow the same pattern.
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ForumProfileActivity", "onCreate", true)
        super.onCreate(savedInstanceState)
        ForumProfileTrace.pageLoadTrace.startTrace()
        // The safe call skips the "enter_homepage" event when tracker is null.
        tracker?.track("enter_homepage", null as Bundle?)
        val activityForumProfileBinding = ActivityForumProfileBinding.inflate(layoutInflater)

        setContentView(activityForumProfileBinding.root)

        binding = activityForumProfileBinding

        // A missing or empty "uid" extra falls back to the viewer. For example, an extra of ""
        // fails takeIf, gives null, and the logged-in id is used.
        profileUserId = intent?.getStringExtra("uid")?.takeIf { it.isNotEmpty() } ?: loginService.getUserId()

        // orEmpty turns a null id into an empty string before the load request.
        profileViewModel.loadUser(profileUserId.orEmpty())

        // 获取屏幕宽度
        val screenWidth = resources.displayMetrics.widthPixels.toFloat()

        // 初始化插值器
        titleInterpolator = LinearInterpolator()
        avatarInterpolator = LinearInterpolator()

        // 设置AppBarLayout监听器
        val left = ArrayList<View>()
        // These header views, together with the binding and the screen width, go to the offset
        // listener, which the AppBarLayout calls as it collapses and expands.
        left.add(activityForumProfileBinding.userUid)
        left.add(activityForumProfileBinding.userStatus)
        left.add(activityForumProfileBinding.tvRemarkName)
        left.add(activityForumProfileBinding.userOrgImageRoot)
        left.add(activityForumProfileBinding.dividerAfterRemark)
        left.add(activityForumProfileBinding.llBlockUser)

        activityForumProfileBinding.appBar.addOnOffsetChangedListener(
            ForumProfileOffsetListener(
                activityForumProfileBinding,
                left,
                this, screenWidth
            )
        )

        // 创建Fragment实例并添加到列表中
        val profileMyViewPostFragment = PostProfileFragment()
        // Each fragment gets its own Bundle with the same "uid", so all three tabs load the same
        // profile.
        val post_bunlde = Bundle();
        post_bunlde.putString("uid", profileUserId)
        profileMyViewPostFragment.arguments = post_bunlde

        val profileMyViewCommentsFragment = CommentsProfileFragment()
        val comment_bundle = Bundle();
        comment_bundle.putString("uid", profileUserId)
        profileMyViewCommentsFragment.arguments = comment_bundle

        val profileMyViewInfoFragment = InfoProfileFragment()
        val info_bundle = Bundle()
        info_bundle.putString("uid", profileUserId)
        profileMyViewInfoFragment.arguments = info_bundle

        tabFragments.add(profileMyViewPostFragment)
        tabFragments.add(profileMyViewCommentsFragment)
        tabFragments.add(profileMyViewInfoFragment)


        // 设置ViewPager2适配器
        val adapter = ProfileMyAdapter(this, tabFragments)
        activityForumProfileBinding.profileContentViewPager.setAdapter(adapter)
        // With three fragments the limit is 2, so every page stays created while the user switches
        // tabs.
        activityForumProfileBinding.profileContentViewPager.setOffscreenPageLimit(tabFragments.size - 1)

        // 设置ViewPager2页面变化监听
        activityForumProfileBinding.profileContentViewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // Runs for every page selection, whether it comes from a swipe or from code.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // 检测到用户滑动切换tab，且不是程序主动切换，也不是初始加载，上报快捷统计
                if (!isTabSwitching && !isInitialLoad) {
                    trackSubTabEnter(position, "slide_enter")
                }
                // Both flags are reset after every selection, whether or not a report was sent.
                isTabSwitching = false // 重置标志
                isInitialLoad = false // 标记初始加载完成

                // 当切换到Info页面时，重新加载用户信息
                if (position == 2 && tabFragments[position] is InfoProfileFragment) {
                    val infoFragment = tabFragments[position] as InfoProfileFragment
                    infoFragment.loadUserInfo(BaseProfileTabFragment.LoadType.Refresh)
                }
            }
        })

        // 初始化TabLayoutMediator
        val tabTitles = listOf(
            getString(com.bytedance.picovr.toplayer.R.string.forum_homepage_menu_title_mypost),
            getString(com.bytedance.picovr.toplayer.R.string.forum_homepage_menu_title_comment),
            getString(com.bytedance.picovr.toplayer.R.string.forum_homepage_menu_title_record)
        )

        // The back button gets its own listener object that holds this activity.
        activityForumProfileBinding.toolbarBack.setOnClickListener(ForumBackClickListener(this))
        // The two true flags make the mediator rebuild the tabs when the adapter changes and
        // scroll smoothly when a tab is clicked; TabConfigurator receives the three titles to set
        // up each tab.
        tabMediator = TabLayoutMediator(
            activityForumProfileBinding.tabLayout,
            activityForumProfileBinding.profileContentViewPager,
            true,  // 自动刷新
            true,  // 启用平滑滚动
            TabConfigurator(tabTitles, this),
        )
        // Selected tabs get bold text and unselected tabs get normal text. The trimmed label is
        // wrapped in a StyleSpan that covers all of it; an empty label gives a zero-length span.
        // Reselecting a tab does nothing.
        activityForumProfileBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let {
                    val text = it.text.toString().trim()
                    val spannableString = SpannableString(text)
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        text.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    // Assigning a new SpannableString replaces the old styling rather than
                    // stacking spans on top of it.
                    it.text = spannableString
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    val text = it.text.toString().trim()
                    val spannableString = SpannableString(text)
                    spannableString.setSpan(
                        StyleSpan(Typeface.NORMAL),
                        0,
                        text.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    it.text = spannableString
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })

        // The tabs are created only when attach runs; onDestroy detaches the mediator again.
        tabMediator.attach()

        this.halfScreenWidth = screenWidth / 2

        // The same fallback as profileUserId uses: an empty id means the viewer's own page.
        var userId = profileUserId
        if (!LoaderUtils.isNotNullOrEmpty(userId))
            userId = loginService.getUserId()

        // For the viewer's own page, the header is filled from the login service without waiting
        // for the view model. A null org name or tick colour becomes an empty string, and the org
        // id is always empty here.
        if (userId == loginService.getUserId()) {
            activityForumProfileBinding.editProfileBtn.setVisibility(View.VISIBLE)
            activityForumProfileBinding.userNameInToolbar.setText(loginService.getNickname())
            activityForumProfileBinding.profileUserName.setText(loginService.getNickname())
            bindHeaderOffsets(activityForumProfileBinding)
            val org_id = "";
            val name = loginService.getOrgName() ?: ""
            val tick_color = loginService.getTickColor() ?: ""

            SetOrgDataCoroutine(profileViewModel, name, org_id, tick_color)
        }

        // Shows "ID : " followed by the id, or blank text when there is no id.
        if (profileUserId != null && LoaderUtils.isNotNullOrEmpty(profileUserId)) {
            activityForumProfileBinding.userUid.setText("ID : " + profileUserId)
        } else {
            activityForumProfileBinding.userUid.setText("")
        }
        // Each header button gets a listener object bound to this activity; the uid text gets a
        // copy listener.
        activityForumProfileBinding.btnAddFriend.setOnClickListener(ForumProfileLoadClickListener(this))
        activityForumProfileBinding.btnSendMessage.setOnClickListener(ForumProfileRetryClickListener(this))
        activityForumProfileBinding.btnShareFriendCode.setOnClickListener(ProfileClickListener(this))
        activityForumProfileBinding.editProfileBtn.setOnClickListener(ProfileActionClickListener(this))
        activityForumProfileBinding.userUid.setOnClickListener(ForumProfileCopyListener(this))
        // Both collectors share this binding, through the holder and through the activity.
        activityForumProfileBinding.let { binding -> // 统一收集两个Flow
            val bindingHolder = ForumProfileBindingHolder(binding)
            // 收集页面 UI 状态
            this.lifecycleScope.launch {
                // repeatOnLifecycle stops collecting when the activity drops below STARTED and
                // starts again on return, so views are not updated while the page is stopped.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    profileViewModel.uiState.collect(ProfileStateCollector(bindingHolder))
                }
            }
            // 收集页面事件
            this.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // ViewEvents are collected the same way and handled by PageEventCollector.
                    profileViewModel.eventFlow.collect(PageEventCollector(this@ForumProfileActivity))
                }
            }
        }
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ForumProfileActivity", "onCreate", false)
        return
    }

    override fun onDestroy() {
        // Detaches the mediator, then reports "stay_homepage" with the listed profile keys and
        // stay_time measured from the ProfileReady timestamp.
        super.onDestroy()
        // 清理TabLayoutMediator
        this.tabMediator.detach()
        // Reading stats here creates the provider if nothing else has read it yet.
        val params = stats
        val basics = listOf(
            "is_self", "sex", "friend_cnt", "is_friend", "friend_id",
            "online_status", "friend_last_online_time", "is_blocked"
        )
        // Uses uptimeMillis, the same clock ProfileReady stamps with. For example, a timestamp of
        // 10000 and a current value of 25000 give a stay_time of 15000 ms.
        val duration = SystemClock.uptimeMillis() - params.timestamp
        params.track(
            event = "stay_homepage",
            keys = basics,
            extras = mapOf("stay_time" to duration)
        )
    }

    /**
     * Does nothing when there is no application status. Only status ordinals 2 and 3 show the
     * toast and send "show_go_vr_toast", with friend_id taken from the profile's accountId or ""
     * when there is no profile.
     */
    fun onUserStatusClick(view: View) {
        val status = profileViewModel.getState().userApplicationStatus
        if (status != null) {
            val ordinal = status.statusType.ordinal
            if (ordinal == 2 || ordinal == 3) {
                GlobalUIManager.showToast(getString(R.string.homepage_userstatus_click_toast), null, null)
                val params = stats
                val profile = params.viewModel.getState().userProfile
                val accountId = profile?.accountId ?: ""
                params.track(
                    event = "show_go_vr_toast",
                    keys = listOf("is_self"),
                    extras = mapOf(
                        "trigger_type" to "home_page",
                        "friend_id" to accountId
                    )
                )
            }
        }
    }

    /**
     * Both tasks are queued with View.post, so they run later on the UI thread after the current
     * work, not during this call.
     */
    fun bindHeaderOffsets(binding: ActivityForumProfileBinding) {
        binding.userNameInToolbar.post(PivotPositionTask(binding, this))
        binding.avatarInToolbar.post(ForumAvatarPivotRunnable(binding, this))
    }

    /**
     * Refreshes the self header on every resume, this time including the avatar, so changes the
     * viewer made elsewhere show on return.
     */
    override fun onResume() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ForumProfileActivity", "onResume", true)
        super.onResume()

        val binding = this.binding
        if (binding != null && profileUserId == loginService.getUserId()) {
            binding.editProfileBtn.visibility = View.VISIBLE
            binding.profileUserHead.setImageURI(loginService.getAvatar())
            binding.userNameInToolbar.text = loginService.getNickname()
            binding.profileUserName.text = loginService.getNickname()
            bindHeaderOffsets(binding)
        }
        // Replays a report request that was stored while the page was away; the flag is cleared
        // first.
        if (pendingReport) {
            pendingReport = false
            showReportDialog(reportUid, reportBlocked)
        }

        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ForumProfileActivity", "onResume", false)
    }

    override fun onStart() {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ForumProfileActivity", "onStart", true)
        super.onStart()

        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ForumProfileActivity", "onStart", false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.ForumProfileActivity", "onWindowFocusChanged", true)
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Always asks for a light status bar.
     */
    override fun isLightStatusBar(): Boolean {
        return true;
    }

    /**
     * Handles each one-off page event by opening a page or dialog, starting login, sending
     * tracking, or closing the activity.
     */
    private class PageEventCollector (private val activity: ForumProfileActivity): FlowCollector<PersonProfilePageViewModel.ViewEvent> {
        override suspend fun emit(value: PersonProfilePageViewModel.ViewEvent) {
            when (value) {
                is PersonProfilePageViewModel.ViewEvent.GoChat -> {
                    val failureCallback = SendMessageFailureCallback(activity)
                    val launcher = UriSchemeHandler(activity) { failureCallback.invoke(it) }
                    ServiceManager.getService(IConversationService::class.java)
                        .getOrCreateConversationByAccountId(
                            value.userId,
                            ChatRouteOpener(launcher, "assistant/user_homepage", null, null)
                        )
                }
                is PersonProfilePageViewModel.ViewEvent.RequestAddFriend -> {
                    val params = activity.stats
                    val dynamic = mapOf(
                        "enter_from" to "home_page",
                        "enter_position" to "detail",
                        "is_from_expired_request" to 0
                    )
                    params.track(
                        event = "click_add_friend",
                        keys = listOf(
                            "friend_id",
                            "online_status",
                            "friend_last_online_time",
                            "is_blocked"
                        ),
                        extras = dynamic
                    )

                    val profile = value.profile
                    val isOnline = profile?.onlineStatus?.isOnline == true
                    val onlineStatus = if (isOnline) "online" else "offline"
                    val isBlocked = profile?.relationInfo?.block == true
                    val blocked = if (isBlocked) "1" else "0"
                    val schema = ImMessageRepository.buildSchema(
                        "RequestAddFriendPage",
                        mapOf(
                            "nickName" to (profile?.nickName ?: ""),
                            "uid" to (profile?.accountId ?: ""),
                            "remark" to (profile?.remark ?: ""),
                            "enterFrom" to "assistant/user_homepage",
                            "onlineStatus" to onlineStatus,
                            "friendLastOnlineTime" to (profile?.lastOnlineInSeconds ?: 0L).toString(),
                            "isBlocked" to blocked
                        )
                    )
                    ImMessageRepository.schemeRouter.handleSchema(activity, schema)
                }
                is PersonProfilePageViewModel.ViewEvent.ManageFriendPage -> {
                    val profile = value.profile
                    val isBlocked = profile?.relationInfo?.block == true
                    val blocked = if (isBlocked) "true" else "false"
                    val isFriend: Any = profile?.relationInfo?.friendType?.isMyFriend ?: "false"
                    val schema = ImMessageRepository.buildSchema(
                        "ManageFriendPage",
                        mapOf(
                            "nickName" to profile?.nickName,
                            "uid" to profile?.accountId,
                            "avatar" to profile?.avatar,
                            "remark" to profile?.remark,
                            "blocked" to blocked,
                            "isFriend" to isFriend,
                            "onlineStatus" to (profile?.status ?: 2),
                            "friendLastOnlineTime" to (profile?.lastOnlineInMillis ?: 0L),
                            "noAnimation" to true,
                            "translucent" to true
                        )
                    )
                    ImMessageRepository.schemeRouter.handleSchema(activity, schema)
                }
                is PersonProfilePageViewModel.ViewEvent.ShowReportDialog -> {
                    activity.reportUid = value.userId
                    activity.reportBlocked = value.isBlockByMe

                    if (UserSession.isUserLogin()) {
                        activity.showReportDialog(activity.reportUid, activity.reportBlocked)
                    } else {
                        startLogin(ProfileLoginListener(activity))
                    }
                }
                // Sends "share_my_add_friend_click" with friend_cnt, then opens the friend-code
                // dialog page as a translucent page.
                PersonProfilePageViewModel.ViewEvent.DismissEvent -> {
                    val params = activity.stats
                    params.track(
                        event = "share_my_add_friend_click",
                        keys = listOf("friend_cnt"),
                        extras = mapOf("enter_from" to "home_page")
                    )

                    val query = mapOf("translucent" to "true")
                    ImMessageRepository.schemeRouter.handleSchema(
                        activity,
                        ImMessageRepository.buildSchema("MyFriendCodeDialogPage", query)
                    )
                }
                // An unavailable profile closes the page.
                PersonProfilePageViewModel.ViewEvent.ProfileUnavailable -> activity.finish()
                // Handles the loaded profile: sends "visit_homepage", stamps the stay timer, sends
                // "show_homepage_page", reports the first tab, and repositions the header pivots.
                PersonProfilePageViewModel.ViewEvent.ProfileReady -> {
                    activity.stats.track(event = "visit_homepage",keys = listOf(
                        "is_self", "sex", "friend_cnt", "is_friend", "friend_id",
                        "online_status", "friend_last_online_time", "is_blocked"
                    ))

                    // 记录页面进入时间戳
                    val ladderStats = activity.stats
                    // The stay time in onDestroy is counted from this point, not from onCreate.
                    ladderStats.timestamp = SystemClock.uptimeMillis()

                    val params = activity.stats
                    val state = params.viewModel.getState()
                    val profile = state.userProfile
                    val userId = profile?.accountId.orEmpty()
                    val userName = profile?.nickName.orEmpty()
                    val selfCheck = listOf("is_self")
                    // The viewer's own page is tracked as category "pgc"; any other page as
                    // "mine".
                    val categoryName = if (params.viewModel.getState().isSelf()) "pgc" else "mine"
                    val dynamic = mapOf(
                        "user_name" to userName,
                        "user_id" to userId,
                        "tab_type" to "post",
                        "subcategory_name" to "post",
                        "category_name" to categoryName
                    )
                    params.track(
                        event = "show_homepage_page",
                        keys = selfCheck,
                        extras = dynamic
                    )

                    // Reports the first tab with enter type "default", because the swipe tracking
                    // skips the first selection.
                    activity.trackSubTabEnter(0, "default")

                    val binding = activity.binding
                    if (binding != null) {
                        activity.bindHeaderOffsets(binding)
                    }
                }
            }
        }
    }

    /**
     * Redraws the whole header from each UiState. The avatar comes from the profile avatar, then
     * the forum avatar url, then an empty string.
     */
    private class ProfileStateCollector(private val holder: ForumProfileBindingHolder) : FlowCollector<PersonProfilePageViewModel.UiState> {
        override suspend fun emit(state: PersonProfilePageViewModel.UiState) {
            holder.binding.profileUserHead.setImageURI(state.userProfile?.avatar
                ?: state.forumUser?.avatar?.url
                ?: "")
            holder.binding.profileUserName.text = state.getDisplayName()
            holder.binding.userNameInToolbar.text = state.getDisplayName()
            val label = holder.binding.userStatus
            // The status label is hidden and cleared for a BoeOrg state; otherwise it is shown
            // with the current application status.
            if (state.isBoeOrg()) { label.visibility = View.GONE; label.status = null } else { label.visibility = View.VISIBLE; label.status = state.userApplicationStatus }
            val bind = holder.binding
            val isLogin = UserSession.SingletonHolder.instance.isLoggedIn()
            // Friend buttons are hidden when the viewer is logged out, the state is BoeOrg, the
            // profile is missing or the user is blocked. Otherwise the viewer's own page shows
            // send-message and share, a friend's page shows send-message, and anyone else's page
            // shows add-friend.
            if (!isLogin || state.isBoeOrg() || state.userProfile == null || state.isBlocked()) {
                bind.llFriendsOperationButtons.visibility = View.GONE
            } else {
                val isSelf = state.isSelf()
                // Cannot be true on the viewer's own page.
                val isFriend = !isSelf && state.userProfile?.relationInfo?.friendType?.isMyFriend == true
                bind.llFriendsOperationButtons.visibility = View.VISIBLE
                bind.btnAddFriend.visibility = if (!isSelf && !isFriend) View.VISIBLE else View.GONE
                bind.btnSendMessage.visibility = if (isFriend || isSelf) View.VISIBLE else View.GONE
                bind.btnShareFriendCode.visibility = if (isSelf) View.VISIBLE else View.GONE
            }
            val bindRR = holder.binding
            val line = bindRR.dividerAfterRemark
            // The remark row and its divider appear only for a logged-in, non-BoeOrg viewer with a
            // non-blank remark. The text is built by plainly replacing "%s" in the template, not
            // by formatting.
            if (!isLogin || state.isBoeOrg()) {
                bindRR.tvRemarkName.visibility = View.GONE
                line.visibility = View.GONE
            } else {
                val hasRemark = !state.getRemark().isBlank()
                bindRR.tvRemarkName.visibility = if (hasRemark) View.VISIBLE else View.GONE
                val template = bindRR.tvRemarkName.context.getText(R.string.homepage_friend_remark_prefix).toString()
                bindRR.tvRemarkName.text = template.replace("%s", state.getRemark())
                line.visibility = if (hasRemark) View.VISIBLE else View.GONE
            }
            // The block notice shows only for blocked users; its text is reset on every state.
            holder.binding.llBlockUser.visibility = if (state.isBlocked()) View.VISIBLE else View.GONE
            holder.binding.tvBlockedNotice.text = holder.binding.tvBlockedNotice.context.getText(R.string.homepage_added_to_blacklist)
            val bindau = holder.binding
            val orgState = state.orgState
            val name = orgState.orgName
            val tickColor = orgState.tickColor
            // An empty org name hides the whole org row; otherwise the name is shown and the tick
            // colour is applied as the badge background.
            if (name.isEmpty()) {
                bindau.userOrgImageRoot.visibility = View.GONE
            } else {
                bindau.userOrgImageRoot.visibility = View.VISIBLE
                bindau.userOrgName.text = state.orgState.orgName
                applyColorBackground(bindau.userOrgImage, tickColor)
            }
            val bindos = holder.binding
            // The button is always visible; it shows the edit icon only when the viewer is logged
            // in and on their own page, and the more icon otherwise.
            bindos.editProfileBtn.visibility = View.VISIBLE
            val service = ServiceManager.getService(IServiceLogin::class.java)
            val isEdit = service?.isUserLogin() == true && state.isSelf()
            bindos.editProfileBtn.setImageResource(if (isEdit) com.bytedance.picovr.toplayer.R.drawable.ic_profile_edit else com.bytedance.picovr.toplayer.R.drawable.ic_app_profile_page_more)
        }
    }
}
