/*
 * Shows a 72 by 72 loading indicator from its layout, with no background dimming and no dismissal
 * on outside touch; initData is empty because the layout needs no data.
 */
package com.quasavex.mrc.business.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.base.ui.dialog.BaseDialog;

public final class LoadingDialog extends BaseDialog {

  @Override
  public int layoutId() {
    return R.layout.dialog_loading;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {

  }

  @Override
  public void configure(@NonNull DialogConfig config) {
    config.setSize(72, 72);
    config.cancelOnTouchOutside = false;
    config.dimAmount = 0f;
  }
}
