/*
 * Hosts the forum's hybrid web page inside a Spark fragment. Three entry URLs are built from a
 * host that test mode selects, pause and resume are forwarded to the kit view as hide and show,
 * and scrollbars are turned off whenever the kit view is a WebView. The fragment is registered on
 * EventBus only between onStart and onStop. sendSwitchMenuEvent sends a switchForumMenu bridge
 * event with a tab index to the WebView, and LoadUrlResultCallback logs the result.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.webkit.WebView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.hybrid.spark.SparkContextTransferStation;
import com.bytedance.hybrid.spark.page.SparkFragment;
import com.bytedance.hybrid.spark.page.SparkView;
import com.bytedance.lynx.hybrid.base.IKitView;
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper;

import app.forum.bean.PlaceholderBean;
import app.bootstrap.TestModeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public final class H5ForumFragment extends SparkFragment {

  public static int pageCounter = 0;

  /**
   * Id of the Spark context to release on destroy; left empty, nothing is released.
   */
  public String sparkContextId = "";

  /**
   * Built once when the fragment is constructed, so a later test-mode change does not alter these
   * URLs.
   */
  public final String homeUrl = "pico://webview_page?url=" + getHostUrl() + "/hybrid-new/home";

  public final String momentsUrl = "pico://webview_page?url=" + getHostUrl() + "/hybrid-new/home?tab=moments";

  public final String categoryUrl = "pico://webview_page?url=" + getHostUrl() + "/hybrid-new/home?tab=category";

  public final String getHostUrl() {
    return TestModeManager.isBoeMode() ? "https://forum-test.example" : "https://forum.example";
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Logger.i("ForumFragment", "onDestroy");
    if (sparkContextId.length() > 0) {
      SparkContextTransferStation.INSTANCE.releaseSparkContext(sparkContextId);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    Logger.i("ForumFragment", "onPause");
    SparkView sparkView = getSparkView();
    IKitView kitView = sparkView != null ? sparkView.getKitView() : null;
    if (kitView != null) {
      kitView.onHide();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    Logger.i("ForumFragment", "onResume");
    SparkView sparkView = getSparkView();
    IKitView kitView = sparkView != null ? sparkView.getKitView() : null;
    if (kitView != null) {
      kitView.onShow();
    }
    SparkView sparkView1 = getSparkView();
    Object kitView1 = sparkView1 != null ? sparkView1.getKitView() : null;
    // Scrollbars can only be turned off when the kit view is a WebView; other kit views are left
    // as they are.
    WebView webView = kitView1 instanceof WebView ? (WebView) kitView1 : null;
    if (webView != null) {
      webView.setHorizontalScrollBarEnabled(false);
    }
    if (webView != null) {
      webView.setVerticalScrollBarEnabled(false);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // The check avoids registering twice when the fragment restarts.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void onEvent(PlaceholderBean event) {
    Logger.d("ForumFragment", "onEvent: " + event);
    if (event != null) {
      return;
    }
  }

  /**
   * Sends {"index": index} to the page; nothing is sent when there is no WebView. A JSONException
   * from the put itself reaches the outer catch and is rethrown unchecked.
   */
  public final void sendSwitchMenuEvent(int index) {
    try {
      JSONObject jSONObject = new JSONObject();
      jSONObject.put("index", index);
      try {
        SparkView sparkView = getSparkView();
        Object kitView = sparkView != null ? sparkView.getKitView() : null;
        WebView webView = kitView instanceof WebView ? (WebView) kitView : null;
        if (webView != null) {
          JsbridgeEventHelper.INSTANCE.sendEvent(
              "switchForumMenu",
              jSONObject,
              webView,
              new LoadUrlResultCallback());
        }
      } catch (Exception e) {
        // the bridge may throw a JSONException without declaring it
        if (!(e instanceof JSONException)) {
          throw e;
        }
        e.printStackTrace();
      }
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
