/*
 * Sets a static tab icon from one of two image sources in the button's theme data, chosen by the
 * checked state.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl;

import com.bytedance.picovr.toplayer.databinding.BottomNavButtonForStaticImageBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StaticImageRenderIconAction extends Lambda implements Function1 {
  public final boolean isCheck;
  /**
   * Held so the action can reach themeConfig when invoked.
   */
  public final StaticImageImpl staticImageImpl;

  public StaticImageRenderIconAction(boolean isCheck, StaticImageImpl staticImageImpl) {
    super(1);
    this.isCheck = isCheck;
    this.staticImageImpl = staticImageImpl;
  }

  @Override
  public Object invoke(Object binding) {
    invoke((BottomNavButtonForStaticImageBinding) binding);
    return Unit.INSTANCE;
  }

  public final void invoke(BottomNavButtonForStaticImageBinding bottomNavButtonForStaticImageBinding) {
    Intrinsics.checkNotNullParameter(bottomNavButtonForStaticImageBinding, "$this$onViewBinding");
    // Each call reloads the image through setImageURI: isCheck true uses getSelect() and false
    // uses getUnselect(), both read from the same data object on the button.
    bottomNavButtonForStaticImageBinding.svStaticImage.setImageURI(this.isCheck ? this.staticImageImpl.themeConfig.getData().getSelect() : this.staticImageImpl.themeConfig.getData().getUnselect());
  }
}
