/*
 * Supplies the push SDK with this app's settings and callbacks by overriding the base
 * configuration hooks. The constructor looks up the URI and tracking services once, and the event
 * sender and click listener below read those fields. Base settings are built on each call from app
 * metadata and the test-mode flag, and the frontier channel is switched off. Incoming pass-through
 * messages are checked by the type named in their extra JSON before they are shown.
 */
package com.bytedance.push;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.standard.tools.json.JSONUtils;
import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.applog.IBdtrackerService;
import com.bytedance.mpaas.utils.AppUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.bytedance.push.configuration.AbsBDPushConfiguration;
import com.bytedance.push.configuration.BDPushBaseConfiguration;
import com.bytedance.push.frontier.FrontierStrategy;
import com.bytedance.push.frontier.interfaze.IFrontierService;
import com.bytedance.push.interfaze.IEventSender;
import com.bytedance.push.interfaze.IPushMsgShowInterceptor;
import com.bytedance.push.interfaze.OnPushClickListener;

import app.social.core.PushMessageFilter;
import app.bootstrap.TestModeManager;

import org.json.JSONObject;

public class BDPushConfiguration extends AbsBDPushConfiguration {

  private IUriService mUriService;
  private static final String TAG = "BDPushConfiguration";
  private IBdtrackerService mITracker;

  public BDPushConfiguration(Application application) {
    super(application);
    // Either lookup may return null; the event sender retries the tracker lookup later, while the
    // click listener just skips the URI call.
    mUriService = ServiceManager.getService(IUriService.class);
    mITracker = ServiceManager.getService(IBdtrackerService.class);
  }

  @Override public FrontierStrategy getFrontierMode() {
    return FrontierStrategy.STRATEGY_NOT_USE;
  }

  @Override public IFrontierService getFrontierService() {
    return null;
  }

  @Override public BDPushBaseConfiguration getBDPushBaseConfiguration() {
    AppInfo appInfo = new AppInfo();
    // Integer.parseInt throws NumberFormatException for a non-numeric aid, and nothing here
    // catches it, so it reaches the caller.
    appInfo.setAid(Integer.parseInt(
        com.bytedance.mpaas.app.AppInfo.getInstatnce().getAid()));
    appInfo.setAppName("sample_assistant_overseas");
    appInfo.setChannel(
        com.bytedance.mpaas.app.AppInfo.getInstatnce().getChannel());
    appInfo.setVersionName(AppUtils.readApplicationStringMeta("SS_VERSION_NAME", "0"));

    // A missing metadata key falls back to "0", which parses to 0, but a present non-numeric value
    // still throws.
    appInfo.setUpdateVersionCode(
        Integer.parseInt(AppUtils.readApplicationStringMeta("UPDATE_VERSION_CODE", "0")));
    appInfo.setVersionCode(
        Integer.parseInt(AppUtils.readApplicationStringMeta("SS_VERSION_CODE", "0")));

    // Internal environments use the internal push host, otherwise the public one.
    String url = TestModeManager.isBoeMode() ? "https://push-internal.example" : "https://push.example";
    return new BDPushBaseConfiguration(appInfo, url, false);
  }

  @Override public IPushMsgShowInterceptor getPushMsgShowInterceptor() {
    return new IPushMsgShowInterceptor() {
      @Override public boolean onReceiveRevokeMsg(Context context, int from, PushBody pushBody) {
        return false;
      }

      @Override public boolean onReceivePassThoughMsg(Context context, int from, PushBody pushBody) {
        Logger.i(TAG, "onReceivePassThoughMsg from " + from + " pushBody" + pushBody);
        try {
          boolean result = false;
          // Any exception from parsing or filtering is caught below, and the method then returns
          // false.
          JSONObject ext = JSONUtils.parseJsonObject(pushBody.getExtra());
          // Only a "friend" message can be intercepted, through PushMessageFilter; "stargate", a
          // missing type (the "" default) or any other value leaves the result false.
          switch (ext.optString("service_type", "")) {
            case "friend":
              result = PushMessageFilter.shouldIntercept(ext);
              break;
            case "stargate":
              break;
          }
          return result;
        } catch (Exception e) {
          e.printStackTrace();
        }
        return false;
      }
    };
  }

  @Override public boolean autoRequestNotificationPermission() {
    return false;
  }

  @Override public boolean isDebug() {
    // Debug is on in every mode other than online mode.
    return !TestModeManager.isOnlineMode() ;
  }

  @Override public IEventSender getEventSender() {
    return new IEventSender() {
      @Override public void onEvent(Context context, String category, String tag, String label, long value,
          long extValue, JSONObject jsonObject) {
        // If the constructor got no tracker, the lookup is tried again on each event; while it
        // stays null, events are dropped without notice.
        if (mITracker == null) {
          mITracker = ServiceManager.getService(IBdtrackerService.class);
        }
        if (mITracker != null) {
          mITracker.onEvent(category, tag, label, value, extValue, jsonObject);
        }
      }

      @Override public void onEventV3(String event, JSONObject jsonObject) {
        // Same lazy lookup as onEvent, so both methods share and fill the one tracker field.
        if (mITracker == null) {
          mITracker = ServiceManager.getService(IBdtrackerService.class);
        }
        if (mITracker != null) {
          mITracker.onEventV3(event, jsonObject);
        }
      }
    };
  }

  @Override public OnPushClickListener getOnPushClickListener() {

    return new OnPushClickListener() {
      @Nullable @Override
      public JSONObject onClickPush(@NonNull Context context, int from, PushBody pushBody) {
        // Without a body or open_url, the app's main store page is opened through the URI service
        // and null is returned. Otherwise the resolved click URL and message id go to the app's
        // listener and an empty JSON object is returned.
        if (pushBody == null || pushBody.open_url == null) {
          if (mUriService != null) {
            mUriService.handleSchema(context,"//assistant/main_page_store");
          }
          return null;
        } else {
          // If no item listener is registered, the click is not forwarded, but the empty JSON
          // object is still returned.
          final OnPushItemClickListener listener = TTPush.INSTANCE.getPushItemClickListener();
          if(listener != null){
            listener.onClickPush(context, PushUtils.INSTANCE.getPushOpenUrlForClick(pushBody), pushBody.id);
          }

          return new JSONObject();
        }

      }
    };
  }
}
