/*
 * Bottom-navigation button whose icon is a Lottie animation loaded from a URL in the theme config.
 * onAttachedToWindow hands onViewBinding an action that points the animation view at that URL.
 * renderIcon hands it a LottieRenderIconAction, which plays the animation from its start when
 * checked or rewinds it when unchecked. getNameTextView, getTabInfo and getView let the base class
 * reach the label, the tab and the view itself.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.picovr.toplayer.R;
import com.bytedance.picovr.toplayer.databinding.BottomNavButtonForLottieBinding;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo;

import app.tracking.page.MainTabInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
public final class LottieImpl extends BottomNavButton<BottomNavButtonForLottieBinding> {
  public static final int $stable = 8;
  private final MainTabInfo tabInfo;
  private final ButtonThemeInfo.LottieButton themeConfig;

  public LottieImpl(MainTabInfo mainTabInfo, Context context, ButtonThemeInfo.LottieButton lottieButton) {
    // The base class gets the theme's text color, and since super must come first, lottieButton is
    // read before its null check runs.
    super(context, null, lottieButton.getTextColor());
    Intrinsics.checkNotNullParameter(mainTabInfo, "tabInfo");
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(lottieButton, "themeConfig");
    this.tabInfo = mainTabInfo;
    // The whole config is kept, not just the URL, and it is read only when the view attaches.
    this.themeConfig = lottieButton;
  }

  @Override // com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton
  public BottomNavButtonForLottieBinding createViewBinding(LayoutInflater layoutInflater) {
    Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
    // With attachToRoot true the inflated views go under this button, and bind resolves
    // lottieBottomNavIcon and textView from that root.
    BottomNavButtonForLottieBinding bottomNavButtonForLottieBindingBind = BottomNavButtonForLottieBinding.bind(layoutInflater.inflate(R.layout.bottom_nav_button_for_lottie, this, true));
    Intrinsics.checkNotNullExpressionValue(bottomNavButtonForLottieBindingBind, "bind(\n            layout…e\n            )\n        )");
    return bottomNavButtonForLottieBindingBind;
  }

  @Override // com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton
  public TextView getNameTextView() {
    BottomNavButtonForLottieBinding viewBinding = getViewBinding();
    // No binding yet means there is no label to return.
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
    // The button is its own view, so no wrapper is created.
    return this;
  }

  @Override // com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton, android.view.View
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    onViewBinding(new AttachIconAction());
  }

  // Loads the Lottie animation from the configured URL once the view is attached.
  final class AttachIconAction extends Lambda implements Function1 {
    public AttachIconAction() {
      super(1);
    }

    @Override
    public Object invoke(Object binding) {
      invoke((BottomNavButtonForLottieBinding) binding);
      return Unit.INSTANCE;
    }

    public final void invoke(BottomNavButtonForLottieBinding bottomNavButtonForLottieBinding) {
      Intrinsics.checkNotNullParameter(bottomNavButtonForLottieBinding, "$this$onViewBinding");
      // Each attach sets the source again, so a view that is detached and re-attached reloads from
      // the URL.
      bottomNavButtonForLottieBinding.lottieBottomNavIcon.setAnimationFromUrl(LottieImpl.this.themeConfig.getData());
    }
  }

  @Override // com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton
  public void renderIcon(MainTabInfo info, boolean isCheck) {
    Intrinsics.checkNotNullParameter(info, "tabInfo");
    // Unlike the frame button, this action needs no reference to the button because it only drives
    // the animation view.
    onViewBinding(new LottieRenderIconAction(isCheck));
  }
}
