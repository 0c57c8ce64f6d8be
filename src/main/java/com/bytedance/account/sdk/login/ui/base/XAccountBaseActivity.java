/*
 * Base for account pages that sets up the window before the page is built, or finishes the page
 * when it cannot be shown. On a fresh start it reads the custom UI config from the current init
 * params, colors the status bar from it, runs the preCreate hook, calls super.onCreate and then
 * initUi. When the activity is recreated from saved state, or no UI config exists, it still calls
 * super.onCreate and then finishes at once. Subclasses build their views in initUi, which runs
 * only after super.onCreate.
 */
package com.bytedance.account.sdk.login.ui.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.account.sdk.login.InitParams;
import com.bytedance.account.sdk.login.entity.CommonConfig;
import com.bytedance.account.sdk.login.entity.UiConfigEntity;
import com.bytedance.account.sdk.login.util.LogWrapper;

public abstract class XAccountBaseActivity extends AppCompatActivity {
  private static final String TAG = "XAccountBaseActivity";

  /**
   * 初始化UI
   */
  public abstract void initUi();

  /**
   * Hook that does nothing by default; it runs after the status bar is set up and before
   * super.onCreate, so subclasses can place work here that must come before super.onCreate.
   */
  public void preCreate() {

  }
  /**
   * 获取InitParams中的定制主题配置
   */
  public final UiConfigEntity getCustomUiConfig() {
    return InitParams.getCurrentParams().getCustomUiConfig();
  }

  /**
   * 根据主题配置设置状态栏颜色和样式
   */
  private void setUpSystemBarUi(UiConfigEntity uiConfig) {
    Window window = getWindow();
    if (window != null) {
      int pageBackgroundColor = Color.WHITE;  //默认为白色
      if (null != uiConfig) {
        CommonConfig config = uiConfig.getCommonConfig();
        if (config != null && config.getColorPalette() != null &&
          config.getColorPalette().getPageBackgroundColor() != 0) {
          pageBackgroundColor = config.getColorPalette().getPageBackgroundColor();
        }
      }
      window.setStatusBarColor(pageBackgroundColor);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      int currentSystemUiVisibility = window.getDecorView().getSystemUiVisibility();
      // The light-status-bar bit is ORed into the existing flags, so other visibility flags
      // already set are kept.
      currentSystemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;  //状态栏文字颜色黑色
      window.getDecorView().setSystemUiVisibility(currentSystemUiVisibility);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // Clears the fragment state saved under this key, so super.onCreate has no fragments to
      // restore for a page that is about to finish.
      savedInstanceState.putParcelable("android:support:fragments", null);
      super.onCreate(savedInstanceState);
      LogWrapper.debug(TAG, "activity recreate,exit");
      finish();
    } else {
      UiConfigEntity uiConfig = getCustomUiConfig();
      if (uiConfig == null) {
        // super.onCreate is still called before finish, because Android requires it for every
        // onCreate.
        super.onCreate(savedInstanceState);
        LogWrapper.debug(TAG, "ui config is null,exit");
        finish();
        return;
      }
      setUpSystemBarUi(uiConfig);
      preCreate();
      super.onCreate(savedInstanceState);

      initUi();
    }
  }
}
