/*
 * Binds a TipConfirm value, given at construction, into its layout's data binding during initData,
 * and shows it at 320 by 240 with 0.6 dimming and no outside-touch dismissal. Unlike the plain
 * confirm dialog, it overrides isConfirmDialog to return true.
 */
package com.quasavex.mrc.business.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.base.ui.dialog.BaseDialog;
import com.quasavex.mrc.business.bean.TipConfirm;
import com.quasavex.mrc.databinding.DialogTipConfirmBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TipConfirmDialog extends BaseDialog {

  public TipConfirm tipConfirm;

  public TipConfirmDialog() {
  }

  public TipConfirmDialog(TipConfirm tipConfirm, DefaultConstructorMarker marker) {
    this.tipConfirm = tipConfirm;
  }

  @Override
  public boolean isConfirmDialog() {
    return true;
  }

  @Override
  public int layoutId() {
    return R.layout.dialog_tip_confirm;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    // Binding is skipped when no tip was given or when no binding is available.
    if (tipConfirm != null) {
      DialogTipConfirmBinding binding = (DialogTipConfirmBinding) getViewDataBinding();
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
