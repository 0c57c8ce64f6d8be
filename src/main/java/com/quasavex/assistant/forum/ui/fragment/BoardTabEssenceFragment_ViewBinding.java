/*
 * Finds the list, the empty-state container and the empty-state view in the inflated source view
 * and stores them in the fragment's fields; findRequiredView throws when an id is missing, and
 * unbind later sets all three fields back to null.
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

public class BoardTabEssenceFragment_ViewBinding implements Unbinder {
  public BoardTabEssenceFragment target;

  @UiThread
  public BoardTabEssenceFragment_ViewBinding(BoardTabEssenceFragment target, View source) {
    this.target = target;

    target.rv_container = Utils.findRequiredViewAsType(source, R.id.rv_container, "field 'rv_container'", RecyclerView.class);
    target.mEmptyStateContainer = Utils.findRequiredView(source, R.id.state_container, "field 'mEmptyStateContainer'");
    target.mEmptyStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mEmptyStateView'", EmptyStateView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoardTabEssenceFragment target = this.target;
    // Unbinding works once; the target is cleared so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_container = null;
    target.mEmptyStateContainer = null;
    target.mEmptyStateView = null;
  }
}
