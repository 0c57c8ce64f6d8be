/*
 * Hosts a bare WebView opened through the //assistant_local/pure_webview route. onCreate inflates
 * the view binding, sets the back button, and configures the WebView with JavaScript, DOM storage
 * and file access turned on. It then reads the launch extras: url is loaded, customTitleTip
 * decides the title text and visibility, and redirectUrl, uuid and eventName together become a
 * PendingPayRedirectAction kept in webParams. Requests carry extra environment headers when the
 * run mode service reports BOE or PPE, using the run mode env cached in TestModeManager. Without
 * extras, no page is loaded.
 */
package com.quasavex.assistantphone.ui;

import android.app.Application;
import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.api.IRunModeService;
import com.bytedance.router.annotation.RouteUri;
import com.quasavex.assistantphone.databinding.ActivityPureWebViewBinding;

import app.assistant.ui.events.BundleKeyValueFormatter;
import app.assistant.ui.events.PendingPayRedirectAction;
import app.assistant.ui.events.PureWebBackClickListener;
import app.assistant.ui.events.PureWebViewClient;
import app.assistant.ui.events.UrlOverrideHandler;
import app.bootstrap.TestModeManager;
import app.util.AppUtils2;

import java.util.HashMap;
import java.util.Set;

import kotlin.collections.MapsKt;

@StabilityInferred(parameters = 0)
@RouteUri({"//assistant_local/pure_webview"})
public final class PureWebViewActivity extends AppCompatActivity {

  public static final int FROM_KEY = 0;
  public PendingPayRedirectAction webParams;
  public ActivityPureWebViewBinding viewBinding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PureWebViewActivity", "onCreate", true);
    super.onCreate(savedInstanceState);
    LayoutInflater layoutInflater = this.getLayoutInflater();
    ActivityPureWebViewBinding binding = ActivityPureWebViewBinding.inflate(layoutInflater);
    this.setContentView(binding.getRoot());
    binding.ivBaseTitleBarBack.setOnClickListener(new PureWebBackClickListener(this));
    WebView webView = binding.webviewPure;
    WebSettings settings = webView.getSettings();
    // Compatibility mode lets an https page load some http subresources rather than blocking them
    // all.
    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    settings.setCacheMode(2);
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setDatabaseEnabled(true);
    settings.setAllowFileAccess(true);
    settings.setLoadsImagesAutomatically(true);
    settings.setLoadWithOverviewMode(true);
    settings.setUseWideViewPort(true);
    settings.setTextZoom(100);
    webView.setWebChromeClient(new WebChromeClient());
    // Decisions about which URLs to load go through UrlOverrideHandler wrapped in
    // PureWebViewClient, while the chrome client is the default one.
    webView.setWebViewClient(new PureWebViewClient(new UrlOverrideHandler(this)));
    this.viewBinding = binding;
    Intent intent = this.getIntent();
    Bundle extras = intent == null ? null : intent.getExtras();
    if (extras != null) {
      Set<String> keys = extras.keySet();
      // The keys are joined with newlines, with no prefix or suffix and no limit (-1), and
      // BundleKeyValueFormatter renders each key, for example into a logged block like
      // "processIntent() called with: extras [ url...\nuuid... ]".
      Logger.d("PureWebViewActivity", AppUtils2.newBuilderWith("processIntent() called with: extras [ ").append(kotlin.collections.CollectionsKt.joinToString(keys, "\n", "", "", -1, "...",
              new BundleKeyValueFormatter(extras))).append(']').toString());
      // A missing url becomes the empty string, which is still passed to loadUrl below.
      String url = extras.getString("url");
      if (url == null) {
        url = "";
      }
      String customTitleTip = extras.getString("customTitleTip");
      // Only null counts as no title, so an empty customTitleTip still makes the title bar
      // visible.
      boolean hasCustomTitle = customTitleTip != null;
      String redirectUrl = extras.getString("redirectUrl");
      if (redirectUrl == null) {
        redirectUrl = "";
      }
      String uuid = extras.getString("uuid");
      if (uuid == null) {
        uuid = "";
      }
      String eventName = extras.getString("eventName");
      if (eventName == null) {
        eventName = "";
      }
      // All three values must be non-empty. For example, redirectUrl and uuid set but eventName
      // missing leaves webParams null.
      if (redirectUrl.length() > 0 && uuid.length() > 0 && eventName.length() > 0) {
        this.webParams = new PendingPayRedirectAction(redirectUrl, uuid, eventName);
      }

      ActivityPureWebViewBinding currentBinding = this.viewBinding;
      if (currentBinding != null) {
        WebView pureWebView = currentBinding.webviewPure;
        HashMap<String, String> header = new HashMap<>();

        IRunModeService runModeService = ServiceManager.getService(IRunModeService.class);
        // Load the run mode env from the test mode preferences on first use
        if (TestModeManager.runModeEnv.length() == 0) {
          Application application = TestModeManager.application;
          SharedPreferences preferences;
          if (application == null) {
            preferences = null;
          } else {
            preferences = application.getSharedPreferences("test_mode_manager_sp", Context.MODE_PRIVATE);
          }
          String storedRunMode = null;
          if (preferences != null) {
            storedRunMode = preferences.getString("key_run_mode_env", TestModeManager.defaultRunModeEnv);
          }
          TestModeManager.runModeEnv = storedRunMode == null ? TestModeManager.defaultRunModeEnv : storedRunMode;
        }
        String currentRunMode = TestModeManager.runModeEnv;
        // BOE is checked first, so if both modes report true only the BOE headers are sent. In any
        // other mode the map stays empty and no extra headers go out.
        if (runModeService.isBOE()) {
          header.put("x-tt-env", currentRunMode);
          header.put("x-use-boe", "1");
        } else if (runModeService.isPPE()) {
          header.put("x-tt-env", currentRunMode);
          header.put("x-use-ppe", "1");
        }

        pureWebView.loadUrl(url, header);
        // A null customTitleTip clears the text, and the visibility below hides the title.
        currentBinding.tvBaseTitleBarTitle.setText(customTitleTip);
        TextView title = currentBinding.tvBaseTitleBarTitle;
        int visibility;
        if (hasCustomTitle) {
          visibility = View.VISIBLE;
        } else {
          visibility = View.GONE;
        }
        title.setVisibility(visibility);
      }
    }
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PureWebViewActivity", "onCreate", false);
  }

  @Override
  public void onStart() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PureWebViewActivity", "onStart", true);
    super.onStart();
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PureWebViewActivity", "onStart", false);
  }

  @Override
  public void onResume() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PureWebViewActivity", "onResume", true);
    super.onResume();
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PureWebViewActivity", "onResume", false);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PureWebViewActivity", "onWindowFocusChanged", true);
    super.onWindowFocusChanged(hasFocus);
  }
}
