/*
 * Bootstraps the app process and offers a small preference store. attachBaseContext sets the
 * test-mode defaults and restores the cached test mode. onCreate first runs TTPush.init. In the
 * main process it then builds the WebView User-Agent, sets up the router and brings up React
 * Native. It then writes screen metadata, registers lifecycle trackers and sets up PIA and the
 * hybrid container. onAgree does the consent-gated setup: login, tracking, services and IM.
 * onCreate calls it directly when the privacy policy is already enabled, and PrivacyPolicyManager
 * reaches it later through the listener. The companion's getPref/putPref rely on appContext, which
 * is only set during onCreate.
 */
package com.quasavex.assistantphone.base

import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.StrictMode
import android.text.TextUtils
import android.webkit.WebSettings
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.ProcessLifecycleOwner
import app.assistant.browser.web.agent.UserAgentHolder
import app.forum.support.ForbiddenChecker
import app.forum.support.ForumPostEditInterceptor
import app.spark.debug.HybridInitializer
import app.assistant.feature.hybrid.prefetch.DynamicConfig
import app.assistant.feature.hybrid.task.BackgroundInitTask
import app.media.helpers.HandleHolder
import app.assistant.feature.hybrid.web.pia.PiaLazyInitTask
import app.assistant.feature.hybrid.web.pia.PiaMetricObserver
import app.assistant.feature.hybrid.web.pia.PiaRetrofitFactory
import app.assistant.feature.hybrid.web.pia.PiaSettingsProvider
import app.assistant.feature.hybrid.web.pia.PiaWorkerUserAgentFactory
import app.assistant.feature.hybrid.web.router.interceptor.SslocalInterceptor
import app.assistant.feature.rn.host.ReactHost
import app.assistant.feature.rn.host.ReactLogHandler
import app.im.dispatch.ImDataDispatcher as IMDataDispatcherForRNPage
import app.bootstrap.BdtrackerReceiver
import app.bootstrap.ImLogoutCallback
import app.bootstrap.LoginSuccessHandler
import app.bootstrap.LogoutHandler
import app.bootstrap.MrcToastHandler
import app.bootstrap.ProcessManager
import app.bootstrap.PushClickHandler
import app.bootstrap.TestModeManager
import app.bootstrap.UserLoginHandler
import app.assistant.platform.bootstrap.context.AppContextHolder
import com.quasavex.assistantphone.gecko.GeckoManager
import app.bridge.JsBridgeApi
import app.lifecycle.ActivityLifecycleTracker
import app.policy.PrivacyPolicyManager
import app.prefs.PrefsManager
import app.bootstrap.UserSession
import account.session.ProcessUtils
import app.ui.base.util.screen.ActivityUtils
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.applog.AppLog
import com.bytedance.common.utility.concurrent.ThreadPlus
import com.bytedance.lynx.hybrid.HybridKit
import com.bytedance.lynx.hybrid.init.LynxKitBase
import com.bytedance.lynx.hybrid.prefetch.PrefetchManager
import com.bytedance.lynx.hybrid.prefetch.bridge.GetPrefetchResultMethodIDL
import com.bytedance.lynx.hybrid.prefetch.worker.WorkerEnv
import com.bytedance.mediachooser.MediaChooser
import com.bytedance.android.gaia.activity.slideback.ActivityStack
import com.bytedance.mpaas.app.AppInfo
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.mpaas.applog.IBdtrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.pia.core.api.PiaEnv
import com.bytedance.picovr.apilayer.login.IServiceLogin
import com.bytedance.picovr.apilayer.stargate.IStargateService
import com.bytedance.picovr.apilayer.user.IPicoUserService
import com.bytedance.quasavex.design.GlobalUIManager
import com.bytedance.picovr.host.ApiInitializer
import com.bytedance.picovr.stargate.handlers.DialogCommand
import com.bytedance.picovr.stargate.handlers.StorePayCommand
import com.bytedance.picovr.toplayer.main.tabs.PageStayActivityLifecycle
import com.bytedance.quasavex.toplayer.main.tabs.bottomnav.BottomNavThemePreLoader
import com.bytedance.push.TTPush
import com.bytedance.router.SmartRouter
import com.bytedance.sdk.xbridge.registry.core.XBridge
import com.bytedance.vmsdk.worker.JsWorker
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.soloader.SoLoader
import com.quasavex.app.fundation.service.interfaces.IUserStateManager
import com.quasavex.assistant.im.service.IImCoreService
import com.quasavex.assistantphone.abtest.IABTestService
import com.quasavex.assistantphone.connect.features.uploadgallery.utils.AppStateHolderForConnect
import com.quasavex.assistantphone.global.R
import com.quasavex.assistantphone.ocr.IOcrService
import com.quasavex.mrc.business.utils.MrcAssetsInterceptor
import com.quasavex.mrc.business.utils.MrcEntryInterceptor
import reactlib.core.runtime.config.ReactNativeSwitches

/**
 * Implements PolicyListener so PrivacyPolicyManager can trigger onAgree, and ReactApplication so
 * React Native code can get the host through getReactNativeHost.
 */
class MyApplication : LaunchApplication(), PrivacyPolicyManager.PolicyListener, ReactApplication {

    companion object {
        @JvmField
        val TAG: String = MyApplication::class.java.simpleName
        /**
         * Assigned in onCreate. If getPref or putPref has to create PrefsManager before that,
         * reading it throws UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context

        @JvmStatic
        fun getPref(key: String, default: Any?): Any? {
            // Creates the shared PrefsManager on first use with the application context, so both
            // getPref and putPref work with the same instance.
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager(appContext.applicationContext)
            }
            val prefsManager = PrefsManager.instance!!
            val preferences = prefsManager.preferences
            return when (default) {
                is String -> preferences.getString(key, default)
                is Int -> preferences.getInt(key, default)
                is Boolean -> preferences.getBoolean(key, default)
                is Float -> preferences.getFloat(key, default)
                is Long -> preferences.getLong(key, default)
                else -> preferences.getString(key, null)
            }
        }

        @JvmStatic
        fun putPref(key: String, value: Any) {
            if (PrefsManager.instance == null) {
                PrefsManager.instance = PrefsManager(appContext.applicationContext)
            }
            val prefsManager = PrefsManager.instance!!
            val editor = prefsManager.editor
            when (value) {
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Long -> editor.putLong(key, value)
                else -> editor.putString(key, value.toString())
            }
            // commit is called once, after exactly one put has been queued on the editor.
            editor.commit()
        }
    }

    /**
     * Created only by the main-process branch of onCreate, so in other processes
     * getReactNativeHost keeps returning null.
     */
    private var reactNativeHost: ReactHost? = null

    /**
     * Runs before onCreate, so the test-mode settings and the restored cache are in place before
     * any later startup code runs.
     */
    public override fun attachBaseContext(base: Context) {

        super.attachBaseContext(base)

        // The defaults are assigned before the two log lines so that the logged mode and env
        // reflect them.
        TestModeManager.application = this
        TestModeManager.verboseLogging = false
        TestModeManager.defaultTestMode = 0
        TestModeManager.defaultRunModeEnv = "prod"

        Logger.i(TAG, "API mode " + TestModeManager.getTestMode())
        Logger.i(TAG, "API env " + TestModeManager.runModeEnv)

        AppContextHolder.application = LaunchApplication.sApplication
        AppContextHolder.iconRes = R.mipmap.ic_launcher

        // 读取保存的测试模式
        if (TestModeManager.cachedTestMode == -1) {
            // A cached value of -1 means nothing has been restored yet. If the stored key is
            // absent or the application is null, the mode falls back to defaultTestMode, which is
            // 0 here.
            val preferences = TestModeManager.application?.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE)
            TestModeManager.cachedTestMode =
                preferences?.getInt("key_test_mode", TestModeManager.defaultTestMode) ?: TestModeManager.defaultTestMode
        }
    }

    /**
     * Does nothing unless UserSession reports a logged-in user. initIM runs before imLogin on the
     * same service.
     */
    fun initIm() {
        if (UserSession.SingletonHolder.instance.isLoggedIn) {
            val applicationContext = applicationContext
            ServiceManager.getService(IImCoreService::class.java).initIM(applicationContext)
            ServiceManager.getService(IImCoreService::class.java).imLogin()
        }
    }

    /**
     * Runs from onCreate when the policy is already enabled, and otherwise as the PolicyListener
     * callback. The login-service init, Gecko and AppLog start run in every process that reaches
     * here, while everything after the process check runs only in the main process.
     */
    override fun onAgree() {
        Logger.d(TAG, "onAgree()")
        ServiceManager.getService(IServiceLogin::class.java).init(this, AppInfo.getInstatnce().channel, R.mipmap.ic_launcher)

        GeckoManager.instance.init(LaunchApplication.sApplication)
        AppLog.start()
        // A null tracker service is logged, and the safe call then skips the data listener
        // registration.
        val bdtrackerService = ServiceManager.getService(IBdtrackerService::class.java)
        Logger.d(TAG, "appLogService is null: " + (bdtrackerService == null))
        bdtrackerService?.registerDataListener(BdtrackerReceiver(this@MyApplication))
        val processManager = ProcessManager.SingletonHolder.instance
        // Application.getProcessName exists only from API 28 (P), so older devices fall back to
        // ProcessManager's lookup.
        val myPidSafe = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            processManager.getCurrentProcessName(this@MyApplication)
        }
        // TextUtils.equals returns false rather than throwing when the process name is null, so an
        // unknown name counts as not the main process.
        val equalsMainProcess = TextUtils.equals(myPidSafe, this@MyApplication.packageName)
        if (equalsMainProcess) {
            val stargateService = ServiceManager.getService(IStargateService::class.java)
            stargateService.registerCommandHandler(StorePayCommand.INSTANCE)
            stargateService.registerCommandHandler(DialogCommand.INSTANCE)
            // The worker, prefetch config and prefetch bridge method are set up only when
            // LynxKitBase already has a context; otherwise this block is skipped.
            LynxKitBase.getContext()?.let {
                WorkerEnv.setApplicationContext(it)
                JsWorker.initialize()
                PrefetchManager.registerConfig(DynamicConfig())
                XBridge.registerIDLMethod(GetPrefetchResultMethodIDL::class.java)
            }

            ServiceManager.getService(IABTestService::class.java).init(this@MyApplication)

            ThreadPlus.submitRunnable(BackgroundInitTask())

            SmartRouter.addInterceptor(ForumPostEditInterceptor())

            registerActivityLifecycleCallbacks(PageStayActivityLifecycle.getInstance())

            HandleHolder.impl = JsBridgeApi.InstanceHolder.instance

            MediaChooser.init(this@MyApplication)

            // A user who is already logged in is handled right away through onUserLogin, and the
            // listeners then cover later login and logout events.
            ServiceManager.getService(IServiceLogin::class.java).let {
                if (it.isUserLogin) {
                    this@MyApplication.onUserLogin(it.userId)
                }
                it.addLoginListener(UserLoginHandler(this@MyApplication, it))
                it.addLogoutListener(LogoutHandler(this@MyApplication))
            }

            GlobalUIManager.init(this)

            ServiceManager.getService(IOcrService::class.java).init()

            // IM setup and the RN dispatcher's conversation and message callbacks are registered
            // only if a user is logged in at this moment. LoginSuccessHandler is added for logins
            // that come afterwards.
            ServiceManager.getService(IServiceLogin::class.java)?.let {
                if (it.isUserLogin) {
                    initIm()
                    Logger.i("IMDataDispatchForRNPage", "startListen")
                    IMDataDispatcherForRNPage.conversationService.registerCallback(IMDataDispatcherForRNPage.conversationCallback)
                    IMDataDispatcherForRNPage.messageService.registerCallback(IMDataDispatcherForRNPage.messageCallback)
                }
                it.addLogoutListener(ImLogoutCallback.instance)
                it.addLoginListener(LoginSuccessHandler(this@MyApplication, it))
            }

            BottomNavThemePreLoader.preload(this@MyApplication)
        }
    }

    /**
     * TTPush.init runs before super.onCreate. When it returns false, isInMainProcess is true and
     * onCreate ends right after super.onCreate, skipping all the setup below.
     */
    override fun onCreate() {
        val isInMainProcess = !TTPush.init(this)
        super.onCreate()

        if (isInMainProcess) return

        if (ProcessUtils.isMainProcess(this)) {
            // 初始化User-Agent
            val appName = "quasavex_assistant_overseas"
            var defaultUserAgent: String
            try {
                // Both a null or empty result and any thrown Throwable end with the same fixed
                // fallback string, so the suffixes below always have a base to append to.
                defaultUserAgent = WebSettings.getDefaultUserAgent(this) ?: ""
                if (defaultUserAgent.isEmpty()) {
                    defaultUserAgent = "Mozilla/5.0 (Linux; Android)"
                }
            } catch (e: Throwable) {
                Logger.e("UserAgentUtils", "initializeUserAgent:${e.message}")
                defaultUserAgent = "Mozilla/5.0 (Linux; Android)"
            }
            val appPackageName = packageName
            val osVersion = Build.VERSION.RELEASE
            // Reads this app's own package info, from which the version code (as a long) and the
            // version name go into the User-Agent.
            val packageInfo = packageManager.getPackageInfo(packageName, 0)
            val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo)
            val versionName = packageInfo.versionName
            // The result is, for example, "<default UA> AppName/quasavex_assistant_overseas
            // AppVersion/1.2.0 AppVersionCode/120 Package/<package> SystemType/Android
            // OSVersion/13".
            UserAgentHolder.userAgent = StringBuilder().apply {
                append(defaultUserAgent)
                append(" AppName/$appName")
                append(" AppVersion/$versionName")
                append(" AppVersionCode/$versionCode")
                append(" Package/$appPackageName")
                append(" SystemType/Android")
                append(" OSVersion/$osVersion")
            }.toString()

            // 初始化路由
            SmartRouter.init(applicationContext)

            // The sslocal interceptor is added before the Mrc interceptors. "sslocal" is also
            // registered as an extra scheme next to the configured one.
            SmartRouter.addInterceptor(SslocalInterceptor(applicationContext))
            SmartRouter.configRouter("pico318091").withOtherSchemes("sslocal")
            SmartRouter.addInterceptor(MrcAssetsInterceptor())
            SmartRouter.addInterceptor(MrcEntryInterceptor(MrcToastHandler(this)))

            // 初始化RN
            if (reactNativeHost == null) {
                // The null check keeps a single ReactHost for the process.
                reactNativeHost = ReactHost(this)
            }

            com.facebook.react.util.Logger.setLogLevel(3)
            com.facebook.react.util.Logger.registerLogHandler(ReactLogHandler())
            // SoLoader is initialized before the React Native switches mark RN as initialized.
            SoLoader.init(this, false)
            ReactNativeSwitches.logEnabled = false
            ReactNativeSwitches.initialized = true

            ProcessLifecycleOwner.get().lifecycle.addObserver(AppStateHolderForConnect.instance)
        }

        // 屏幕宽高比，写入 android.max_aspect
        val activityContext = "" + ActivityUtils.getScreenHeight().toDouble() / ActivityUtils.getScreenWidth()

        // The looked-up info serves only the null check below: a failed lookup prints the stack
        // trace and then fails startup with IllegalArgumentException.
        var ai: ApplicationInfo? = null
        try {
            ai = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        if (ai == null) {
            throw IllegalArgumentException(" get application info = null ")
        }
        // The height/width ratio string is written into applicationInfo's metadata, and the write
        // is skipped when that metadata is null. For example, 2400/1080 gives
        // "2.2222222222222223".
        applicationInfo.metaData?.putString("android.max_aspect", activityContext)

        registerActivityLifecycleCallbacks(ActivityLifecycleTracker.SingletonHolder.INSTANCE)

        val mCurrentProcessId = android.os.Process.myPid()
        // Records this process's pid in ProcessManager's shared pids collection.
        ProcessManager.SingletonHolder.instance.pids.add(mCurrentProcessId)

        appContext = this

        val mPrivacyPolicyManager = PrivacyPolicyManager.InstanceHolder.instance
        // The listener is set before the enabled check below, so agreeing later still reaches
        // onAgree.
        mPrivacyPolicyManager.listener = this

        PiaEnv.Default.apply {
            PiaEnv.Default.setApplicationContext(LaunchApplication.sApplication)
            setSettingsProvider(PiaSettingsProvider())
            setWorkerUserAgentFactory(PiaWorkerUserAgentFactory.instance)
            // The PiaRetrofitFactory constructor reference is passed as the factory, so PIA
            // creates the instances itself.
            setRetrofitFactory(::PiaRetrofitFactory)
            registerPiaMetricObserver(PiaMetricObserver.instance)
            setLazyInitializeTask(PiaLazyInitTask.instance)
        }

        // 混合容器的初始化
        HybridKit.init(LaunchApplication.sApplication)
        // The hybrid initializer runs after HybridKit.init, and both run before ApiInitializer.
        HybridInitializer.instance.init()
        ActivityStack.init(this)
        ActivityUtils.init(this)

        ApiInitializer.init()

        // A VmPolicy built without any detect calls checks nothing and replaces whatever VM policy
        // was set before.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())

        // If the policy is already enabled, the consent-gated setup runs now, after PIA, the
        // hybrid kit and ActivityUtils have been set up.
        if (mPrivacyPolicyManager.privatePolicyEnabled) {
            onAgree()
        }

        // The push click listener is registered last, after TTPush.init at the start of onCreate.
        TTPush.setPushItemClickListener(PushClickHandler.instance)
    }

    /**
     * Runs the forbidden check, then forwards userId to the AB-test service. The user service and
     * state manager are notified only when ServiceManager returns them as non-null, which it does
     * not check for the AB-test service.
     */
    fun onUserLogin(userId: String) {
        ForbiddenChecker.ForbiddenCheckerHolder.INSTANCE.check()
        ServiceManager.getService(IABTestService::class.java).onLogin(userId)
        if (ServiceManager.getService(IPicoUserService::class.java) != null)
            ServiceManager.getService(IPicoUserService::class.java).onLogin(userId)
        if (ServiceManager.getService(IUserStateManager::class.java) != null)
            ServiceManager.getService(IUserStateManager::class.java).onLogin(userId)
    }

    /**
     * Returns null in non-main processes and before onCreate has created the host.
     */
    override fun getReactNativeHost(): ReactNativeHost? {
        return reactNativeHost
    }
}
