/*
 * Loads the URL passed in the key_open_url extra into the page that WebActivity sets up, after the
 * base onCreate has run. The other lifecycle methods only add tracing around the base calls.
 */
package com.quasavex.assistantphone.ui;

import android.os.Bundle;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;

import app.assistant.ui.events.WebLoadUrlTask;

@StabilityInferred(parameters = 0)
public final class RouteFailWebViewActivity extends WebActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onCreate", true);
    super.onCreate(savedInstanceState);
    String urlStr = this.getIntent().getStringExtra("key_open_url");
    if (urlStr != null) {
      // onCreate runs on the main thread, so runOnUiThread runs WebLoadUrlTask at once. Without
      // the extra, no URL is loaded.
      this.runOnUiThread((Runnable) (new WebLoadUrlTask(this, urlStr)));
    }
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onCreate", false);
  }

  @Override
  public void onStart() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onStart", true);
    super.onStart();
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onStart", false);
  }

  @Override
  public void onResume() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onResume", true);
    super.onResume();
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onResume", false);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.RouteFailWebViewActivity", "onWindowFocusChanged", true);
    super.onWindowFocusChanged(hasFocus);
  }

}
