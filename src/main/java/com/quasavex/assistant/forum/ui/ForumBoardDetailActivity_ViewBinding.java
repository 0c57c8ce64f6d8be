/*
 * Binds the board detail screen's views into the activity. The constructor finds eight views in
 * the given root by resource id, checks six of them against their expected types and takes the two
 * header containers as plain views; unbind nulls the same fields and detaches the target. The ids
 * come from two modules' R classes, yet each must exist in the activity's layout or binding fails
 * with an exception naming the field. The pull-to-refresh layout is not among them, since the
 * activity finds it itself.
 */
package com.quasavex.assistant.forum.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.mpaas.share.R;
import com.bytedance.picovr.design.view.buttons.CircleImageButton;
import com.google.android.material.appbar.AppBarLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ForumBoardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  public ForumBoardDetailActivity target;

  @UiThread
  public ForumBoardDetailActivity_ViewBinding(ForumBoardDetailActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, com.bytedance.picovr.toplayer.R.id.abl_head, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, com.bytedance.picovr.toplayer.R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.sort_tv = Utils.findRequiredViewAsType(source, com.bytedance.picovr.toplayer.R.id.sort_tv, "field 'sort_tv'", TextView.class);
    target.post_button = Utils.findRequiredViewAsType(source, com.bytedance.picovr.toplayer.R.id.post_button, "field 'post_button'", CircleImageButton.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, com.bytedance.picovr.toplayer.R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mBarHeader = Utils.findRequiredView(source, com.bytedance.picovr.toplayer.R.id.header_actionbar, "field 'mBarHeader'");
    target.mTopHeader = Utils.findRequiredView(source, com.bytedance.picovr.toplayer.R.id.header_top, "field 'mTopHeader'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ForumBoardDetailActivity target = this.target;
    // A second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.mAppBarLayout = null;
    target.mMagicIndicator = null;
    target.sort_tv = null;
    target.post_button = null;
    target.mViewPager = null;
    target.mBarHeader = null;
    target.mTopHeader = null;
  }
}
