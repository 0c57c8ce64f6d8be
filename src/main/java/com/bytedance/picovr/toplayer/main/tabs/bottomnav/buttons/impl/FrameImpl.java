/*
 * Bottom-navigation button whose icon is a frame-by-frame AnimationDrawable taken from the theme
 * config. The constructor stores the tab info and the drawable. onAttachedToWindow makes the
 * drawable one-shot and installs it in the image view. renderIcon hands a FrameRenderIconAction to
 * onViewBinding, which plays the drawable for the checked state or shows its first frame for the
 * unchecked one. The drawable field is package-private so that action can reach the same instance
 * the attach step installed.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.compose.runtime.internal.StabilityInferred;

import com.bytedance.picovr.toplayer.R;
import com.bytedance.picovr.toplayer.databinding.BottomNavButtonForFrameBinding;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton;
import com.bytedance.picovr.toplayer.main.tabs.bottomnav.data.ButtonThemeInfo;

import app.tracking.page.MainTabInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
public final class FrameImpl extends BottomNavButton<BottomNavButtonForFrameBinding> {
  public static final int $stable = 8;
  private final MainTabInfo tabInfo;
  final AnimationDrawable animationDrawable;

  public FrameImpl(MainTabInfo mainTabInfo, Context context, ButtonThemeInfo.FrameButton frameButton) {
    // The super call has to come first, so the theme's text color is read from frameButton before
    // the null checks below run.
    super(context, null, frameButton.getTextColor());
    Intrinsics.checkNotNullParameter(mainTabInfo, "tabInfo");
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(frameButton, "themeConfig");
    this.tabInfo = mainTabInfo;
    // One drawable instance serves the whole life of the button, and the attach step and every
    // render act on it.
    this.animationDrawable = frameButton.getData();
  }

  /**
   * Frame 0 is the still image shown while the tab is unchecked.
   */
  final Drawable getFirstFrame() {
    return this.animationDrawable.getFrame(0);
  }

  @Override // com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton
  public BottomNavButtonForFrameBinding createViewBinding(LayoutInflater layoutInflater) {
    Intrinsics.checkNotNullParameter(layoutInflater, "layoutInflater");
    // Inflating with attachToRoot true adds the layout's views under this button, so bind looks
    // them up from this view.
    BottomNavButtonForFrameBinding bottomNavButtonForFrameBindingBind = BottomNavButtonForFrameBinding.bind(layoutInflater.inflate(R.layout.bottom_nav_button_for_frame, this, true));
    Intrinsics.checkNotNullExpressionValue(bottomNavButtonForFrameBindingBind, "bind(\n            layout…e\n            )\n        )");
    return bottomNavButtonForFrameBindingBind;
  }

  @Override // com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton
  public TextView getNameTextView() {
    BottomNavButtonForFrameBinding viewBinding = getViewBinding();
    // This is null until a binding exists, so callers must handle a missing name view.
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

  @Override // com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton, android.view.View
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    onViewBinding(new AttachIconAction());
  }

  // Shows the animation as a one-shot drawable once the view is attached.
  final class AttachIconAction extends Lambda implements Function1 {
    public AttachIconAction() {
      super(1);
    }

    @Override
    public Object invoke(Object binding) {
      invoke((BottomNavButtonForFrameBinding) binding);
      return Unit.INSTANCE;
    }

    public final void invoke(BottomNavButtonForFrameBinding bottomNavButtonForFrameBinding) {
      Intrinsics.checkNotNullParameter(bottomNavButtonForFrameBinding, "$this$onViewBinding");
      // One-shot makes each start() play the frames once and hold on the last one instead of
      // looping.
      FrameImpl.this.animationDrawable.setOneShot(true);
      bottomNavButtonForFrameBinding.ivFrameImage.setImageDrawable(FrameImpl.this.animationDrawable);
    }
  }

  @Override // com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.BottomNavButton
  public void renderIcon(MainTabInfo info, boolean isCheck) {
    Intrinsics.checkNotNullParameter(info, "tabInfo");
    // The tab info is only null-checked; the icon state comes from isCheck alone.
    onViewBinding(new FrameRenderIconAction(isCheck, this));
  }
}
