/*
 * Drives a Lottie tab icon for the checked state: checked replays the animation from frame 0, and
 * unchecked halts it and rests on frame 0.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl;

import com.bytedance.picovr.toplayer.databinding.BottomNavButtonForLottieBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LottieRenderIconAction extends Lambda implements Function1 {
  public final boolean isCheck;

  public LottieRenderIconAction(boolean isCheck) {
    super(1);
    this.isCheck = isCheck;
  }

  @Override
  public Object invoke(Object binding) {
    invoke((BottomNavButtonForLottieBinding) binding);
    return Unit.INSTANCE;
  }

  public final void invoke(BottomNavButtonForLottieBinding bottomNavButtonForLottieBinding) {
    Intrinsics.checkNotNullParameter(bottomNavButtonForLottieBinding, "$this$onViewBinding");
    if (this.isCheck) {
      // Rewinding first makes every check play from the beginning, even if an earlier run was left
      // midway.
      bottomNavButtonForLottieBinding.lottieBottomNavIcon.setFrame(0);
      bottomNavButtonForLottieBinding.lottieBottomNavIcon.playAnimation();
    } else {
      // Pausing before the rewind stops playback from moving the view off frame 0 again.
      bottomNavButtonForLottieBinding.lottieBottomNavIcon.pauseAnimation();
      bottomNavButtonForLottieBinding.lottieBottomNavIcon.setFrame(0);
    }
  }
}
