/*
 * Binds the views of a PhotoDownloadActivity by id from a source view. The action bar is optional,
 * while the pager and the download and share images are required and fail at bind time if absent.
 * unbind nulls all four fields and throws if called twice.
 */
package com.quasavex.assistantphone.connect.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistantphone.connect.widget.PhotoViewPager;

public class PhotoDownloadActivity_ViewBinding implements Unbinder {
  public PhotoDownloadActivity target;

  @UiThread
  public PhotoDownloadActivity_ViewBinding(PhotoDownloadActivity target, View source) {
    this.target = target;

    // findOptionalViewAsType leaves mCommonActionbar null instead of failing when the layout has
    // no common_actionbar.
    target.mCommonActionbar = Utils.findOptionalViewAsType(source, R.id.common_actionbar, "field 'mCommonActionbar'", CommonActionbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pvp, "field 'mViewPager'", PhotoViewPager.class);
    target.mIvDownload = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'mIvDownload'", ImageView.class);
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoDownloadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonActionbar = null;
    target.mViewPager = null;
    target.mIvDownload = null;
    target.mIvShare = null;
  }
}
