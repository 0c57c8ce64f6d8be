/*
 * Binds the LinearLayout root of R.layout.fragment_switch and the Switch inside it. inflate builds
 * the tree and passes the root to bind. bind finds the switch by id and returns the binding, or
 * throws a NullPointerException that names the missing id.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.R;

public final class FragmentSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch switchSettingItemSwitch;

  private FragmentSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull Switch switchSettingItemSwitch) {
    this.rootView = rootView;
    this.switchSettingItemSwitch = switchSettingItemSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the caller adds the returned root wherever
    // it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets it shape the root's layout params even though attaching happens only
    // in the addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSwitchBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.switch_setting_item_switch;
      Switch switchSettingItemSwitch = rootView.findViewById(id);
      if (switchSettingItemSwitch == null) {
        break missingId;
      }

      // The search covers the whole subtree of rootView, but the root itself must be a
      // LinearLayout or this cast throws ClassCastException.
      return new FragmentSwitchBinding((LinearLayout) rootView, switchSettingItemSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
