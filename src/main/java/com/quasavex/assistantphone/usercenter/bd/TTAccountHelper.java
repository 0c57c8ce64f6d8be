/*
 * Implements the app's login service on top of the account SDK. init must run first: it keeps the
 * application context, configures the SDK, its share-token host list and its flow listeners, and
 * most getters read through that context. Login, register and change-password flows start with UI
 * config JSON built from localized strings, and their results come back through adapter classes
 * that call into this helper to stamp the login time and notify two listener lists. Profile values
 * come from the SDK's user delegate, while tokens, ids and cached user and chat data come from the
 * shared "sp_data" store, mostly falling back to an empty string.
 */
package com.quasavex.assistantphone.usercenter.bd;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.XAccountImpl;
import com.bytedance.account.sdk.login.config.CommonFlowConfig;
import com.bytedance.account.sdk.login.config.LoginFlowConfig;
import com.bytedance.account.sdk.login.config.RegisterFlowConfig;
import com.bytedance.account.sdk.login.config.ShareLoginConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.listener.FlowListener;
import com.bytedance.account.sdk.login.ui.register.view.extra.RegisterExtraType;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.picovr.apilayer.login.AccountInfoCallback;
import com.bytedance.picovr.apilayer.login.ChangePasswordFlowListener;
import com.bytedance.picovr.apilayer.login.IServiceLogin;
import com.bytedance.picovr.apilayer.login.LoginFlowListener;
import com.bytedance.picovr.apilayer.login.LogoutCallback;
import com.bytedance.picovr.apilayer.push.IPushService;
import com.bytedance.picovr.toplayer.R;
import com.bytedance.sdk.account.api.call.AbsApiCall;
import com.bytedance.sdk.account.api.call.BaseApiResponse;
import com.bytedance.sdk.account.api.call.LogoutApiResponse;
import com.bytedance.sdk.account.impl.BDAccountCoreApiImpl;
import com.bytedance.sdk.account.impl.BDAccountDelegateInner;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.quasavex.assistantphone.bean.forum.UserOrgRole;
import com.quasavex.assistantphone.usercenter.AccountSettings;
import com.quasavex.assistantphone.usercenter.bean.ChatInfoBean;
import com.quasavex.assistantphone.usercenter.bean.UserInfoBean;
import com.quasavex.assistantphone.usercenter.ui.SetPasswordActivity;

import app.bootstrap.TestModeManager;
import app.bootstrap.UserSession;
import app.account.login.AbandonErrorInterceptor;
import app.account.login.AccountExternalDepend;
import app.account.login.AccountFlow;
import app.account.login.AccountLogProcessor;
import app.account.login.BindMobileFlowLogger;
import app.account.login.ChangeMobileFlowLogger;
import app.account.login.ChangePasswordFlowListener2;
import app.account.login.DialogFactory;
import app.account.login.HostConfig;
import app.account.login.LoginFlowObserver;
import app.account.login.NoOpAccountListener;
import app.account.login.NullPageFactory;
import app.account.login.RegisterFlowListener;
import app.account.login.TriggerConfigProvider;
import app.network.api.ApiServiceFactory;
import app.network.tag.TagManager;
import app.network.tag.config.ConfigSnapshot;
import app.util.AppUtils2;
import app.config.GsonHolder;
import app.storage.SpCacheStore;
import account.core.AccountCoreConfig;
import account.core.network.AccountInterceptor;
import account.session.AccountSession;
import account.session.TokenManager;
import app.network.interceptor.TimeoutInterceptor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TTAccountHelper implements IServiceLogin {
  private static final String TAG = "TTAccountHelper";
  /**
   * Exists only as this static instance and holds no state.
   */
  public static final Companion Companion = new Companion(null);
  private Context context;
  /**
   * Package-visible so LoginFlowAdapter can notify these after each login started through
   * startLogin. A null is rejected on add, but duplicates are kept, and each entry is notified
   * once.
   */
  List<LoginFlowListener> loginListeners = new ArrayList<>();
  /**
   * Notified before the caller's own callback on each non-null logout response.
   */
  private List<LogoutCallback> logoutListeners = new ArrayList<>();

  /**
   * Parses the cached chat JSON with Gson. A missing entry defaults to an empty string, which Gson
   * turns into null, and malformed JSON is caught and also yields null, so callers must handle
   * null.
   */
  private final ChatInfoBean getChatInfoBean() {
    try {
      return (ChatInfoBean)GsonHolder.gson.fromJson((String)SpCacheStore.getInstance("sp_data").prefs.getString("chat_data", ""), ChatInfoBean.class);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Same pattern as getChatInfoBean, for the cached user record: null when missing or unparsable.
   */
  private final UserInfoBean getUserInfoBean() {
    try {
      return (UserInfoBean)GsonHolder.gson.fromJson((String)SpCacheStore.getInstance("sp_data").prefs.getString("user_data", ""), UserInfoBean.class);
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  public final void clearTTToken() {
    // Clearing happens only once the account session is initialized; before that the call does
    // nothing.
    if(AccountSession.initialized) TokenManager.INSTANCE.clearToken();

  }

  @Override
  public final String getAccessToken() {
    // Empty string when no access token has been saved.
    String accessToken = SpCacheStore.getInstance("sp_data").prefs.getString("access_token", "");

    Intrinsics.checkNotNullExpressionValue(accessToken, "getInstance(UserManager.…nstants.ACCESS_TOKEN, \"\")");
    return accessToken;
  }

  @Override
  public void addLoginListener(LoginFlowListener listener) {
    // Null is ignored; the same listener added twice is stored and notified twice.
    if (listener != null) {
      loginListeners.add(listener);
    }
  }

  @Override
  public void addLogoutListener(LogoutCallback callback) {
    if (callback != null) {
      logoutListeners.add(callback);
    }
  }

  @Override
  public final String getAgeGateBirthday() {
     String ageGateBirthday;
     try {
       BDAccountDelegateInner delegate = BDAccountDelegateInner.instance(this.context);
        // Any failure along this chain, such as no user info, no app_user_info object or no
        // birthday key, is caught and gives an empty string.
        ageGateBirthday = delegate.getUserInfo().getRawData().getJSONObject("app_user_info").getString("age_gate_birthday");
        Intrinsics.checkNotNullExpressionValue(ageGateBirthday, "{\n            BDAccountD…gate_birthday\")\n        }");
     } catch (Exception e) {
        ageGateBirthday = "";
     }

     return ageGateBirthday;
  }

  @Override
  public final String getAvatar() {
     BDAccountDelegateInner delegate = BDAccountDelegateInner.instance(this.context);
     String avatarUrl = delegate.getAvatarUrl();
     Intrinsics.checkNotNullExpressionValue(avatarUrl, "instance(context).avatarUrl");
     return avatarUrl;
  }

  public final Context getContext() {
     return this.context;
  }

  @Override
  public final String getGender() {
     BDAccountDelegateInner delegate = BDAccountDelegateInner.instance(this.context);
     String value;
     // SDK gender codes map 1 to male and 2 to female; any other code, e.g. 0, gives unknown.
     switch(delegate.getUserGender()) {
     case 1:
        value = "male";
        break;
     case 2:
        value = "female";
        break;
     default:
        value = "unknown";
     }

     return value;
  }

  @Override
  public long getLoginTime() {
     Context context = this.context;
     SharedPreferences preferences;
     // Before init or setContext there is no context, so no stored time can be read.
     if(context == null) {
       preferences = null;
     } else {
       preferences = context.getSharedPreferences("account_info_sp", Context.MODE_PRIVATE);
     }

     // -1 means either no context or no login recorded yet by setLoginTime.
     return preferences != null ? preferences.getLong("login_time", -1L) : -1L;
  }

  @Override
  public void getNewAccountInfo(AccountInfoCallback callback) {
     // init calls this with a null callback as its last step.
     BDAccountCoreApiImpl.instance().getNewAccountInfo("normal", new NewAccountInfoCallback(callback));
  }

  @Override
  public String getNickname() {
     String screenName = BDAccountDelegateInner.instance(this.context).getScreenName();
     Intrinsics.checkNotNullExpressionValue(screenName, "instance(context).screenName");
     return screenName;
  }

  @Override
  public final String getOpenId() {
     String openId = SpCacheStore.getInstance("sp_data").prefs.getString("open_id", "");
     Intrinsics.checkNotNullExpressionValue(openId, "getInstance(UserManager.…ng(Constants.OPEN_ID, \"\")");
     return openId;
  }

  @Override
  public final String getOrgName() {
     // Uses the first entry of getFirstRoleOrgs. No role, an empty list or a null first entry
     // gives an empty string.
     UserOrgRole role = UserSession.SingletonHolder.instance.userOrgRole;
     if(role != null) {
       List<UserOrgRole.OrgRole.Org> org = role.getFirstRoleOrgs();
        if(!org.isEmpty() && org.get(0) != null) {
          return org.get(0).getName();
        }
     }

     return "";
  }

  /**
   * Link text for the privacy policy; empty when no context is set.
   */
  private final String getPPText() {
     Context context = this.context;
     String text = null;
     if(context != null) {
       text = context.getString(R.string.account_desc_register_terms_consent_link_2);
     }

     String result = text;
     if(text == null) {
       result = "";
     }

     return result;
  }

  @Override
  public final String getPhone() {
     BDAccountDelegateInner delegate = BDAccountDelegateInner.instance(this.context);
     String userMobile = delegate.getUserMobile();
     Intrinsics.checkNotNullExpressionValue(userMobile, "instance(context).userMobile");
     return userMobile;
  }

  private final String getPrivacyText() {
     Context context = this.context;
     String text = null;
     if(context != null) {
        // The consent sentence is a format string taking the terms link text first and the privacy
        // link text second. This way its words match the clickableTexts entries in
        // getUiConfigString.
        String[] formatArgs = new String[]{this.getTOSText(), this.getPPText()};
        text = context.getString(R.string.account_desc_register_terms_consent, (Object[])formatArgs);
     }

     String result = text;
     if(text == null) {
       result = "";
     }

     return result;
  }

  @Override
  public final long getRegisterTime() {
     // Always 0; registration time is not tracked here.
     return 0L;
  }

  @Override
  public final String getRefreshToken() {
     String refreshToken = SpCacheStore.getInstance("sp_data").prefs.getString("refresh_token", "");
     Intrinsics.checkNotNullExpressionValue(refreshToken, "getInstance(UserManager.…stants.REFRESH_TOKEN, \"\")");
     return refreshToken;
  }

  /**
   * Builds a new listener on each call; used by the register flows of both startLogin and
   * startRegister. Start and cancel are ignored.
   */
  private final FlowListener getRegisterFlowListener() {
    return new FlowListener() {
      @Override
      public void onFlowCancel() {
      }

      @Override
      public void onFlowStart() {
      }

      @Override
      public void onFlowSuccess(Bundle bundle) {
        // accounts registered without a password are sent on to set one
        if (!BDAccountDelegateInner.instance(TTAccountHelper.this.getContext()).getUserInfo().hasPassword) {
          // The helper holds the application context, and starting an activity from a non-activity
          // context requires FLAG_ACTIVITY_NEW_TASK.
          Intent intent = new Intent(TTAccountHelper.this.getContext(), SetPasswordActivity.class);
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          Context context = TTAccountHelper.this.getContext();
          Intrinsics.checkNotNull(context);
          context.startActivity(intent);
        }
      }
    };
  }

  private final String getRegisterText() {
     Context context = this.context;
     String text = null;
     if(context != null) {
       text = context.getString(R.string.registration_page_notification_authorization_switch_desc);
     }

     String result = text;
     if(text == null) {
       result = "";
     }

     return result;
  }

  @Override
  public final String getRoomId() {
     // Empty string when no chat data is cached, it cannot be parsed or it has no room id.
     ChatInfoBean chatInfoBean = this.getChatInfoBean();
     String roomId = null;
     if(chatInfoBean != null) {
       roomId = chatInfoBean.getRoomId();
     }

     String result = roomId;
     if(roomId == null) {
       result = "";
     }

     return result;
  }

  @Override
  public final String getSecUserId() {
     BDAccountDelegateInner delegate = BDAccountDelegateInner.instance(this.context);
     return delegate.getSecUserId().toString();
  }

  @Override
  public final String getTickColor() {
     UserOrgRole role = UserSession.SingletonHolder.instance.userOrgRole;
     if(role != null) {
       List<UserOrgRole.OrgRole.Org> org = role.getFirstRoleOrgs();
        if(!org.isEmpty() && org.get(0) != null) {
          return org.get(0).getMainColor();
        }
     }

     return "";
  }

  private final String getTOSText() {
     Context context = this.context;
     String text = null;
     if(context != null) {
       text = context.getString(R.string.account_desc_register_terms_consent_link_1);
     }

     String result = text;
     if(text == null) {
       result = "";
     }

     return result;
  }

  @Override
  public final String getToken() {
    String token = "";
     // A token is returned only for a logged-in user whose account session is initialized;
     // otherwise the result is an empty string.
     if(this.isUserLogin()) {
       String current = null;
       if(AccountSession.initialized) {
         TokenManager manager = TokenManager.INSTANCE;
         // Depending on the token manager's mode, the token comes from its in-memory cache or from
         // its store under X-Tt-Token.
         if(TokenManager.useCachedToken) {
           current = manager.cachedToken;
         } else {
           current = manager.tokenStore.getString("X-Tt-Token", "");
         }
       }

       // A null cached token also falls back to empty.
       if(current != null) {
         token = current;
       }
     }

     return token;
  }

  /**
   * Builds the custom UI config JSON by splicing localized texts and the terms and privacy URLs
   * into a fixed template. The register agreement gets the consent sentence with two clickable
   * links, and the extra marketing agreement gets the registration notice text. Without a context
   * all texts are empty, but the URLs are still inserted.
   */
  private final String getUiConfigString() {
    StringBuilder builder = AppUtils2.newBuilderWith("\n            {\n                \"baseConfig\": {\n                    \"loginMode\": \"1\",\n                    \"color\": {\n                        \"errorTextColor\": \"#FE2938\",\n                        \"hintTextColor\": \"#26000000\",\n                        \"pageBackgroundColor\": \"#FFFFFF\",\n                        \"primaryColor\": \"#4807FA\",\n                        \"mainTextColor\": \"#D9000000\",\n                        \"subTextColor\": \"#66000000\",\n                        \"clickableTextColor\": \"#5F46DB\",\n                        \"borderColor\": \"#0F202124\"\n                    },\n                    \"verifyCodeLength\": {\n                        \"sms\": 6,\n                        \"email\": \"6\"\n                    }\n                },\n                \"pageContent\": {\n                    \"login\": {\n                        \"common\": {\n                            \"shouldDisplayCheckBox\": 1\n                        },\n                        \"password\":{\n                            \"loginMode\":1,\n                            \"forgetPosition\": \"boxBottom\"\n                        }\n                    },\n                    \"register\": {\n                        \"common\": {\n                            \"shouldDisplayCheckBox\": 1,\n                            \"agreements\": {\n                                \"privacyText\": \"");
     String privacyText = this.getPrivacyText();
    builder.append(privacyText).append("\",\n                                \"clickableTexts\": [{\n                                    \"text\": \"").append(this.getTOSText()).append("\",\n                                    \"url\": \"").append((Object) ApiServiceFactory.getTermsOfServiceUrl()).append("\"\n                                },{\n                                    \"text\": \"").append(this.getPPText()).append("\",\n                                    \"url\": \"").append((Object) ApiServiceFactory.getPrivacyPolicyUrl()).append("\"\n                                }]\n                            },\n                            \"additionalAgreements\": [{\n                                \"identifier\": \"marketing\",\n                                \"privacyText\": \"");

     return AppUtils2.appendTwoStrings(builder, this.getRegisterText(), "\",\n                                \"isDefaultChecked\": 0    // 0:默认不勾选，1:默认勾选\n                              }]\n                            }\n                        }\n                    }\n                }\n            }\n            ");
  }

  @Override
  public String getUniqueId() {
     // Empty string when the cached user record is missing, unparsable or has no unique id.
     UserInfoBean userInfoBean = this.getUserInfoBean();
     String uniqueId = null;
     if(userInfoBean != null) {
       uniqueId = userInfoBean.getUniqid();
     }

     String result = uniqueId;
     if(uniqueId == null) {
       result = "";
     }

     return result;
  }

  @Override
  public String getUserId() {
     return String.valueOf(BDAccountDelegateInner.instance(this.context).getUserId());
  }

  @Override
  public final void init(Context context, String channelName, int flags) {
    try {
       Intrinsics.checkNotNullParameter(channelName, "channelName");

      Logger.i("TTAccountHelper", Intrinsics.stringPlus("channelName: ", channelName));
      Context appContext;
      // Only the application context is kept, not the caller's own context. A null context is
      // stored as null, and the check just below then throws.
      if(context == null) {
        appContext = null;
      } else {
        appContext = context.getApplicationContext();
      }

      this.context = appContext;
      // One AccountFlow instance is shared by the tag listener, config provider, error
      // interceptor, log processor, external dependency and every flow listener registered below.
      AccountFlow accountFlow = new AccountFlow();
     Intrinsics.checkNotNullParameter(appContext, "context");
     // Pushes fixed account SDK settings, including one-key login options and a login info cache
     // size of 6, before the SDK itself is initialized.
     BDAccountDelegateInner.getSettingsInstance(appContext.getApplicationContext()).updateSettings(new JSONObject("{\n                \"data\": {\n                    \"app\": {\n                        \"sdk_key_accountSDK\": {\n                            \"onekey_login_config\": {\n                                \"cm_config\": {\n                                    \"is_enable\": 1, \"need_data_mobile\": 1,  \"need_read_phone_permission\": 0\n                                },\n                                \"ct_config\": {\n                                    \"is_enable\": 1 ,\"need_data_mobile\": 1,  \"need_read_phone_permission\": 0\n                                },\n                                \"cu_config\": {\n                                    \"is_enable\": 1,  \"need_data_mobile\": 1,  \"need_read_phone_permission\": 1\n                                }\n                            },\n                            \"login_info_config\": {\n                                \"max_cache\": 6\n                            }\n                        }\n                    }\n                },\n                \"message\": \"success\"\n            }"));
      // Domains the SDK may share the login token with: fixed entries, two more outside online
      // mode, then any non-empty hosts from remote account settings.
      ArrayList<String> hosts = new ArrayList<>();
      hosts.add(".vrhub.example");
      hosts.add(".xrhub.example");
      hosts.add(".snsapi.example");
      hosts.add(".corpnet.example");
      hosts.add(".gatewayapi.example");
      hosts.add(".intlnet.example");
      hosts.add("user-vr-openapi-boei18n.corpnet.example");
      hosts.add("us-api.passport.vrhub.example");
      hosts.add("vrapp-us.vrhub.example");
      hosts.add("vrapp-us.vrhub.boe-gateway.gateway.example");
      hosts.add("push-api.corpnet.example");
      hosts.add("vr-client-us-boe.corpnet.example");
      hosts.add("user-us.vrhub.example");
      hosts.add("user-vr-boei18n.corpnet.example");
      hosts.add("fit-boei18n.corpnet.example");
      hosts.add("fit-global.vrhub.example");
     // test environment hosts are only shared outside online mode
     if(!TestModeManager.isOnlineMode()) {
       hosts.add("vr-appstore-boei18n.corpnet.example");
       hosts.add("pdev-api-boei18n.corpnet.example");
     }

      hosts.add("mssdk-va.overseas.example");
      hosts.add("vr-gengine-global.vrhub.example");
      hosts.add("vr-gengine-boei18n.corpnet.example");
      hosts.add("xr-community-boe.intlnet.example");
      hosts.add("community.xrhub.example");
      List<String> settingsHosts = ((AccountSettings) SettingsManager.obtain(AccountSettings.class)).shareLoginTokenList();

     // Empty host strings from settings are skipped; duplicates of fixed entries are not filtered
     // out.
     if(settingsHosts != null && settingsHosts.size() > 0) {
        for (String host : settingsHosts) {
          if (host.length() > 0) {
            hosts.add(host);
          }
        }
      }

     TagManager tagManager = TagManager.getInstance();
     Application application = (Application) appContext;
     NoOpAccountListener accountListener = new NoOpAccountListener(accountFlow);
     // Only the first init configures the tag manager. Once ready is true, later calls leave its
     // listener and config as they are.
     if (!tagManager.ready.get()) {
       tagManager.listener = accountListener;
       tagManager.enabled.set(true);
       tagManager.config = new ConfigSnapshot(application);
       tagManager.ready.compareAndSet(false, true);
     }

     // The same provider is installed as both the session config and the core config.
     AccountSession.config = AccountCoreConfig.provider = new TriggerConfigProvider(accountFlow);
     // Receives the share-token host list built above; HostConfig gets the stored application
     // context and the channel name.
     XAccountImpl.getInstance().init((new InitParams.Builder()).setTtAccountConfig(new HostConfig(this.context, channelName)).setShareTokenHostList(hosts).setSupportBlockLogin(true).supportRegister(true).setErrorInterceptor(new AbandonErrorInterceptor(accountFlow, this.context)).setShowDialogFactory(DialogFactory.INSTANCE).setLogProcessor(new AccountLogProcessor(accountFlow)).setExternalDepend(new AccountExternalDepend(accountFlow, this.context)).setUseInnerPreGetSecretPhoneStrategy(true).setShareLoginConfig((new ShareLoginConfig.Builder()).addShareLoginInfoProvider(ShareLoginConfig.TOUTIAO).build()).setXAccountPageFactory(NullPageFactory.INSTANCE).build());
      XAccountImpl.getInstance().addLoginFlowListener(new LoginFlowObserver(accountFlow));
      XAccountImpl.getInstance().addRegisterFlowListener(new RegisterFlowListener(accountFlow, this.context));
      XAccountImpl.getInstance().addBindMobileFlowListener(new BindMobileFlowLogger(accountFlow));
      XAccountImpl.getInstance().addChangeMobileFlowListener(new ChangeMobileFlowLogger(accountFlow));
      XAccountImpl.getInstance().addChangePasswordFlowListener(new ChangePasswordFlowListener2(accountFlow));
      RetrofitUtils.addInterceptor(new AccountInterceptor());
      RetrofitUtils.addInterceptor(new TimeoutInterceptor());
      // Runs last, after the SDK and its interceptors are in place, with no callback.
      this.getNewAccountInfo(null);
    } catch (Throwable throwable) {
      // Any throwable, including the checked JSONException from parsing the settings, escapes
      // unwrapped through rethrowUnchecked.
      throw rethrowUnchecked(throwable);
    }
  }

  @Override
  public final boolean isUserLogin() {
     // False until init or setContext has supplied a context.
     return this.context == null?false: BDAccountDelegateInner.instance(this.context).isLogin();
  }

  @Override
  public final void logout(final LogoutCallback callback) {
     Intrinsics.checkNotNullParameter(callback, "callback");
     BDAccountCoreApiImpl.instance().logout("user_logout", null, new AbsApiCall() {
        @Override
        public void onResponse(BaseApiResponse response) {
          LogoutApiResponse model = (LogoutApiResponse) response;
          // A null response notifies neither the registered listeners nor the caller.
          if(model != null) {
              // A snapshot copy lets a logout listener remove itself while being notified.
              Iterator iterator = ((ArrayList)new ArrayList<>(TTAccountHelper.this.logoutListeners)).iterator();

              while(iterator.hasNext()) {
                  ((LogoutCallback)iterator.next()).onCallback(model.success, model.errorMsg);
              }

            callback.onCallback(model.success, model.errorMsg);
            // The push channel is re-registered only after a successful logout, as on login
            // success in LoginFlowAdapter.
            if(model.success) {
              ServiceManager.getService(IPushService.class).registerChannel(true);
            }
        }
     }
  });
  }

  @Override
  public void removeLoginListener(LoginFlowListener listener) {
    if (listener != null) {
      // Removes only the first matching entry, so a listener added twice stays registered once.
      loginListeners.remove(listener);
    }
  }

  @Override
  public void removeLogoutListener(LogoutCallback callback) {
    if (callback != null) {
      logoutListeners.remove(callback);
    }
  }

  /**
   * Replaces the context without running init; every later SDK lookup and preference read uses it.
   */
  public final void setContext(Context context) {
     this.context = context;
  }

  /**
   * Package-visible for LoginFlowAdapter, which stamps the time on each successful login. apply
   * writes in the background, and with no context nothing is saved.
   */
  final void setLoginTime() {
     Context context = this.context;
     SharedPreferences shaPref;
     if(context == null) {
       shaPref = null;
     } else {
       shaPref = context.getSharedPreferences("account_info_sp", Context.MODE_PRIVATE);
     }

     if(shaPref != null) {
        SharedPreferences.Editor preEditor = shaPref.edit();
        if(preEditor != null) {
           SharedPreferences.Editor updatedEditor = preEditor.putLong("login_time", System.currentTimeMillis());
           if(updatedEditor != null) {
              updatedEditor.apply();
           }
        }
     }

  }

  @Override
  public final void startChangePassword(ChangePasswordFlowListener listener) {
    CommonFlowConfig.Builder builder = new CommonFlowConfig.Builder();
    // The adapter forwards only success to the listener.
    builder.setFlowListener(new ChangePasswordFlowAdapter(listener));

     XAccountImpl.getInstance().startChangePassword(builder.build());
  }

  @Override
  public final void startLogin(LoginFlowListener listener) {

    // The UI config JSON is built and parsed twice: once for the nested register flow and once for
    // the login page itself.
    LoginFlowConfig.Builder builder = new LoginFlowConfig.Builder().setEnterFrom("TTAccountHelper").setEnterMethod("startLogin").setLoginPage(5).setRegisterFlowConfig((new RegisterFlowConfig.Builder()).setCustomUiConfig(UiConfigEntity.parse(this.context, this.getUiConfigString())).setEnterFrom("startLogin").setRegisterExtraType(RegisterExtraType.REGION_BIRTH).setFlowListener(getRegisterFlowListener()).build()).setUiType("fullscreen").setCustomUiConfig(UiConfigEntity.parse(this.context, this.getUiConfigString()));
    // Passing this helper lets the adapter stamp the login time and notify loginListeners on
    // success.
    builder.setFlowListener(new LoginFlowAdapter(listener, this));

     XAccountImpl.getInstance().startLogin(builder.build());
  }

  @Override
  public final void startRegister() {
     // Stand-alone registration uses the same UI config and register listener as the register step
     // inside startLogin, but without login listeners or the login-time stamp.
     XAccountImpl.getInstance().startRegister((new RegisterFlowConfig.Builder()).setCustomUiConfig(UiConfigEntity.parse(this.context, this.getUiConfigString())).setEnterFrom("startRegister").setRegisterExtraType(RegisterExtraType.REGION_BIRTH).setFlowListener(getRegisterFlowListener()).build());
  }

  /**
   * The generic cast is unchecked because of erasure, so the original throwable is thrown as is
   * without being declared. The RuntimeException return type only lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
    throw (T) throwable;
  }


  /**
   * Has no members, and the constructor argument is ignored.
   */
  public static final class Companion {
    public Companion(DefaultConstructorMarker defaultArgs) {
    }
  }
}
