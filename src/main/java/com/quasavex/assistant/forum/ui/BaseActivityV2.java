/*
 * Lighter base activity with no layout inflation or view binding. onCreate sets a transparent
 * status bar with the icon style chosen by isLightStatusBar, onDestroy drops any EventBus
 * registration, and onResume lets the policy service show itself when the service is present.
 */
package com.quasavex.assistant.forum.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.bytedance.mpaas.policy.IPolicyService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivityV2 extends MiddlewareActivity {
  /**
   * Final, so unlike BaseActivity it is never looked up again when it is null at construction.
   */
  public final ITracker tracker = (ITracker)ServiceManager.getService(ITracker.class);
  public IPolicyService policyService = (IPolicyService)ServiceManager.getService(IPolicyService.class);

  public void onCreate(@Nullable Bundle paramBundle) {
    super.onCreate(paramBundle);
    // Content is laid out behind a transparent status bar; light mode switches to dark status bar icons.
    if (isLightStatusBar()) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    } else {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
    getWindow().setStatusBarColor(0);
  }

  public void onDestroy() {
    super.onDestroy();
    EventBus eventBus = EventBus.getDefault();
    if (eventBus.isRegistered((Object)this))
      EventBus.getDefault().unregister(this);
  }

  public void onResume() {
    super.onResume();
    // Runs on every resume, not just the first one.
    if (this.policyService != null)
      this.policyService.showIfNeed(this);
  }

  public abstract boolean isLightStatusBar();
}
