/*
 * Shows a same-Wi-Fi hint screen for mirror casting: an error state with a title and the current
 * device name from MirrorCastingHelper in the action bar. The binding created in onCreateView is
 * filled in onViewCreated, which also gives the fragment to both action bar click listeners and
 * registers a back callback that closes the host activity. The remaining lifecycle methods only
 * log.
 */
package com.quasavex.assistantphone.connect.features.mirrorcasting.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.databinding.ConnectFragmentNetworkTipsBinding;

import app.mirror.casting.MirrorCastingHelper;
import app.mirror.ui.NetworkTipsPrimaryClickListener;
import app.mirror.ui.NetworkTipsSecondaryClickListener;

public final class NetworkTipsFragment extends Fragment {
  /**
   * Set in onCreateView and read in onViewCreated, which runs after it.
   */
  public ConnectFragmentNetworkTipsBinding binding;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    Logger.i(NetworkTipsFragment.class.getSimpleName(), "onCreateView");
    binding = ConnectFragmentNetworkTipsBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    Logger.i(NetworkTipsFragment.class.getSimpleName(), "onCreate" + (arguments == null ? null : arguments.describeContents()));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Logger.i(NetworkTipsFragment.class.getSimpleName(), "onDestroy");
  }

  @Override
  public void onResume() {
    super.onResume();
    Logger.i(NetworkTipsFragment.class.getSimpleName(), "onResume");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Logger.i(NetworkTipsFragment.class.getSimpleName(), "onViewCreated");
    // 设置标题
    binding.errorState.setTitleRes(R.string.connect_media_hint_same_wifi);
    binding.errorState.setStyleAndType(1 ,1);
    // 设置设备提示信息
    binding.actionbarDesc.setText(getString(R.string.paio_mirror_cast_current_device,
        MirrorCastingHelper.INSTANCE.getDeviceName()));
    binding.actionbarBackArrow.setOnClickListener(new NetworkTipsPrimaryClickListener(this));
    binding.actionbarHelp.setOnClickListener(new NetworkTipsSecondaryClickListener(this));

    // 拦截返回按键
    FinishOnBackCallback callback = new FinishOnBackCallback(this);
    // Tied to the fragment's lifecycle rather than the view's, so the callback is active while the
    // fragment is started and removed when the fragment is destroyed.
    requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
  }

  /**
   * Enabled from the start, it replaces default back handling, so no back stack entry is popped
   * before the activity finishes.
   */
  static final class FinishOnBackCallback extends OnBackPressedCallback {
    public final NetworkTipsFragment hostFragment;

    public FinishOnBackCallback(NetworkTipsFragment fragment) {
      super(true);
      hostFragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
      hostFragment.requireActivity().finish();
    }
  }
}
