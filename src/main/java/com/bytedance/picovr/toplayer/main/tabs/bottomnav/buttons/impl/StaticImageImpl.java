/*
 * Bottom-navigation button whose icon is a still image, with separate selected and unselected
 * sources from the theme config. The constructor keeps the tab info and config, and
 * createViewBinding inflates the static-image layout into this view. renderIcon hands
 * onViewBinding a StaticImageRenderIconAction that loads the source matching isCheck. This class
 * sets no image when it attaches, so the icon comes from renderIcon.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.picovr.toplayer.R;
import com.bytedance.picovr.toplayer.databinding.BottomNavButtonForStaticImageBinding;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo;

import app.tracking.page.MainTabInfo;

import kotlin.jvm.internal.Intrinsics;

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
public final class StaticImageImpl extends BottomNavButton<BottomNavButtonForStaticImageBinding> {
  public static final int $stable = 8;
  private final MainTabInfo tabInfo;
  /**
   * This is package-private so StaticImageRenderIconAction can pick the selected or unselected
   * source from it.
   */
  final ButtonThemeInfo.StaticImageButton themeConfig;

  public StaticImageImpl(MainTabInfo mainTabInfo, Context context, ButtonThemeInfo.StaticImageButton staticImageButton) {
    // The super-first rule means the config's text color goes to the base class before the null
    // checks run.
    super(context, null, staticImageButton.getTextColor());
    Intrinsics.checkNotNullParameter(mainTabInfo, "tabInfo");
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(staticImageButton, "themeConfig");
    this.tabInfo = mainTabInfo;
    this.themeConfig = staticImageButton;
  }

  @Override // com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton
  public BottomNavButtonForStaticImageBinding createViewBinding(LayoutInflater layoutInflater) {
    Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
    // With attachToRoot true the layout's views become children of this button, where bind finds
    // svStaticImage and textView.
    BottomNavButtonForStaticImageBinding bottomNavButtonForStaticImageBindingBind = BottomNavButtonForStaticImageBinding.bind(layoutInflater.inflate(R.layout.bottom_nav_button_for_static_image, this, true));
    Intrinsics.checkNotNullExpressionValue(bottomNavButtonForStaticImageBindingBind, "bind(\n            layout…e\n            )\n        )");
    return bottomNavButtonForStaticImageBindingBind;
  }

  @Override // com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton
  public TextView getNameTextView() {
    BottomNavButtonForStaticImageBinding viewBinding = getViewBinding();
    // Returns null while no binding has been created.
    if (viewBinding == null) {
      return null;
    }
    return viewBinding.textView;
  }

  @Override // com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton
  public MainTabInfo getTabInfo() {
    return this.tabInfo;
  }

  @Override // com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton
  public View getView() {
    return this;
  }

  @Override // com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton
  public void renderIcon(MainTabInfo info, boolean isCheck) {
    Intrinsics.checkNotNullParameter(info, "tabInfo");
    // Passing this lets the action read themeConfig when it runs, rather than a copy taken now.
    onViewBinding(new StaticImageRenderIconAction(isCheck, this));
  }
}
