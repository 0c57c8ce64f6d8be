/*
 * Binds the switch-server dialog layout, whose ConstraintLayout root holds a text input, cancel
 * and switch text views, and a tip label. Inflation always builds a detached root first and only
 * then adds it to the parent if asked, and both inflate paths end in bind.
 */
package com.bytedance.picovr.toplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.toplayer.R;

public final class DialogSwitchServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etInputPsw;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSwitch;

  @NonNull
  public final TextView tvTip;

  private DialogSwitchServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etInputPsw, @NonNull TextView tvCancel, @NonNull TextView tvSwitch,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.etInputPsw = etInputPsw;
    this.tvCancel = tvCancel;
    this.tvSwitch = tvSwitch;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSwitchServerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached, and the root's layout params are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSwitchServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false builds layout params suited to parent without attaching the root.
    // addView then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_switch_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSwitchServerBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up, reported if that view is missing.
    int id;
    // Views are checked in the order et_input_psw, tv_cancel, tv_switch, tv_tip, and the first one
    // that is absent is the one reported.
    missingId: {
      id = R.id.et_input_psw;
      EditText etInputPsw = rootView.findViewById(id);
      if (etInputPsw == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_switch;
      TextView tvSwitch = rootView.findViewById(id);
      if (tvSwitch == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = rootView.findViewById(id);
      if (tvTip == null) {
        break missingId;
      }

      // The cast expects the bound view to be a ConstraintLayout. Any other root type fails here
      // with ClassCastException, after all four lookups have succeeded.
      return new DialogSwitchServerBinding((ConstraintLayout) rootView, etInputPsw, tvCancel,
          tvSwitch, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
