/*
 * Shows the settings layout bound to a RecordController passed in at construction. The binding is
 * set only when a controller was given, so a fragment made with the no-argument constructor shows
 * the layout with no controller bound.
 */
package com.quasavex.mrc.business.ui.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.base.ui.fragment.BaseDbFragment;
import com.quasavex.mrc.databinding.FragmentSettingsBinding;

import app.ui.main.RecordController;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SettingsFragment extends BaseDbFragment<FragmentSettingsBinding> {

  public RecordController viewModel;

  public SettingsFragment() {
  }

  public SettingsFragment(RecordController viewModel, DefaultConstructorMarker marker) {
    this.viewModel = viewModel;
  }

  @Override
  public int layoutId() {
    return R.layout.fragment_settings;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    // viewModel is null after the no-argument constructor.
    if (viewModel != null) {
      this.getBinding().setRecordController(viewModel);
    }
  }
}
