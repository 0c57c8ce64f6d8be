/*
 * Connects UserInfoActivity's bound fields and click handler to the views under a root view. The
 * constructor looks up each required view by id, casts it into the activity's field and attaches a
 * debouncing listener that forwards clicks to onViewClicked. unbind reverses this by clearing the
 * fields and listeners.
 */
package com.quasavex.assistantphone.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.CommonActionbar;
import com.quasavex.assistant.ui.widget.MenuItemContainer;
import com.quasavex.assistant.ui.widget.MenuItemContainer2;

public class UserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which also uses it to detect a second call.
   */
  public UserInfoActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  public View viewItemProfilePic;

  public View viewItemProfileNickname;

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing, the description string names the field in the thrown error.
    target.mCommonActionbar = Utils.findRequiredViewAsType(source, R.id.common_actionbar, "field 'mCommonActionbar'", CommonActionbar.class);
    view = Utils.findRequiredView(source, com.quasavex.assistantphone.global.R.id.item_profile_pic, "field 'mItemProfilePic' and method 'onViewClicked'");
    target.mItemProfilePic = Utils.castView(view, com.quasavex.assistantphone.global.R.id.item_profile_pic, "field 'mItemProfilePic'", MenuItemContainer2.class);
    viewItemProfilePic = view;
    // The debouncing listener filters rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.quasavex.assistantphone.global.R.id.item_profile_nickname, "field 'mItemProfileNickname' and method 'onViewClicked'");
    target.mItemProfileNickname = Utils.castView(view, com.quasavex.assistantphone.global.R.id.item_profile_nickname, "field 'mItemProfileNickname'", MenuItemContainer.class);
    viewItemProfileNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // A second unbind throws rather than clearing the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonActionbar = null;
    target.mItemProfilePic = null;
    target.mItemProfileNickname = null;

    viewItemProfilePic.setOnClickListener(null);
    viewItemProfilePic = null;
    viewItemProfileNickname.setOnClickListener(null);
    viewItemProfileNickname = null;
  }
}
