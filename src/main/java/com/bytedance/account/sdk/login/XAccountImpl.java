/*
 * Implements the account SDK's public entry point as a lazily created, process-wide singleton that
 * forwards most calls to other components. Listener add and remove calls go to the
 * XAccountFlowManager singleton, and error responses go to RequestErrorHandler. Each start method
 * checks its arguments, then hands the stored Context and config to the matching flow class. init
 * stores the InitParams globally, fills static state in SdkRuntime, TuringManager, AccountEventHub
 * and AccountSession, and then sets up a TokenWorker with a token-sharing config. mContext is set
 * only in init, so start methods and setCustomUiConfig called before it receive a null Context.
 */
package com.bytedance.account.sdk.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.bytedance.account.sdk.login.config.ChangeMobileFlowConfig;
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.config.RegisterFlowConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.listener.BindMobileFlowListener;
import com.bytedance.account.sdk.login.listener.CommonFlowListener;
import com.bytedance.account.sdk.login.listener.LoginFlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;
import com.bytedance.account.sdk.login.manager.XAccountFlowManager;
import com.bytedance.account.sdk.login.manager.flow.BindMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.ChangeMobileFlow;
import com.bytedance.account.sdk.login.manager.flow.ChangePasswordFlow;
import com.bytedance.account.sdk.login.manager.flow.LoginFlow;
import com.bytedance.account.sdk.login.manager.flow.RegisterFlow;
import com.bytedance.account.sdk.login.manager.handle.HandlerCallback;
import com.bytedance.account.sdk.login.manager.handle.RequestErrorHandler;
import com.bytedance.account.sdk.login.model.RequestInterceptParams;
import com.bytedance.account.sdk.login.util.LogWrapper;
import com.bytedance.account.sdk.login.util.MobileOneLoginHelper;
import com.bytedance.applog.AppLog;
import com.bytedance.bdturing.BdTuring;
import com.bytedance.bdturing.BdTuringConfig;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.sdk.account.api.BDAccountEvent;
import com.bytedance.sdk.account.api.BDAccountEventListener;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.sdk.account.platform.api.IAccountSettingsService;
import com.bytedance.sdk.account.platform.api.IAuthorizeMonitorService;
import com.bytedance.sdk.account.platform.base.AuthorizeFramework;

import app.account.login.DefaultAccountListener;
import app.account.login.EventLogger;
import app.account.login.HostConfig;
import app.account.login.TTNetHttpClient;
import app.account.login.TuringSession;
import lib.core.account.CacheEntry;
import lib.core.account.service.registry.ServiceRegistry;
import lib.core.account.service.registry.api.AccountServiceType;
import sdk.account.passport.impl.AccountDelegateImpl;
import lib.core.account.setup.AccountEventHub;
import lib.core.account.setup.AccountEventListener;
import lib.core.account.setup.AuthorizeMonitorImpl;
import sdk.account.passport.impl.LogSink;
import lib.core.account.setup.SdkRuntime;
import lib.core.account.setup.TokenInterceptorFactory;
import lib.core.account.setup.TuringManager;
import lib.core.account.setup.event.EventListener;
import lib.core.account.setup.turing.TuringDelegate;
import account.session.AccountSession;
import account.session.ProcessUtils;
import lib.core.account.token.TokenShareConfig;
import lib.core.account.token.TokenWorker;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;

/**
 * Also implements BDAccountEventListener so that init can register this instance and have account
 * events trigger the secret-phone pre-fetch.
 */
public class XAccountImpl implements XAccount, BDAccountEventListener {

  private static final String TAG = "XAccountImpl";

  /**
   * Taken from the HostConfig inside the init params' cache entry and passed to every flow and to
   * UiConfigEntity.parse; it stays null until init runs with a non-null cache entry.
   */
  private Context mContext;
  /**
   * Must be volatile for the double-checked locking in getInstance, so other threads never see a
   * reference to a partly constructed object.
   */
  private static volatile XAccount sXAccount;
  /**
   * Created on the first preGetSecretPhone call and reused by every later call.
   */
  private MobileOneLoginHelper mMobileOneLoginHelper;

  /**
   * Private, so getInstance is the only way to obtain an instance.
   */
  private XAccountImpl() {
  }

  /**
   * The first null check skips the lock once the instance exists. The second check, inside the
   * lock, stops two threads that both passed the first check from each creating an instance.
   */
  public static XAccount getInstance() {
    if (sXAccount == null) {
      synchronized (XAccountImpl.class) {
        if (sXAccount == null) {
          sXAccount = new XAccountImpl();
        }
      }
    }
    return sXAccount;
  }

  @Override
  public void addBindMobileFlowListener(BindMobileFlowListener listener) {
    XAccountFlowManager.getInstance().addBindMobileFlowListener(listener);
  }

  @Override
  public void addChangeMobileFlowListener(CommonFlowListener listener) {
    XAccountFlowManager.getInstance().addChangeMobileFlowListener(listener);
  }

  @Override
  public void addChangePasswordFlowListener(CommonFlowListener listener) {
    XAccountFlowManager.getInstance().addChangePasswordFlowListener(listener);
  }

  @Override
  public void addLoginFlowListener(LoginFlowListener listener) {
    XAccountFlowManager.getInstance().addLoginFlowListener(listener);
  }

  @Override
  public void addRegisterFlowListener(CommonFlowListener listener) {
    XAccountFlowManager.getInstance().addRegisterFlowListener(listener);
  }

  @Override
  public AccountFlowController getCurrentFlowController() {
    return XAccountFlowManager.getInstance().getCurrentFlowController();
  }

  @Override
  public void handleErrorResponse(final RequestInterceptParams params, Map<String, String> headers) {
    // This overload passes a null callback, so the handler runs without reporting back to the
    // caller.
    RequestErrorHandler.getHandler().handle(params, headers, null);
  }

  @Override
  public void handleErrorResponse(RequestInterceptParams params, Map<String, String> headers, HandlerCallback callback) {
    RequestErrorHandler.getHandler().handle(params, headers, callback);
  }

  @Override
  public void onReceiveAccountEvent(BDAccountEvent bdAccountEvent) {
    if (bdAccountEvent != null) {
      // Only events of type 1 start the pre-fetch; null events and all other types are ignored.
      if (bdAccountEvent.type == 1) {
        preGetSecretPhone();
      }
    }
  }

  @Override
  public void preGetSecretPhone() {
    if (mMobileOneLoginHelper == null) {
      mMobileOneLoginHelper = new MobileOneLoginHelper();
    }
    mMobileOneLoginHelper.preGetSecretPhone();
  }

  @Override
  public void removeBindMobileFlowListener(BindMobileFlowListener listener) {
    XAccountFlowManager.getInstance().removeBindMobileFlowListener(listener);
  }

  @Override
  public void removeChangeMobileFlowListener(CommonFlowListener listener) {
    XAccountFlowManager.getInstance().removeChangeMobileFlowListener(listener);
  }

  @Override
  public void removeChangePasswordFlowListener(CommonFlowListener listener) {
    XAccountFlowManager.getInstance().removeChangePasswordFlowListener(listener);
  }

  @Override
  public void removeLoginFlowListener(LoginFlowListener listener) {
    XAccountFlowManager.getInstance().removeLoginFlowListener(listener);
  }

  @Override
  public void removeRegisterFlowListener(CommonFlowListener listener) {
    XAccountFlowManager.getInstance().removeRegisterFlowListener(listener);
  }

  @Override
  public void setAreaCodeData(String areaCodeData) {
    InitParams.getCurrentParams().mAreaCodeData = areaCodeData;
  }

  @Override
  public void setCustomUiConfig(String configStr) {
    // Parsing uses mContext, so calling this before init passes a null Context to
    // UiConfigEntity.parse.
    InitParams.getCurrentParams().mCustomUiConfig = UiConfigEntity.parse(mContext, configStr);
  }

  @Override
  public AccountFlowController startBindMobile() {
    return startBindMobile(CommonFlowConfig.getDefault());
  }

  @Override
  public AccountFlowController startBindMobile(CommonFlowConfig bindMobileFlowConfig) {
    // A null config is logged and yields null instead of a controller, so callers of any start
    // method must handle a null result.
    if (bindMobileFlowConfig == null) {
      LogWrapper.error(TAG, "startBindMobile, bindMobileFlowConfig == null");
      return null;
    }
    return BindMobileFlow.startBindMobile(mContext, bindMobileFlowConfig);
  }

  @Override
  public AccountFlowController startChangeMobile() {
    return startChangeMobile(ChangeMobileFlowConfig.getDefault());
  }

  @Override
  public AccountFlowController startChangeMobile(ChangeMobileFlowConfig changeMobileFlowConfig) {
    if (changeMobileFlowConfig == null) {
      LogWrapper.error(TAG, "startChangeMobile, changeMobileFlowConfig == null");
      return null;
    }
    return ChangeMobileFlow.startChangeMobile(mContext, changeMobileFlowConfig);
  }

  @Override
  public AccountFlowController startChangeMobile(String verifyTicket) {
    return startChangeMobile(verifyTicket, ChangeMobileFlowConfig.getDefault());
  }

  @Override
  public AccountFlowController startChangeMobile(String verifyTicket, ChangeMobileFlowConfig changeMobileFlowConfig) {
    // TextUtils.isEmpty rejects both null and an empty string. The ticket is checked before the
    // config, so when both are bad only the ticket error is logged.
    if (TextUtils.isEmpty(verifyTicket)) {
      LogWrapper.error(TAG, "startChangeMobile, verifyTicket == null");
      return null;
    }
    if (changeMobileFlowConfig == null) {
      LogWrapper.error(TAG, "startChangeMobile, changeMobileFlowConfig == null");
      return null;
    }
    return ChangeMobileFlow.startChangeMobile(mContext, verifyTicket, changeMobileFlowConfig);
  }

  @Override
  public AccountFlowController startChangePassword() {
    return startChangePassword(CommonFlowConfig.getDefault());
  }

  @Override
  public AccountFlowController startChangePassword(CommonFlowConfig changePasswordFlowConfig) {
    if (changePasswordFlowConfig == null) {
      LogWrapper.error(TAG, "startChangePassword, changePasswordFlowConfig == null");
      return null;
    }
    return ChangePasswordFlow.startChangePassword(mContext, changePasswordFlowConfig, null);
  }

  @Override
  public AccountFlowController startLogin() {
    return startLogin(LoginFlowConfig.getDefault());
  }

  @Override
  public AccountFlowController startLogin(LoginFlowConfig loginFlowConfig) {
    if (loginFlowConfig == null) {
      LogWrapper.error(TAG, "startLogin, loginFlowConfig == null");
      return null;
    }
    return LoginFlow.startLogin(mContext, loginFlowConfig);
  }

  @Override
  public AccountFlowController startRegister() {
    return startRegister(RegisterFlowConfig.getDefault());
  }

  @Override
  public AccountFlowController startRegister(RegisterFlowConfig registerFlowConfig) {
    if (registerFlowConfig == null) {
      LogWrapper.error(TAG, "start register, registerFlowConfig == null");
      return null;
    }
    return RegisterFlow.startRegister(mContext, registerFlowConfig);
  }

  @Override
  public void init(InitParams initParams) {
    // A null argument is ignored silently and leaves all state from any earlier init in place.
    if (initParams == null) {
      return;
    }
    // Stored before any step that can throw, so the current params reflect this call even if setup
    // fails further down.
    InitParams.sCurrentParams = initParams;
    CacheEntry cacheEntry = initParams.getTtAccountConfig();
    if (cacheEntry != null) {
      // The cast assumes the cache entry is a HostConfig; any other CacheEntry subtype causes a
      // ClassCastException here.
      mContext = ((HostConfig) cacheEntry).context;
    }
    Handler handler = SdkRuntime.handler;

    // All SDK wiring in this block runs only when a cache entry is supplied. Without one, only the
    // token-sharing and pre-fetch steps below run, and they rely on state left by an earlier init.
    if (cacheEntry != null) {
      SdkRuntime.config = cacheEntry;
      // The settings service is registered on every init with a cache entry. The monitor service
      // is registered only when none exists yet, so an implementation registered earlier is kept.
      AuthorizeFramework.registerService(
          IAccountSettingsService.class,
          BDAccountDelegateInner.getSettingsInstance(
              ((HostConfig)SdkRuntime.getConfig()).context));
      if ((IAuthorizeMonitorService)
          AuthorizeFramework.getService(IAuthorizeMonitorService.class) == null) {
        AuthorizeFramework.registerService(
            IAuthorizeMonitorService.class, new AuthorizeMonitorImpl());
      }
      // The session is built from the HostConfig env and installed as the TuringManager delegate;
      // its environment later becomes the channel in the BdTuring config.
      TuringSession turing =
        new TuringSession(((HostConfig)SdkRuntime.config).env);
      TuringManager.getInstance().delegate = turing;
      TuringDelegate turingDelegate = TuringManager.getInstance().delegate;
      if (turingDelegate != null) {
        Context context = ((HostConfig)SdkRuntime.getConfig()).context;
        // Combines the app id, name and version from AppInfo, the device and install ids from
        // AppLog, and the default locale's language code, with a fixed region type.
        BdTuringConfig config = new BdTuringConfig.Builder()
            .appId(AppInfo.getInstatnce().getAid())
            .appName(AppInfo.getInstatnce().getAppName())
            .appVersion(AppInfo.getInstatnce().getVersionName())
            .language(Locale.getDefault().getLanguage())
            .channel(turing.environment)
            .deviceId(AppLog.getDid())
            .installId(AppLog.getIid())
            .regionType(
                BdTuringConfig.RegionType.REGION_SINGAPOER)
            .httpClient(new TTNetHttpClient())
            .eventClient(EventLogger.INSTANCE)
            .build(context);
        // The initialised BdTuring instance is kept on the session object that was installed as
        // the delegate above.
        turing.turing = BdTuring.getInstance().init(config);
      } else {
        throw new RuntimeException(
            "please implement IBdTruing interface correctly");
      }
      // Replaces any listener already held by the AccountEventHub singleton with a new
      // DefaultAccountListener.
      AccountEventHub.getInstance().listener = new DefaultAccountListener();
      EventListener listener =
          AccountEventHub.getInstance().listener;
      Context context =
          ((HostConfig)SdkRuntime.getConfig()).context;
      try {
        // The class is looked up by name at runtime. If it is absent, the exception is caught and
        // printed and init continues without that interceptor; invoke with a null target works
        // only for a static method.
        Class<?> klass =
            Class.forName("com.ss.android.account.token.TTTokenUtils");
        klass.getMethod("addTokenInterceptor").invoke(null);
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Runs only after SdkRuntime.config, the authorize services, the Turing delegate and the
      // event listener have all been set above.
      SdkRuntime.initSdk();
      // The interceptor factory's result is registered in ServiceRegistry under
      // AccountServiceType.
      ServiceRegistry.register(AccountServiceType.class,
          TokenInterceptorFactory.create());
      // Message 2001 is queued only in the main process, with a 60000 ms (one minute) delay, on
      // the shared SdkRuntime handler.
      if (ProcessUtils.isMainProcess(
              ((HostConfig)SdkRuntime.config).context)) {
        SdkRuntime.handler.sendEmptyMessageDelayed(2001, 60000);
      }
      // Both objects are built from the same cache entry. Setting the delegate here is what lets
      // the delegate check further down pass on the first init.
      AccountSession.delegate = new AccountDelegateImpl(cacheEntry);
      AccountSession.listener = new AccountEventListener(cacheEntry);
      // The started flag simply mirrors whether the host config reports a test environment.
      AccountSession.started =
          ((HostConfig)SdkRuntime.config).isTestEnv();
      AccountSession.logListener = new LogSink();
    }
    TokenShareConfig shareConfig = new TokenShareConfig();
    // 10 * 60 * 1000 = 600000 ms, i.e. ten minutes; the L suffix keeps the value a long.
    shareConfig.ttl = 10 * 60 * 1000L;
    Collection<String> shareTokenWhiteList = initParams.getShareTokenHostList();
    // Sharing is enabled and applied only when at least one host is given; otherwise the config
    // keeps its defaults apart from the ttl.
    if (shareTokenWhiteList != null && shareTokenWhiteList.size() > 0) {
      shareConfig.enabled = true;
      shareConfig.hosts.addAll(shareTokenWhiteList);
      shareConfig.apply();
    }
    Context context = mContext;
    // This block runs once per process, because initialized is set to true below. A later init
    // does not build a new worker, so the shareConfig built on that call is not passed to any
    // worker.
    if (!AccountSession.initialized) {
      if (AccountSession.delegate == null) {
        // Thrown when the first init has no cache entry and no delegate was set on AccountSession
        // by other means.
        throw new IllegalStateException(
            "did not call TokenManager.setTokenService()!");
      }
      // The worker gets mContext, which is still null if no init has supplied a cache entry.
      TokenWorker worker = new TokenWorker(context, shareConfig);
      TokenWorker.instance = worker;
      // The worker starts only if it has not started yet and the static TokenWorker.enabled flag
      // is true.
      if (!worker.started && TokenWorker.enabled) {
        worker.start();
      }
      AccountSession.initialized = true;
      // Hosts recorded in AccountSession.tokenDomains before this first initialization are handled
      // only here.
      if (AccountSession.tokenDomains.size() != 0) {
        // Hosts queued before initialization are merged into the worker's share config
        Collection domains = AccountSession.tokenDomains;
        TokenShareConfig workerConfig = TokenWorker.instance.shareConfig;
        if (workerConfig != null && domains != null && domains.size() > 0) {
          workerConfig.enabled = true;
          workerConfig.hosts.addAll(domains);
          workerConfig.apply();
        }
        // The queue is cleared and then dropped, so the same hosts are never merged into the
        // worker config a second time.
        AccountSession.tokenDomains.clear();
        AccountSession.tokenDomains = null;
      }
    }
    // With the inner strategy enabled, this instance is registered for account events on every
    // such init, and one pre-fetch runs straight away.
    if (initParams.isUseInnerPreGetSecretPhoneStrategy()) {
      BDAccountDelegateInner.instance(mContext).addListener(this);
      preGetSecretPhone();
    }
  }
}
