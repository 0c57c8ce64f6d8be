/*
 * Binds the action bar and device list of a BindStepFiveActivity by id from a source view and
 * clears both on unbind. Both views are required, so a layout missing either id fails at bind
 * time.
 */
package com.quasavex.assistantphone.connect.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.CommonActionbar;

public class BindStepFiveActivity_ViewBinding implements Unbinder {
  public BindStepFiveActivity target;

  @UiThread
  public BindStepFiveActivity_ViewBinding(BindStepFiveActivity target, View source) {
    this.target = target;

    target.mCommonActionbar = Utils.findRequiredViewAsType(source, R.id.common_actionbar, "field 'mCommonActionbar'", CommonActionbar.class);
    target.rv_devices = Utils.findRequiredViewAsType(source, R.id.rv_devices, "field 'rv_devices'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindStepFiveActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonActionbar = null;
    target.rv_devices = null;
  }
}
