/*
 * Hosts the app's main screen: a ViewPager of tab pages (store, forum, friends, my) under a bottom
 * bar, plus routing of incoming links to tabs or other screens. onCreate first checks that the
 * privacy policy is confirmed, then inflates the layout and builds the tabs with setupTabs. It
 * then sends the launch intent to the stargate push handler, and only if that declines, to
 * handleRoute. A bar tap reaches onTabChange, which updates CategoryTracker and the stay-time
 * event and then moves the pager through selectTabIndex. A pager swipe goes back to the bar
 * through MyOnPageChangeListener. currentIndex, allFragment and tabHelper are shared by all of
 * these, and tabHelper is null until setupTabs has run, so tab lookups before that return -1,
 * empty names or nothing. Resume runs an admin check and a one-time sport report popup, and the
 * EventBus handlers react to article clicks, loading toggles, unread counts and profile updates.
 */
package com.quasavex.assistantphone.global.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.KeyEvent
import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager.widget.ViewPager
import app.forum.api.ForumArticleObserver
import app.forum.bean.ArticleClickBean
import app.forum.style.AppUtilsKt
import app.forum.support.AdminState
import app.forum.support.AdminStatusObserver
import app.forum.support.ForbiddenChecker
import app.forum.tabs.callbacks.SparkEventCallbacks
import app.forum.url.ForumUrls
import app.home.pendant.HomePendantDelegate
import app.main.AppForegroundTask
import app.main.AppViewShowCoroutine
import app.main.ArticleInfoCallback
import app.main.EmptyCallback
import app.main.EmptyListener
import app.main.FragmentRefreshTask
import app.main.LoginStateListener
import app.main.NotificationPermissionCallback
import app.main.OpenUrlAction
import app.main.ResetFlagTask
import app.main.SendStoreEventTask
import app.main.StoreTabProvider
import app.main.TabSwitchTask
import app.main.UserEventListener
import app.main.WindowInsetsListener
import app.policy.PrivacyPolicyManager
import app.permission.ActivityRegistry
import app.permission.PermissionHelper
import app.permission.callbacks.EmptyPermissionCallback
import app.bootstrap.AppUtils2
import app.connect.device.ConnectRouter
import app.pico.device.DeviceHelper
import app.connect.device.DeviceManager
import app.tracking.page.PageTracker
import app.tracking.page.MainTab
import app.sport.report.AnalyticsHolder
import app.sport.report.DismissPopupClickListener
import app.sport.report.SportReportDismissListener
import app.sport.report.ViewReportClickListener
import app.sport.util.SportUtils
import app.login.event.SourceState
import app.async.ResultCallback
import app.ui.window.WindowStyler
import app.tracking.CategoryTracker
import app.bootstrap.UserSession
import app.login.event.LoginEvent
import app.marketing.push.checkMarketingDialog
import app.config.AbSdkTestSetting
import app.util.LogStringBuilder
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent
import com.bytedance.hybrid.spark.SparkContext
import com.bytedance.hybrid.spark.SparkContextTransferStation
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.picovr.api.IRunModeService
import com.bytedance.picovr.apilayer.login.IServiceLogin
import com.bytedance.picovr.apilayer.login.LoginFlowResultListener
import com.bytedance.picovr.apilayer.router.IUriService
import com.bytedance.picovr.apilayer.stargate.IStargateService
import com.bytedance.picovr.apilayer.stats.IPicoEventReporter
import com.bytedance.picovr.apilayer.stats.ITracker
import com.bytedance.picovr.apilayer.store.IPicoStoreService
import com.bytedance.picovr.apilayer.user.IPicoUserService
import com.bytedance.picovr.apilayer.user.Subscription
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.quasavex.design.toast.ISnackbarHost
import com.bytedance.quasavex.design.view.Loading
import com.bytedance.picovr.pendant.IHomePendant
import com.bytedance.picovr.pendant.IHomePendantProvider
import com.bytedance.picovr.stargate.StargateManager
import com.bytedance.picovr.toplayer.main.adapter.MainFragmentAdapter
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.BottomNavigationBarDelegate
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.IBottomNavigationBarDelegate
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.MainTabFactory
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.OnBottomNavTabListener
import com.bytedance.picovr.toplayer.main.tabs.my.data.MineViewModel
import com.bytedance.picovr.toplayer.main.tabs.my.ui.MineComposeFragment
import com.bytedance.picovr.toplayer.main.tabs.store.StoreTabFactory
import com.bytedance.picovr.toplayer.main.tabs.store.StoreTabPage
import com.bytedance.router.annotation.RouteUri
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.quasavex.assistant.forum.ui.fragment.H5ForumFragment
import com.quasavex.assistant.friend.FriendFragment
import com.quasavex.assistant.sport.bean.SportReportNewest
import com.quasavex.assistant.sport.widgets.PicoSportAlertDialog
import com.quasavex.assistantphone.abtest.IABTestService
import com.quasavex.assistantphone.bean.UserInfoEvent
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.connect.ConnectSettings
import com.quasavex.assistantphone.connect.activity.DeviceMainActivity
import com.quasavex.assistantphone.databinding.ActivityMainBinding
import com.quasavex.assistantphone.global.R
import com.quasavex.assistantphone.services.clipboard.IClipboardService
import com.quasavex.assistantphone.ui.SplashActivity
import com.quasavex.assistantphone.usercenter.bean.UnReadMsg
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max

/**
 * Route strings this activity is registered for. handleRoute matches most of them by
 * "//host+path". The two just_main routes have no branch of their own and reach its final else,
 * while the mirror-casting route is handled there without being listed here.
 */
@RouteUri(
    "//assistant/main_page_store",
    "//assistant/main_page_devices",
    "//assistant/main_page_forum",
    "//assistant/friend",
    "//assistant/main_page_mine",
    "//sslocal/main_just_main",
    "//assistant_local/just_main",
    "//assistant/forum_article_detail_page",
    "//links.example/details/area",
    "//assistant/forum_plate_detail_page"
)
@SuppressLint("NonConstantResourceId")
open class MainActivity : AppCompatActivity(), OnBottomNavTabListener,
    IHomePendantProvider,
    DefaultHardwareBackBtnHandler,
    ISnackbarHost {

    companion object {
        /**
         * Position of the first tab; onResume tells the pendant whether the current tab is this
         * one.
         */
        const val DEFAULT_INDEX = 0

        private val sArgMap = HashMap<Any?, Any?>()
    }

    /**
     * Assigned only after the privacy check in onCreate passes, so setupTabs tests isInitialized
     * and does nothing when the activity went to the splash screen instead.
     */
    lateinit var binding: ActivityMainBinding

    // current page index
    var currentIndex = DEFAULT_INDEX
    /**
     * Double-back flag: the first back press sets it, ResetFlagTask is posted 2000 ms later, and a
     * back press while it is still true finishes the activity.
     */
    var exit = false

    /**
     * Main-looper handler that delays tab switches and store parameter events; onDestroy removes
     * only pendingParamsUpdate from it, not the tab switch tasks.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Caches one fragment per tab type in tabFragments, so every setupTabs call reuses existing
     * fragment instances instead of creating new ones.
     */
    val tabProvider = StoreTabProvider()

    /**
     * Created on the first setupTabs call only; later calls just hand it a new fragment list.
     */
    var fragmentAdapter: MainFragmentAdapter? = null

    var mainViewModel: MainActivityViewModel? = null
    var mineViewModel: MineViewModel? = null

    /**
     * Tab fragments in the same order as tabConfig.mainTabs, so a bar index is also an index into
     * this list; cleared and refilled by each setupTabs.
     */
    val allFragment: MutableList<Fragment> = ArrayList(0)

    /**
     * Replaced on every setupTabs; maps between tab types and bar positions and drives selection
     * and red dots.
     */
    var tabHelper: IBottomNavigationBarDelegate? = null
    var statusBarHelper: WindowStyler? = null
    var pendantHelper: HomePendantDelegate? = null

    /**
     * Handle for the user-event subscription made in onCreate; cancelled and cleared in onDestroy.
     */
    var userSubscription: Subscription? = null

    /**
     * Looks up the tab's bar position and posts a TabSwitchTask after delay ms. For example, Forum
     * at position 1 with delay 100 posts TabSwitchTask(this, 1, Forum) 100 ms later. A -1 index,
     * including the case with no tabHelper yet, posts nothing.
     */
    fun selectTabDelayed(tab: MainTab, delay: Int) {
        val index = tabHelper?.getTabIndex(tab) ?: -1
        if (index != -1) {
            handler.postDelayed(TabSwitchTask(this, index, tab), delay.toLong())
        }
    }

    /**
     * Holds the latest store parameter event; a newer store link removes it before posting its
     * own, so only the last one still waiting is sent.
     */
    var pendingParamsUpdate: Runnable? = null

    /**
     * Builds a key from host and path only, ignoring scheme and query. For example, a link with
     * host "assistant", path "/main_page_forum" and query index=2 becomes
     * "//assistant/main_page_forum". Returns true when a branch acted. It returns false for a null
     * uri, a missing required id, or an unknown route whose scheme is not the service's host
     * schema.
     */
    fun handleRoute(uri: Uri?): Boolean {
        if (uri == null) return false
        Logger.d("MainActivity", "handleRoute.uri:$uri")

        val host = uri.host
        val path = uri.path
        val route = "//$host$path"

        // Read for every route but used only by the forum branch.
        val index = uri.getQueryParameter("index")

        val service = ServiceManager.getService(
            IUriService::class.java
        )

        return when (route) {
            "//assistant/main_page_store" -> {
                selectTabDelayed(MainTab.Store, 100)

                val params = mutableMapOf<String, String>()
                // Copies each query key with its first value, since getQueryParameter returns the
                // first occurrence and drops later duplicates of the same key.
                uri.queryParameterNames?.forEach { key ->
                    uri.getQueryParameter(key)?.let { value ->
                        params[key] = value
                    }
                }

                pendingParamsUpdate?.let { handler.removeCallbacks(it) }
                pendingParamsUpdate =
                    SendStoreEventTask(
                        this,
                        "update_params",
                        params
                    )
                // Posted without delay, so the parameter event runs before the 100 ms store tab
                // switch queued above.
                pendingParamsUpdate?.let {
                    handler.post(it)
                }
                true
            }

            "//assistant/main_page_devices" -> {
                // Opens a separate screen; the selected tab is left unchanged.
                startActivity(
                    Intent(
                        this,
                        DeviceMainActivity::class.java
                    )
                )
                true
            }

            "//assistant/main_page_forum" -> {
                selectTabDelayed(MainTab.Forum, 100)
                // With an index query, the forum fragment is also asked to show that sub page. For
                // example, index=2 posts FragmentRefreshTask(fragment, 2) after 100 ms. It is
                // posted only if the forum tab exists and its fragment is an H5ForumFragment.
                if (!TextUtils.isEmpty(index)) {
                    val newIndex =
                        tabHelper?.getTabIndex(MainTab.Forum)
                            ?: -1
                    if (newIndex != -1) {
                        val refreshFragment =
                            allFragment[newIndex]

                        try {
                            val pageIndex =
                                index!!.toInt()

                            if (refreshFragment is H5ForumFragment) {
                                handler.postDelayed(
                                    FragmentRefreshTask(
                                        refreshFragment,
                                        pageIndex
                                    ),
                                    100L
                                )
                            }
                        } catch (e: NumberFormatException) {
                            // A non-numeric index is only logged; the tab switch is already queued
                            // and the route still returns true.
                            Logger.e(
                                "MainActivity",
                                "gotoForumSubPage: ${e.message}"
                            )
                        }
                    }
                }
                true
            }

            "//assistant/main_page_mine" -> {
                selectTabDelayed(MainTab.My, 100)
                true
            }

            "//assistant/friend" -> {
                selectTabDelayed(MainTab.Friends, 100)
                true
            }

            "//assistant/forum_article_detail_page" -> {
                val postId = uri.getQueryParameter("post_id")
                // An article link needs post_id; without it the route returns false and nothing
                // opens.
                if (TextUtils.isEmpty(postId)) return false
                service.handleSchema(this, ForumUrls.postUrl(postId))
                true
            }

            "//links.example/details/area",
            "//assistant/forum_plate_detail_page" -> {
                // category_id is preferred and area_id is the fallback; if both are empty the
                // route returns false.
                var aid =
                    uri.getQueryParameter("category_id")
                if (TextUtils.isEmpty(aid)) {
                    aid =
                        uri.getQueryParameter("area_id")
                }
                if (TextUtils.isEmpty(aid)) return false

                service.handleSchema(
                    this,
                    ForumUrls.categoryUrl(aid!!)
                )
                true
            }

            "//assistant_local/connect/activity_mirror_casting" -> {
                ConnectRouter.openMirrorCasting(this, uri.getQueryParameter("sn"), "1")
                true
            }

            else -> {
                // Any other link is forwarded whole to the uri service, but only when its scheme
                // equals the service's host schema; otherwise it is reported as not handled.
                if (TextUtils.equals(
                        service.getHostSchema(), uri.scheme
                    )
                ) {
                    service.handleSchema(
                        applicationContext,
                        uri.toString()
                    )
                    return true
                }
                false
            }
        }
    }

    /**
     * Runs the marketing dialog check in the process-wide lifecycle scope, so the coroutine is not
     * cancelled when this activity is destroyed. It captures the application context and a
     * callback built on this activity.
     */
    fun startLifecycleTask() {
        val context: Context = applicationContext
        val callback = NotificationPermissionCallback(this)

        ProcessLifecycleOwner.get().lifecycleScope.launch {
            checkMarketingDialog(callback, context)
        }
    }

    /**
     * Null until onCreate creates pendantHelper.
     */
    override fun getPendant(): IHomePendant? {
        return pendantHelper?.homePendant
    }

    /**
     * Rebuilds the tab list for the current login state, with fromTab passed through to
     * MainTabFactory. Each tab's fragment is then taken from the cache or created, the adapter
     * gets the new list, and a new bar delegate is built from the same tabConfig. It returns at
     * once if the layout was never inflated.
     */
    fun setupTabs(fromTab: MainTab?) {
        if (!::binding.isInitialized) {
            return
        }

        val isLogin =
            ServiceManager.getService(IServiceLogin::class.java).isUserLogin()
        Logger.d("MainActivity", "isLogin  = $isLogin")

        val factory =
            MainTabFactory(
                getApplication()
            )
        val tabConfig = factory.createTabs(
            isLogin,
            fromTab
        )
        val tabs = tabConfig.mainTabs

        allFragment.clear()

        tabs.forEach { tabInfo ->
            var fragment = tabProvider.tabFragments[tabInfo.type]
            if (fragment == null) {
                // Forum, Friends and My get their own fragments; every other tab type gets a store
                // fragment.
                fragment = when (tabInfo.type) {
                    MainTab.Forum -> {
                        val forumFragment = H5ForumFragment()
                        val bundle = Bundle()
                        val runModeService =
                            ServiceManager.getService(IRunModeService::class.java)
                        runModeService.isBOE()
                        runModeService.isPPE()
                        runModeService.isRLS()
                        // sub page selected by the launch link
                        var url = forumFragment.homeUrl
                        // pageCounter is set from the launch link in onCreate. 1 picks the moments
                        // URL, 2 the category URL, and any other value keeps the home URL.
                        when (H5ForumFragment.pageCounter) {
                            1 -> url = forumFragment.momentsUrl
                            2 -> url = forumFragment.categoryUrl
                        }
                        // The Spark context is kept in the transfer station, and the fragment
                        // receives only its container id in the arguments bundle.
                        val sparkContext = SparkContext().withUrl(url)
                        sparkContext.withSendEventListener(SparkEventCallbacks.INSTANCE)
                        SparkContextTransferStation.saveSparkContext(sparkContext)
                        forumFragment.sparkContextId = sparkContext.getContainerId()
                        bundle.putString(
                            "SparkContextContainerId",
                            forumFragment.sparkContextId
                        )
                        forumFragment.arguments = bundle
                        forumFragment
                    }

                    MainTab.Friends -> FriendFragment()

                    MainTab.My -> MineComposeFragment()

                    else -> tabProvider.createStoreFragment()
                }
                tabProvider.tabFragments[tabInfo.type] = fragment
            }
            // Never null here, because the fragment was either found in the cache or created just
            // above.
            allFragment.add(fragment!!)
        }

        val viewPager = binding.viewPager
        // Last valid page index. With 4 tabs it is 3, so the offscreen limit below keeps all four
        // pages alive. With a single tab, max(1, 0) still gives a limit of 1.
        val maxIndex = tabConfig.mainTabs.size - 1

        // Adapter, page listener, starting page and offscreen limit are set only on the first
        // build; refreshTabs later changes only the fragment list and the bar.
        if (fragmentAdapter == null) {
            fragmentAdapter =
                MainFragmentAdapter(
                    supportFragmentManager
                )
            viewPager.adapter = fragmentAdapter
            viewPager.addOnPageChangeListener(MyOnPageChangeListener())

            viewPager.currentItem = currentIndex
            viewPager.offscreenPageLimit =
                max(1, maxIndex)
        }

        fragmentAdapter!!.setFragments(allFragment)

        // This activity is both the host and the tab listener, so bar taps come back to
        // onTabChange.
        tabHelper = BottomNavigationBarDelegate(
            this,
            tabConfig,
            binding.linearLayout,
            this
        )
    }

    /**
     * Startup order matters. The policy gate comes first, then the layout, then the forum sub
     * page, which must be set before setupTabs creates the forum fragment. After the tabs come the
     * view models, tracker defaults, session listeners, the first-run permission, intent routing,
     * the initial enter_tab event and the service setup.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Start marker for the onCreate trace; both exits of onCreate send the matching end
        // marker.
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.global.main.MainActivity",
            "onCreate",
            true
        )
        super.onCreate(savedInstanceState)

        Logger.d(
            "MainActivity",
            "MainActivity Launchs : Application address: ${LaunchApplication.sApplication}"
        )
        ActivityRegistry.register(this)

        val isConfirmPolicy =
            PrivacyPolicyManager.InstanceHolder.instance
                .privatePolicyEnabled
        val aBTemplate =
            ServiceManager.getService(
                IABTestService::class.java
            )
        LogStringBuilder.appendAndLog(
            StringBuilder()
                .append("to show policy isConfirmPolicy")
                .append(isConfirmPolicy)
                .append(" ab test = "),
            aBTemplate.get(AbSdkTestSetting.instance, true) as String,
            "MainActivity"
        )

        // Without a confirmed policy, the splash screen opens and this activity finishes before
        // binding is inflated. Everything after the return is skipped.
        if (!isConfirmPolicy) {
            startActivity(
                Intent(
                    this,
                    SplashActivity::class.java
                )
            )
            finish()
            ActivityAgent.onTrace(
                "com.quasavex.assistantphone.global.main.MainActivity",
                "onCreate",
                false
            )
            return
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val intent = getIntent()
        if (intent != null) {
            val data = intent.data
            // Only hierarchical links have a host and path to match; a path not in this list
            // leaves pageCounter as it was.
            if (data != null && data.isHierarchical) {
                val path = "//${data.host}${data.path}"
                when (path) {
                    "//links.example/main/forum/rec" ->
                        H5ForumFragment.pageCounter = 0

                    "//links.example/main/forum/latest" ->
                        H5ForumFragment.pageCounter = 1

                    "//links.example/main/forum/area" ->
                        H5ForumFragment.pageCounter = 2
                }
            }
        }
        setupTabs(null)

        // View.post runs the foreground task on the UI thread after the root view is attached, so
        // after onCreate returns.
        binding.root.post(
            AppForegroundTask.instance
        )

        pendantHelper =
            HomePendantDelegate(
                binding.layoutPedantHome,
                this
            )

        // init() runs on every onCreate, including when ViewModelProvider returns an instance kept
        // from an earlier configuration.
        mainViewModel = ViewModelProvider(this)
            .get(MainActivityViewModel::class.java)
            .apply { init() }

        mineViewModel =
            ViewModelProvider(this)
                .get(MineViewModel::class.java)

        // Starts the tracker on tab 0; getTabName gives "" if the bar has no type for that index.
        CategoryTracker.setCurrentCategory(
            getTabName(0)
        )

        // The adapter may not have created fragment 0 yet; in that case, or if it is not a
        // PageTracker, the default category is used.
        val homeFragment = getFragmentAt(0)
        CategoryTracker.setPreviousCategory(
            if (homeFragment is PageTracker)
                (homeFragment as PageTracker)
                    .getEventParams().categoryName
            else
                CategoryTracker.defaultCategory
        )

        val userSession =
            UserSession.SingletonHolder.instance
        // Replaces any listener already set on the shared session singleton.
        userSession.sessionListener =
            LoginStateListener(this)
        // A user already signed in is shown on the My page from the start.
        if (userSession.isLoggedIn()) {
            mineViewModel?.updateUser(userSession.nickname, userSession.avatar, userSession.registerTimeStamp)
        }
        userSession.orgRoleListener =
            EmptyListener.instance

        val weakRef = WeakReference<Activity>(this)
        // The stored value is checked with as? Boolean, so a missing or non-boolean value does not
        // count as a first launch.
        val isFirst =
            MyApplication.getPref(
                "is_first_install_not_to_check_notification",
                true
            )
        if (isFirst as? Boolean == true) {
            // POST_NOTIFICATIONS is a runtime permission only from Android 13 on. The flag is
            // cleared on every version, so the request happens at most once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val ac =
                    weakRef.get() as? FragmentActivity
                ac?.let {
                    PermissionHelper.requestPermissions(
                        it,
                        EmptyPermissionCallback(),
                        "android.permission.POST_NOTIFICATIONS"
                    )
                }
            }
            MyApplication.putPref(
                "is_first_install_not_to_check_notification",
                false
            )
        }

        Logger.d(
            "MainActivity",
            "initViews: processIntent()"
        )
        val data = getIntent()
        if (data == null) {
            Logger.d(
                "MainActivity",
                "processIntent: empty intent"
            )
        } else {
            // Links go to the stargate push handler first; only links it declines are tried as
            // routes.
            data.data?.let { dataUri ->
                val isHandle =
                    ServiceManager.getService(
                        IStargateService::class.java
                    ).handleStargatePush(
                        data,
                        OpenUrlAction(this)
                    )
                if (!isHandle) {
                    if (handleRoute(dataUri)) {
                        Logger.i(
                            "MainActivity",
                            "initViews(), handleRoute: $dataUri"
                        )
                    }
                }
            }
        }

        // Reports the initial enter_tab event and starts the stay timer for the default tab.
        // reportEnterTab skips the event when currentIndex has no tab name.
        val tab = tabHelper?.config
            ?.defaultSelect
        tab?.let {
            reportEnterTab(
                currentIndex,
                it
            )
            CategoryTracker.markEnterTime(
                it.pageName
            )
        }

        statusBarHelper =
            WindowStyler(getWindow()).apply {
                setInsetsListener(
                    WindowInsetsListener(binding)
                )
            }

        ServiceManager.getService(
            IClipboardService::class.java
        ).init()
        StargateManager.initStargate(LaunchApplication.sApplication)

        // Posted so the foreground notice runs after the initStargate call above has returned.
        binding.root.post {
            StargateManager.onAppForeground()
        }

        // The listener holds the activity weakly; the subscription is cancelled in onDestroy.
        userSubscription =
            ServiceManager.getService(
                IPicoUserService::class.java
            ).subscribeEvent(
                UserEventListener(
                    WeakReference(this)
                )
            )

        // The marketing check runs only for a session that is already logged in when the activity
        // is created.
        if (userSession.isLoggedIn()) {
            startLifecycleTask()
        }

        userSession.userInfoListener =
            EmptyCallback.instance

        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.global.main.MainActivity",
            "onCreate",
            false
        )
    }

    /**
     * Fetches the clicked article's forum details asynchronously; ArticleInfoCallback receives the
     * result along with this activity and the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ArticleClickBean) {
        val itemId = event.itemId

        val callback =
            ArticleInfoCallback(this, event)
        val observer = ForumArticleObserver(callback)

        AppUtilsKt.subscribeAsync(
            AppUtilsKt.getForumDetail(itemId),
            observer
        )
    }

    /**
     * Back is consumed here. The first press shows a toast and arms the exit flag. A second press
     * before ResetFlagTask runs posts LoginEvent(3, "MainActivity_back") and finishes the
     * activity.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger.i(
                "MainActivity",
                "onKeyDown: 位置$currentIndex"
            )
            if (exit) {
                EventBus.getDefault().post(
                    LoginEvent(
                        3,
                        "MainActivity_back"
                    )
                )
                finish()
            } else {
                GlobalUIManager.showToast(
                    getString(
                        R.string.exit_press_again
                    ),
                    null,
                    null
                )
                exit = true
                // A Handler made without a looper uses the calling thread's looper, which is the
                // main thread here.
                Handler().postDelayed(
                    ResetFlagTask(this),
                    2000
                )
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the newest intent; routing then follows the same
        // order as in onCreate.
        setIntent(intent)

        intent?.data?.let { dataUri ->
            val isHandle =
                ServiceManager.getService(
                    IStargateService::class.java
                ).handleStargatePush(
                    intent,
                    OpenUrlAction(this)
                )
            if (isHandle) {
                return
            }
            if (handleRoute(dataUri)) {
                Logger.i(
                    "MainActivity",
                    "onNewIntent(), handleRoute: $dataUri"
                )
            }
        }
    }

    override fun onResume() {
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.global.main.MainActivity",
            "onResume",
            true
        )
        super.onResume()

        // Launches AppViewShowCoroutine in the view model's scope on each resume while logged in.
        mainViewModel?.let {
            if (UserSession.SingletonHolder.instance
                    .isLoggedIn()
            ) {
                it.viewModelScope.launch(block = AppViewShowCoroutine)
            }
        }

        ForbiddenChecker.ForbiddenCheckerHolder.INSTANCE.check()

        // Runs only while the user is not yet known to be an admin. Without a login it stays
        // false. Otherwise the user record is requested, and AdminStatusObserver handles the
        // reply.
        if (!AdminState.isAdmin) {
            val session =
                UserSession.SingletonHolder.instance
            if (!session.isLoggedIn()) {
                Logger.i(
                    "AdminChecker",
                    "not login, no need check admin."
                )
                AdminState.isAdmin = false
            } else {
                // runCatching absorbs exceptions thrown while building or subscribing the request;
                // the asynchronous result goes to the observer.
                runCatching {
                    val observable =
                        AppUtils2.createBbsService()
                            .userGet(
                                UserSession.getUserId()
                            )
                    AppUtilsKt.subscribeAsync(
                        observable,
                        AdminStatusObserver()
                    )
                }
            }
        }

        // The unread sport report popup is requested only while reportShown is false and the user
        // is logged in.
        if (!AnalyticsHolder.reportShown &&
            UserSession.SingletonHolder.instance
                .isLoggedIn()
        ) {
            val sportCallback =
                object : ResultCallback<SportReportNewest> {
                    override fun onSuccess(result: SportReportNewest) {
                        val newest =
                            result as SportReportNewest

                        // The dialog is shown only if the code is 200, the data and report are
                        // present, the report is unread and the activity is not finishing.
                        if (newest.getCode() == 200L) {
                            val data = newest.getData()
                            if (data != null) {
                                val reportData =
                                    data.getReport()
                                if (reportData != null &&
                                    !reportData.getReaded()
                                ) {
                                    val host: Activity =
                                        this@MainActivity
                                    if (!host.isFinishing()) {
                                        val dialog =
                                            PicoSportAlertDialog(
                                                host
                                            )
                                        dialog.setCancelable(
                                            false
                                        )

                                        val dismissListener =
                                            DismissPopupClickListener(
                                                dialog
                                            )
                                        val dismissButton =
                                            dialog.noButton
                                        dismissButton.setText(
                                            R.string.notice_close
                                        )
                                        dismissButton.setOnClickListener(
                                            dismissListener
                                        )

                                        val viewListener =
                                            ViewReportClickListener(
                                                dialog,
                                                host
                                            )
                                        val viewButton =
                                            dialog.yesButton
                                        viewButton.setText(
                                            R.string.notice_view_summary
                                        )
                                        viewButton.setOnClickListener(
                                            viewListener
                                        )

                                        dialog.setOnDismissListener(
                                            SportReportDismissListener(
                                                newest
                                            )
                                        )

                                        // Set before the dialog shows, so later resumes do not
                                        // request or show the popup again in this process.
                                        AnalyticsHolder.reportShown = true
                                        dialog.show()

                                        val analysis =
                                            AnalyticsHolder.analyticsService
                                        analysis?.onEventV3(
                                            "show_mobile_fit_transcript_popup",
                                            null
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // A failure is ignored and reportShown stays false, so the next resume tries
                    // again.
                    override fun onFailed(throwable: Throwable) {}
                }

            // Sends the device's country code and time zone id, for example "US" and
            // "America/New_York".
            DeviceHelper.subscribeSafely(
                SportUtils.getSportService()
                    .sportReportNewest(
                        true,
                        Locale.getDefault().getCountry(),
                        TimeZone.getDefault().getID()
                    ),
                sportCallback
            )
        }

        pendantHelper?.onTabChange(
            currentIndex == DEFAULT_INDEX
        )

        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.global.main.MainActivity",
            "onResume",
            false
        )
    }

    /**
     * Called by the bar when a tab is picked. It first closes page tracking for the old fragment
     * and opens it for the new one, then reports how long the old tab was shown. Friends is gated
     * on login, and only after that is the pager moved through selectTabIndex.
     */
    override fun onTabChange(
        fromIndex: Int,
        toIndex: Int,
        tab: MainTab
    ) {
        val fromFragment: Fragment? =
            fragmentAdapter?.findFragmentByIndex(fromIndex)
        val toFragment: Fragment? =
            fragmentAdapter?.findFragmentByIndex(toIndex)
        val lastTabType = getTabName(fromIndex)
        val currentTabType = tab.pageName

        val toIsPageTracker = toFragment is PageTracker

        // Taken from the destination fragment, not the one being left, and written as the previous
        // category further down.
        val lastCategory =
            if (toIsPageTracker)
                (toFragment as PageTracker)
                    .getEventParams().categoryName
            else
                CategoryTracker.defaultCategory

        Logger.d(
            "MainActivity",
            "onTabChange() called with: lastIndex = [$fromIndex], currentIndex = [$toIndex], tabType = $tab"
        )
        Logger.d(
            "MainActivity",
            "onTabChange() called with: switchInFragment = [$toFragment], switchOutFragment = [$fromFragment"
        )

        // Passes the destination's short name to the page being left; Friends and unknown pages
        // give "".
        if (fromFragment is PageTracker) {
            val name =
                when (toFragment) {
                    is MineComposeFragment -> "mine"
                    is StoreTabPage -> "store"
                    is H5ForumFragment -> "forum"
                    else -> ""
                }
            (fromFragment as PageTracker)
                .onLeavePage(name)
        }

        val defaultCategory =
            CategoryTracker.defaultCategory
        val referrerCategory =
            CategoryTracker.referrerCategory

        // The destination gets the referrer and default categories from before this change. Its
        // own category and tab name are set next, but the calls at the end of this method
        // overwrite them with currentTabType and lastCategory.
        if (toIsPageTracker) {
            (toFragment as PageTracker)
                .onEnterPage(
                    referrerCategory,
                    defaultCategory
                )
            CategoryTracker.setPreviousCategory(
                toFragment.getEventParams().categoryName
            )
            CategoryTracker.setCurrentCategory(
                toFragment.getEventParams().tabName
            )
        }

        // Starts the destination's timer only on a real change. On a same-index call, lastTabType
        // equals the destination, so its running timer is reported and removed below.
        if (fromIndex != toIndex) {
            CategoryTracker.markEnterTime(
                currentTabType
            )
        }

        val startTime=CategoryTracker.getEnterTime(lastTabType)
        // A positive start time means the last tab was being timed. Its entry is removed so the
        // same stay is not sent twice. For example, start 10000 and now 25000 gives a stay_time of
        // 15000 ms.
        if (startTime > 0) {
            if (lastTabType.isNotEmpty()) {
                CategoryTracker.enterTimes
                    .remove(lastTabType)
            }
            val stats = Bundle()
            if (!TextUtils.isEmpty(lastTabType)) {
                stats.putString(
                    "tab_name",
                    lastTabType
                )
            }
            val platform =
                ServiceManager.getService(
                    IPicoStoreService::class.java
                ).getDeviceNameForStoreTab()
            stats.putString(
                "pico_device_type",
                platform
            )
            stats.putLong(
                "stay_time",
                System.currentTimeMillis() - startTime
            )
            ServiceManager.getService(
                IPicoEventReporter::class.java
            ).send(
                "stay_tab",
                stats
            )
        }

        CategoryTracker.setCurrentCategory(
            currentTabType
        )
        CategoryTracker.setPreviousCategory(
            lastCategory
        )

        // Light status bar appearance draws dark status bar icons, for a light background behind
        // them.
        statusBarHelper?.controller
            ?.setAppearanceLightStatusBars(true)

        // Friends needs a login. The login flow starts and the method returns before the pager
        // moves. Whatever the outcome, onResult puts the bar back on the previous position. The
        // tracking above has already run by then.
        if (toFragment is FriendFragment) {
            val loginService =
                ServiceManager.getService(
                    IServiceLogin::class.java
                )
            if (!loginService.isUserLogin()) {
                loginService.startLogin(
                    object : LoginFlowResultListener {
                        override fun onLoginSuccess() {}

                        override fun onResult(
                            isSuccess: Boolean
                        ) {
                            tabHelper?.selectPosition(
                                fromIndex
                            )
                        }
                    }
                )
                return
            }
        }

        selectTabIndex(
            fromIndex,
            toIndex,
            tab
        )
    }

    /**
     * Returns "" for -1, for no tabHelper, or when the bar has no type at that index.
     */
    fun getTabName(index: Int): String {
        if (index != -1) {
            val type = tabHelper?.getTabType(index)
            type?.let { return it.pageName }
        }
        return ""
    }

    /**
     * Rebuilds the tabs, such as after a login change, and passes the current tab type as fromTab.
     */
    fun refreshTabs() {
        setupTabs(
            tabHelper?.getTabType(
                currentIndex
            )
        )
    }

    /**
     * Shows or hides the global loading indicator according to the event's flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SourceState) {
        LogStringBuilder.appendAndLog(
            StringBuilder()
                .append("onEvent: LoadingMainBean, show(")
                .append(event.enabled)
                .append(") from "),
            event.source,
            "MainActivity"
        )
        if (event.enabled) {
            GlobalUIManager.showLoading(
                Loading.Style.Default
            )
        } else {
            GlobalUIManager.hideLoading()
        }
    }

    /**
     * Sends enter_tab with the from and target tab names, the device type and a phone album flag,
     * then starts the target's stay timer. If the previous index has no name, nothing is sent and
     * no timer starts.
     */
    fun reportEnterTab(
        lastIndex: Int,
        targetTab: MainTab
    ) {
        val lastTabName = getTabName(lastIndex)
        if (TextUtils.isEmpty(lastTabName)) {
            return
        }

        val currentTabName = targetTab.pageName
        val params = Bundle()

        if (!TextUtils.isEmpty(lastTabName)) {
            params.putString(
                "from_tab",
                lastTabName
            )
        }
        if (currentTabName.isNotEmpty()) {
            params.putString(
                "tab_name",
                currentTabName
            )
        }

        val platform =
            ServiceManager.getService(
                IPicoStoreService::class.java
            ).getDeviceNameForStoreTab()
        params.putString(
            "pico_device_type",
            platform
        )

        val list =
            SettingsManager.obtain(
                ConnectSettings::class.java
            ).aioConfigItems()
        // Becomes 1 if any config item keyed "upload_phone_gallery" is supported by the selected
        // device's serial; otherwise it stays 0, and it is always 0 with no selected device.
        var supported = 0
        if (list != null) {
            for (item in list) {
                if (item.key == "upload_phone_gallery" &&
                    DeviceManager.loadSelectedDevice() != null &&
                    DeviceHelper.isDeviceSupported(
                        DeviceManager.loadSelectedDevice()!!
                            .sn,
                        item
                    )
                ) {
                    supported = 1
                }
            }
        }
        params.putInt(
            "is_show_phone_album",
            supported
        )

        ServiceManager.getService(
            ITracker::class.java
        ).track("enter_tab", params)

        Logger.d(
            "MainActivity",
            "reportEnterTabEvent,tabName.enter_tab: $currentTabName,fromTab:$lastTabName"
        )
        CategoryTracker.markEnterTime(
            currentTabName
        )
    }

    /**
     * Acts when fromIndex is -1 or the target differs from currentIndex. It jumps the pager
     * without animation and marks only the target fragment visible. enter_tab is reported against
     * the old currentIndex before currentIndex is updated.
     */
    fun selectTabIndex(
        fromIndex: Int,
        toIndex: Int,
        tab: MainTab
    ) {
        if (fromIndex == -1 || currentIndex != toIndex) {
            Logger.d(
                "MainActivity",
                "setIndexSelect fragment count " + allFragment.size
            )

            binding.viewPager.setCurrentItem(
                toIndex,
                false
            )

            for (i in allFragment.indices) {
                // Each position must already have a fragment in the adapter, or the !! throws.
                getFragmentAt(i)!!.userVisibleHint =
                    i == toIndex
            }

            reportEnterTab(
                currentIndex,
                tab
            )
            currentIndex = toIndex

            // The pendant is told whether the new tab is the first one.
            pendantHelper?.onTabChange(
                toIndex == 0
            )
        }
    }

    override fun getBottomBarHeight(): Int {
        // 0 until setupTabs has created the bar.
        return tabHelper?.height ?: 0
    }

    /**
     * Called when the React Native side does not handle back; it uses the platform's back
     * behaviour, so onKeyDown's double-press rule is not applied.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode,
            resultCode,
            data
        )
        // Forwards the result only to the fragment of the current tab.
        if (currentIndex != -1) {
            allFragment[currentIndex]
                .onActivityResult(
                    requestCode,
                    resultCode,
                    data
                )
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Undoes the registrations made in onCreate and removes any store parameter event still
        // waiting.
        ActivityRegistry.unregister(this)

        userSubscription?.let {
            it.cancel()
            userSubscription = null
        }

        StargateManager.unInitStargate()

        pendingParamsUpdate?.let {
            handler.removeCallbacks(it)
        }
        StoreTabFactory.INSTANCE.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UnReadMsg<Int>) {
        // A null count is ignored; otherwise the My tab's red dot shows for any count above zero.
        val count = event.getData() ?: return
        tabHelper?.showRedDot(
            MainTab.My,
            count > 0
        )
    }

    /** A saved nickname or profile picture: the My page shows the account as it now is. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserInfoEvent) {
        val userSession = UserSession.SingletonHolder.instance
        // The values are read from the session singleton, not from the event.
        mineViewModel?.updateUser(userSession.nickname, userSession.avatar, userSession.registerTimeStamp)
    }

    override fun onStart() {
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.global.main.MainActivity",
            "onStart",
            true
        )
        super.onStart()
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.global.main.MainActivity",
            "onStart",
            false
        )
    }

    override fun onStop() {
        super.onStop()
        // Forwards onStop to the pendant, if one exists.
        getPendant()?.onStop()
    }

    /**
     * Double taps on a tab are only logged.
     */
    override fun onTabDoubleClick(
        @NonNull tab: MainTab,
        isCheckBeforeClick: Boolean
    ) {
        Logger.d(
            "MainActivity",
            "onTabDoubleClick() called with: tabType = [$tab], isCheckBeforeClick = [$isCheckBeforeClick]"
        )
    }

    override fun onTabSingeClick(
        @NonNull tab: MainTab,
        isCheckBeforeClick: Boolean
    ) {
        Logger.d(
            "MainActivity",
            "onTabSingeClick() called with: tabType = [$tab], isCheckBeforeClick = [$isCheckBeforeClick]"
        )
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        ActivityAgent.onTrace(
            "com.quasavex.assistantphone.global.main.MainActivity",
            "onWindowFocusChanged",
            true
        )
        super.onWindowFocusChanged(hasFocus)
    }

    fun getFragmentAt(index: Int): Fragment? {
        return fragmentAdapter?.findFragmentByIndex(index)
    }

    /**
     * Keeps the bar in step with the pager when the user swipes between pages.
     */
    inner class MyOnPageChangeListener :
        ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, offset: Float, pixels: Int) {}

        override fun onPageSelected(position: Int) {
            // Selects the swiped-to position on the bar; does nothing before tabHelper exists.
            tabHelper?.selectPosition(position)
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }
}
