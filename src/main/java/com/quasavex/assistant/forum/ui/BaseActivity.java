/*
 * Common base for forum screens built on a layout resource. onCreate applies the subclass's status
 * bar choice, inflates getLayoutId, binds annotated views with ButterKnife, then calls initData
 * and initViews, so subclasses can use bound views inside initViews. onDestroy undoes the EventBus
 * registration and the view binding. A lazily created dialog helper backs showLoading and
 * hideLoading.
 */
package com.quasavex.assistant.forum.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.mpaas.policy.IPolicyService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.stats.ITracker;

import app.ui.widget.LoadingDialogHelper;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends MiddlewareActivity {
  public View contentView;
  public Unbinder unbinder;
  /**
   * Looked up when the activity is constructed and may be null; trackEvent retries the lookup.
   */
  public ITracker tracker = (ITracker) ServiceManager.getService(ITracker.class);

  public void hideLoading() {
    if (loadingHelper == null) {
      return;
    }
    Dialog dialog = loadingHelper.dialog;
    if (dialog != null) {
      try {
        dialog.dismiss();
      } catch (Exception exception) {}
    }
  }

  public IPolicyService policyService = (IPolicyService) ServiceManager.getService(IPolicyService.class);
  public LoadingDialogHelper loadingHelper;
  public void showLoading() {
    if (loadingHelper == null) {
      loadingHelper = new LoadingDialogHelper(this);
    }
    Dialog dialog = loadingHelper.dialog;
    // Returns early while the helper's dialog is already visible.
    if (dialog != null && dialog.isShowing()) {
      return;
    }
    loadingHelper.show();
  }

  public void setStatusBarStyle(boolean paramBoolean) {
    // Content is laid out behind a transparent status bar; light mode switches to dark status bar icons.
    if (paramBoolean) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    } else {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
    // A color of 0 is fully transparent, so the layout shows behind the bar; the flags above
    // replace the decor view's earlier system UI flags rather than adding to them.
    getWindow().setStatusBarColor(0);
  }

  public abstract void initViews();

  public abstract boolean isLightStatusBar();

  public void trackEvent(String paramString, Bundle paramBundle) {
    if (tracker == null)
      tracker = (ITracker)ServiceManager.getService(ITracker.class);
    if (tracker != null) {
      tracker.track(paramString, paramBundle);
      return;
    }
    // Reached only when no tracker can be found; the event is logged and dropped.
    Logger.e("Assistant", "event not handled: " + paramString);
  }

  public void registerEventBus() {
    EventBus eventBus = EventBus.getDefault();
    // EventBus throws if the same subscriber registers twice, hence the check.
    if (!eventBus.isRegistered((Object)this))
      EventBus.getDefault().register(this);
  }

  public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  @LayoutRes
  public abstract int getLayoutId();

  @Deprecated
  public void initData() {

  }

  public void onCreate(@Nullable Bundle paramBundle) {
    super.onCreate(paramBundle);
    setStatusBarStyle(isLightStatusBar());
    // Inflated with a null parent and kept in contentView so subclasses can adjust it, for example
    // by adding padding.
    this.contentView = LayoutInflater.from(this).inflate(getLayoutId(), null);
    setContentView(this.contentView);
    // Binding has to follow setContentView and come before initViews, which reads the bound
    // fields.
    this.unbinder = ButterKnife.bind(this);
    initData();
    initViews();
  }

  public void onDestroy() {
    super.onDestroy();
    EventBus eventBus = EventBus.getDefault();
    if (eventBus.isRegistered((Object)this))
      EventBus.getDefault().unregister(this);
    Unbinder unbinder = this.unbinder;
    // Unbinder.EMPTY means there was nothing to bind; the field is cleared because a repeated
    // unbind would throw.
    if (unbinder != null && unbinder != Unbinder.EMPTY) {
      unbinder.unbind();
      this.unbinder = null;
    }
  }

  public void onResume() {
    super.onResume();
    if (this.policyService != null)
      this.policyService.showIfNeed(this);
  }

}
