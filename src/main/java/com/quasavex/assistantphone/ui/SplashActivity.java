/*
 * Launch screen that waits three seconds and then hands off to one of two runnables, chosen by the
 * privatePolicyEnabled flag of PrivacyPolicyManager. When the flag is off, SplashPrivacyRunnable
 * is posted. When it is on, the activity first finishes if it is not the root of its task, seeds
 * spVersionCode in the sp_cache store, and then posts SplashNavigateRunnable.
 */
package com.quasavex.assistantphone.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.global.R;

import app.assistant.ui.events.SplashNavigateRunnable;
import app.assistant.ui.events.SplashPrivacyRunnable;
import app.policy.PrivacyPolicyManager;
import app.storage.SpCacheStore;

public class SplashActivity extends MiddlewareActivity {

  public static final String TAG = SplashActivity.class.getSimpleName();
  public final Handler handler = new Handler();

  @Override
  public void initViews() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onCreate", true);
    Logger.i(TAG, "Splash onCreate");

    // The window flags are added before super.onCreate runs, so they are in place before the base
    // class builds the screen.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

    super.onCreate(savedInstanceState);

    if (!PrivacyPolicyManager.InstanceHolder.instance.privatePolicyEnabled) {
      handler.postDelayed(new SplashPrivacyRunnable(this), 3000L);
    } else {
      // isTaskRoot is false when this activity was started into a task that already has activities
      // below it. The splash then closes instead of starting the flow again, and the trace is
      // closed before the early return.
      if (!isTaskRoot()) {
        finish();
        ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onCreate", false);
        return;
      }

      int spVersionCode = SpCacheStore.getInstance("sp_cache")
          .preferences
          .getInt("spVersionCode", 0);
      // 0 is the getInt default, so it means nothing is stored (or 0 was stored), and then 100802
      // is written. Any stored non-zero value is left as it is.
      if (spVersionCode == 0) {
        SpCacheStore.getInstance("sp_cache")
            .preferences
            .edit()
            .putInt("spVersionCode", 100802)
            .apply();
      }

      handler.postDelayed(new SplashNavigateRunnable(this), 3000L);
    }
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onCreate", false);
  }

  @Override
  public void onResume() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onResume", true);
    super.onResume();
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onResume", false);
  }

  @Override
  public void onStart() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onStart", true);
    super.onStart();
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onStart", false);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_splash;
  }

  @Override
  public boolean isLightStatusBar() {
    return true;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.SplashActivity", "onWindowFocusChanged", true);
    super.onWindowFocusChanged(hasFocus);
  }
}
