/*
 * Binds the article detail screen's views into the activity's fields and later releases them. The
 * constructor finds six views in the given root by resource id, checks each view's type and writes
 * it into the target. unbind nulls those same six fields and detaches the target, so the
 * constructor runs first and unbind at most once.
 */
package com.quasavex.assistant.forum.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.forum.widget.ContentActionBar;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards means the bindings are cleared.
   */
  public ArticleDetailActivity target;

  @UiThread
  public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
    this.target = target;

    target.forum_fragment_container = Utils.findRequiredViewAsType(source, R.id.forum_fragment_container, "field 'forum_fragment_container'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", Loading.class);
    target.iv_back = Utils.findRequiredViewAsType(source, com.bytedance.mpaas.share.R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.bottom_toolbar = Utils.findRequiredViewAsType(source, R.id.bottom_toolbar, "field 'bottom_toolbar'", ContentActionBar.class);
    target.bottom_share = Utils.findRequiredViewAsType(source, R.id.bottom_share, "field 'bottom_share'", ImageView.class);
    target.bottom_more_root = Utils.findRequiredViewAsType(source, R.id.bottom_more_root, "field 'bottom_more_root'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDetailActivity target = this.target;
    // A second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.forum_fragment_container = null;
    target.progressBar = null;
    target.iv_back = null;
    target.bottom_toolbar = null;
    target.bottom_share = null;
    target.bottom_more_root = null;
  }
}
