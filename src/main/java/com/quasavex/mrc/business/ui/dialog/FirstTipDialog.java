/*
 * Shows a first-use tip dialog sized 320 by 314, with a dimmed background and no dismissal on
 * outside touch. Its positive button is handed a FirstTipDismissListener built around this dialog.
 * That lookup happens in initData, after the layout exists, because the button is found by id.
 */
package com.quasavex.mrc.business.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.base.ui.dialog.BaseDialog;

import app.mrc.core.ViewUtils;
import app.ui.firsttip.FirstTipDismissListener;

public final class FirstTipDialog extends BaseDialog {

  public static final int defaultValue = 0;

  public FirstTipDialog() {
  }

  @Override
  public int layoutId() {
    return R.layout.dialog_tip_first;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    // The positive button is wired through ViewUtils to a FirstTipDismissListener that holds
    // this dialog.
    View confirmBt = findViewById(R.id.bt_positive);
    ViewUtils.setOnClick(confirmBt, new FirstTipDismissListener(this));
  }

  @Override
  public void configure(@NonNull DialogConfig config) {
    config.setSize(320, 314);
    config.cancelOnTouchOutside = false;
    config.dimAmount = 0.6f;
  }
}
