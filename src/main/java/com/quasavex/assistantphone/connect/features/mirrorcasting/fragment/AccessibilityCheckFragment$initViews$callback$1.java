package com.quasavex.assistantphone.connect.features.mirrorcasting.fragment;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.picovr.toplayer.R;

import app.mirror.casting.MirrorCastingHelper;
import app.mirror.tracking.AncillaryServiceTracker;

/**
 * Created enabled, so it consumes every back press while the host fragment is started.
 */
public final class AccessibilityCheckFragment$initViews$callback$1 extends OnBackPressedCallback {
  public final AccessibilityCheckFragment hostFragment;

  public AccessibilityCheckFragment$initViews$callback$1(AccessibilityCheckFragment fragment) {
    super(true);
    hostFragment = fragment;
  }

  @Override
  public void handleOnBackPressed() {
    // The exit is tracked before either branch, so it is counted whether the user moves on or
    // leaves.
    AncillaryServiceTracker.INSTANCE.trackExitPermissionPage("exit");
    // With permissions missing, back opens the permission check page, and the back stack lets back
    // return here; otherwise the activity closes.
    if (!MirrorCastingHelper.INSTANCE.isAllPermissionsGranted()) {
      //切换下一个fragment
      PermissionCheckFragment nextFragment = new PermissionCheckFragment();
      FragmentTransaction fragmentTransaction =
          hostFragment.requireActivity().getSupportFragmentManager().beginTransaction();
      //将当前fragment加入到返回栈中
      fragmentTransaction.replace(R.id.fragment_content, nextFragment,
          "PermissionCheckFragment");
      fragmentTransaction.addToBackStack(null);
      //提交事务
      fragmentTransaction.commit();
    } else {
      hostFragment.requireActivity().finish();
    }
  }
}
