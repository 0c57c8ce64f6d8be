/*
 * Binds BoardTabAllFragment's three annotated view fields from the inflated layout and clears them
 * again on unbind. BaseFragment keeps the Unbinder returned by ButterKnife.bind and calls unbind
 * on it in onDestroyView.
 */
package com.quasavex.assistant.forum.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.EmptyStateView;

public class BoardTabAllFragment_ViewBinding implements Unbinder {
  public BoardTabAllFragment target;

  @UiThread
  public BoardTabAllFragment_ViewBinding(BoardTabAllFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has the wrong type; the description
    // string names the field in the error.
    target.rv_container =
        Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'",
            RecyclerView.class);
    target.mEmptyStateContainer = Utils.findRequiredView(source, R.id.state_container, "field 'mEmptyStateContainer'");
    target.mEmptyStateView =
        Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mEmptyStateView'",
            EmptyStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardTabAllFragment target = this.target;
    // A second unbind throws, so BaseFragment nulls its unbinder after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before its fields, so later calls find nothing left to
    // clear.
    this.target = null;

    target.rv_container = null;
    target.mEmptyStateContainer = null;
    target.mEmptyStateView = null;
  }
}
