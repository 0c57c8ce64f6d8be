/*
 * Hosts a small, undimmed download-progress dialog that cannot be dismissed by touching outside
 * it. initData looks up the DownloadProgress view and keeps it in the public progress field so
 * callers can update it.
 */
package com.quasavex.mrc.business.ui.dialog;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.base.ui.dialog.BaseDialog;
import com.quasavex.mrc.business.widgets.DownloadProgress;

public final class DownLoadingDialog extends BaseDialog {

  /**
   * Null until initData runs, so callers must not use it before then.
   */
  public DownloadProgress progress;

  @Override
  public int layoutId() {
    return R.layout.dialog_assets_downloading;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    progress = (DownloadProgress) findViewById(R.id.dp_download_progress);
  }

  @Override
  public void configure(@NonNull DialogConfig config) {
    config.setSize(140, 88);
    config.cancelOnTouchOutside = false;
    config.dimAmount = 0f;
  }
}
