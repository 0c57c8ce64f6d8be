/*
 * Binds the test-mode dialog layout, a RelativeLayout root with a confirm button and a radio group
 * of three radio buttons named boe, ppe and rls. Either inflate path creates the root unattached,
 * adds it to the parent if asked, and hands it to bind, which looks up every child by id.
 */
package com.bytedance.picovr.toplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.toplayer.R;

public final class TestModeDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton buttonYes;

  @NonNull
  public final AppCompatRadioButton modeBoe;

  @NonNull
  public final RadioGroup modeGroup;

  @NonNull
  public final AppCompatRadioButton modePpe;

  @NonNull
  public final AppCompatRadioButton modeRls;

  private TestModeDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton buttonYes, @NonNull AppCompatRadioButton modeBoe,
      @NonNull RadioGroup modeGroup, @NonNull AppCompatRadioButton modePpe,
      @NonNull AppCompatRadioButton modeRls) {
    this.rootView = rootView;
    this.buttonYes = buttonYes;
    this.modeBoe = modeBoe;
    this.modeGroup = modeGroup;
    this.modePpe = modePpe;
    this.modeRls = modeRls;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestModeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestModeDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by inflate, so layout params suited
    // to parent are built even when the root stays detached.
    View root = inflater.inflate(R.layout.test_mode_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestModeDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the view id last looked up, reported if that view is missing.
    int id;
    // The group is looked up between modeBoe and modePpe, following field order rather than
    // nesting. The first missing view ends the block with its id left in id.
    missingId: {
      id = R.id.button_yes;
      AppCompatButton buttonYes = rootView.findViewById(id);
      if (buttonYes == null) {
        break missingId;
      }

      id = R.id.mode_boe;
      AppCompatRadioButton modeBoe = rootView.findViewById(id);
      if (modeBoe == null) {
        break missingId;
      }

      id = R.id.mode_group;
      RadioGroup modeGroup = rootView.findViewById(id);
      if (modeGroup == null) {
        break missingId;
      }

      id = R.id.mode_ppe;
      AppCompatRadioButton modePpe = rootView.findViewById(id);
      if (modePpe == null) {
        break missingId;
      }

      id = R.id.mode_rls;
      AppCompatRadioButton modeRls = rootView.findViewById(id);
      if (modeRls == null) {
        break missingId;
      }

      // All five views are non-null here, and the root must be a RelativeLayout or the cast throws
      // ClassCastException.
      return new TestModeDialogLayoutBinding((RelativeLayout) rootView, buttonYes, modeBoe,
          modeGroup, modePpe, modeRls);
    }
    // For example, a layout lacking mode_ppe passes the first three lookups, breaks at the fourth,
    // and reports mode_ppe's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
