/*
 * Shows a fixed-size confirmation dialog whose layout is data-bound to a TipConfirm value supplied
 * at construction. initData pushes that value into the layout binding. configure sets a 320 by 240
 * size, blocks dismissal by outside touches and dims the background at 0.6.
 */
package com.quasavex.mrc.business.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.base.ui.dialog.BaseDialog;
import com.quasavex.mrc.business.bean.TipConfirm;
import com.quasavex.mrc.databinding.DialogConfirmBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfirmDialog extends BaseDialog {
  public TipConfirm tipConfirm;

  public ConfirmDialog() {
  }

  /**
   * The marker argument is ignored; the tip is only stored here and reaches the view later, in
   * initData.
   */
  public ConfirmDialog(TipConfirm tipConfirm, DefaultConstructorMarker marker) {
    this.tipConfirm = tipConfirm;
  }

  @Override
  public int layoutId() {
    return R.layout.dialog_confirm;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    // With no tip, or no binding available, the binding is left untouched.
    if (tipConfirm != null) {
      DialogConfirmBinding binding = (DialogConfirmBinding) getViewDataBinding();
      if (binding != null) {
        binding.setTipConfirm(tipConfirm);
      }
    }
  }

  @Override
  public void configure(@NonNull DialogConfig config) {
    config.setSize(320, 240);
    config.cancelOnTouchOutside = false;
    config.dimAmount = 0.6f;
  }
}
