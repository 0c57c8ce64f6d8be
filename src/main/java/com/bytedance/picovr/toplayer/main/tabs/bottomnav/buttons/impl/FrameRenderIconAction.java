/*
 * Applies the checked or unchecked look to a frame-animation button's image. Checked installs the
 * shared AnimationDrawable and starts it, and unchecked swaps in the drawable's first frame and
 * stops the animation.
 */
package com.bytedance.picovr.toplayer.main.tabs.bottomnav.buttons.impl;

import android.widget.ImageView;

import com.bytedance.picovr.toplayer.databinding.BottomNavButtonForFrameBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FrameRenderIconAction extends Lambda implements Function1 {
  public final boolean isCheck;

  public final FrameImpl frameImpl;

  public FrameRenderIconAction(boolean isCheck, FrameImpl frameImpl) {
    super(1);
    this.isCheck = isCheck;
    this.frameImpl = frameImpl;
  }

  @Override
  public Object invoke(Object binding) {
    invoke((BottomNavButtonForFrameBinding) binding);
    return Unit.INSTANCE;
  }

  public final void invoke(BottomNavButtonForFrameBinding bottomNavButtonForFrameBinding) {
    Intrinsics.checkNotNullParameter(bottomNavButtonForFrameBinding, "$this$onViewBinding");
    FrameImpl frameImpl = this.frameImpl;
    ImageView imageView = bottomNavButtonForFrameBinding.ivFrameImage;
    if (this.isCheck) {
      // The AnimationDrawable has to be set again here because the unchecked branch replaced it
      // with the single first-frame drawable.
      imageView.setImageDrawable(frameImpl.animationDrawable);
      frameImpl.animationDrawable.start();
    } else {
      imageView.setImageDrawable(frameImpl.getFirstFrame());
      // Stopping keeps the hidden drawable from running on while frame 0 is shown.
      frameImpl.animationDrawable.stop();
    }
  }
}
