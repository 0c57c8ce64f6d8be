/*
 * Butter Knife binding for SendUrlActivity. The constructor looks up the four annotated views in
 * source and assigns them to the activity's fields, and unbind clears those fields again.
 * findRequiredViewAsType reports the quoted field name when a view is missing or has another type.
 */
package com.quasavex.assistantphone.connect.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistant.ui.widget.CommonActionbar;

public class SendUrlActivity_ViewBinding implements Unbinder {
  public SendUrlActivity target;


  @UiThread
  public SendUrlActivity_ViewBinding(SendUrlActivity target, View source) {
    this.target = target;

    target.mCommonActionbar = Utils.findRequiredViewAsType(source, R.id.common_actionbar, "field "
        + "'mCommonActionbar'", CommonActionbar.class);
    target.btn_send_url = Utils.findRequiredViewAsType(source, R.id.btn_send_url, "field "
        + "'btn_send_url'", Button.class);
    target.et_url = Utils.findRequiredViewAsType(source, R.id.et_url, "field 'et_url'", EditText.class);
    target.sv_input_url = Utils.findRequiredViewAsType(source, R.id.sv_input_url, "field "
        + "'sv_input_url'", ScrollView.class);
  }


  /**
   * Works once: the first call drops target and nulls the four view fields, and a second call
   * throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SendUrlActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCommonActionbar = null;
    target.btn_send_url = null;
    target.et_url = null;
    target.sv_input_url = null;
  }
}
