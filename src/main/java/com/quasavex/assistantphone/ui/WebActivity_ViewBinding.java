/*
 * Connects WebActivity to its layout views. The constructor looks up the required views, throwing
 * if one is missing, and the optional bottom toolbar, stores them in the activity's fields and
 * wires the back button to onBackClick. unbind clears those fields and the click listener. It can
 * run only once, because a second call finds target null and throws.
 */
package com.quasavex.assistantphone.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appsflyer.R;
import com.quasavex.assistant.forum.widget.ContentActionBar;

public class WebActivity_ViewBinding implements Unbinder {
  public WebActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  public View viewBackButton;

  @UiThread
  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    View view;
    target.mActionBarContainer = Utils.findRequiredView(source, R.id.action_bar_container, "field 'mActionBarContainer'");
    view = Utils.findRequiredView(source, com.bytedance.quasavex.toplayer.R.id.iv_back_button, "field 'mIvBack' and method 'onBackClick'");
    target.mIvBack = Utils.castView(view, com.bytedance.quasavex.toplayer.R.id.iv_back_button, "field 'mIvBack'", ImageView.class);
    viewBackButton = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.bytedance.quasavex.toplayer.R.id.tv_page_title, "field 'mTvTitle'", TextView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, com.bytedance.quasavex.toplayer.R.id.content_container, "field 'mContainer'", LinearLayout.class);
    // Returns null when the layout has no bottom_toolbar, and createActionBar handles that case.
    target.mContentActionBar = Utils.findOptionalViewAsType(source, com.bytedance.quasavex.toplayer.R.id.bottom_toolbar, "field 'mContentActionBar'", ContentActionBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeat call fails at the check above.
    this.target = null;

    target.mActionBarContainer = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mContainer = null;
    target.mContentActionBar = null;

    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
