/*
 * Shows the accessibility-service step of the mirror-casting permission flow and restyles its
 * action button as a next step once MirrorCastingHelper reports the service enabled. That check
 * runs on every resume and on results with request code 1001, and nextButtonShown keeps those
 * guarded calls from restyling twice. onViewCreated builds the highlighted description and
 * installs the click listener and a back callback that either moves on to PermissionCheckFragment
 * or finishes the activity.
 */
package com.quasavex.assistantphone.connect.features.mirrorcasting.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.picovr.toplayer.R;
import com.quasavex.assistantphone.connect.databinding.ConnectFragmentAccessibilitycheckBinding;

import app.tracking.AnalyticsTracker;
import app.permission.PermissionHelper;
import app.mirror.casting.MirrorCastingHelper;
import app.mirror.permission.model.PermissionType2;
import app.mirror.tracking.AncillaryServiceTracker;
import app.mirror.ui.AccessibilityCheckClickListener;

import java.util.Iterator;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class AccessibilityCheckFragment extends Fragment {
  public static final int DEFAULT_VALUE = 0;
  /**
   * Set only by showNextButton and never cleared here.
   */
  public boolean nextButtonShown;

  /**
   * Assigned in onCreateView, so onViewCreated and showNextButton depend on the view already
   * existing.
   */
  public ConnectFragmentAccessibilitycheckBinding binding;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    Logger.i(AccessibilityCheckFragment.class.getSimpleName(), "onCreateView");
    binding = ConnectFragmentAccessibilitycheckBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Rechecking on each resume picks up the service becoming enabled while this fragment was
    // paused.
    if (MirrorCastingHelper.INSTANCE.isAccessibilityEnabled() && !nextButtonShown) {
      showNextButton();
    }
    Bundle arguments = getArguments();
    // Tracking happens only when arguments exist; a missing enterFrom key becomes an empty string.
    if (arguments != null) {
      String enterFrom =
          arguments.getString("enterFrom", "");
      // The entry uptime and source go into static fields of AncillaryServiceTracker, so they
      // outlive this fragment and are overwritten on every resume.
      AncillaryServiceTracker.enterTime = SystemClock.uptimeMillis();
      AncillaryServiceTracker.enterFrom = enterFrom;
      String systemPermissionState = PermissionHelper.Companion.hasPermissionsIgnoringNotifications(PermissionType2.NOTIFICATION.getRawPermission()) ?
          "on" : "off";
      String ancillaryPermissionState = MirrorCastingHelper.INSTANCE.isAccessibilityEnabled() ?
          "on" : "off";
      AnalyticsTracker.INSTANCE.track("show_open_ancillary_service_page",
          MapsKt.mapOf(
              TuplesKt.to("system_notification_permission", systemPermissionState),
              TuplesKt.to("enter_from", enterFrom),
              TuplesKt.to("ancillary_service_permission", ancillaryPermissionState)
              ));
    }
    Logger.i(AccessibilityCheckFragment.class.getSimpleName(), "onResume");
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Logger.i(AccessibilityCheckFragment.class.getSimpleName(), "onViewCreated");
    Context context = requireContext();
    // 设置 Desc 文本
    {
      TextView textView = binding.accessibilityDesc;
      String accessibilityDescText = getString(R.string.paio_mirror_cast_android_accessibility_desc);
      // <highlight> 标签内的文字使用高亮颜色，其余文字使用普通颜色
      Regex regex = new Regex("<highlight>(.*?)</highlight>");
      SpannableStringBuilder ssb = new SpannableStringBuilder();
      // Index of the first character of the description not yet copied into ssb.
      int lastIndex = 0;
      // The reluctant .*? makes each tag pair match on its own; since . does not cross line
      // breaks, a highlight spanning lines stays unmatched and its tags are copied as plain text.
      Iterator<MatchResult> matches = regex.findAll(accessibilityDescText, 0).iterator();
      while (matches.hasNext()) {
        MatchResult match = matches.next();
        // Copies the plain text between the previous match and this opening tag; for adjacent tags
        // this piece is empty.
        ssb.append(accessibilityDescText.substring(lastIndex, match.getRange().getFirst()),
            new ForegroundColorSpan(ContextCompat.getColor(context,
                com.bytedance.mpaas.share.R.color.color_pico_text_3)),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Group 1 is only the text inside the tags, so the tags never reach the output.
        ssb.append(match.getGroupValues().get(1),
            new ForegroundColorSpan(ContextCompat.getColor(context,
                com.bytedance.mpaas.share.R.color.color_pico_text_2)),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // getLast is inclusive, pointing at the final > of the closing tag. In "A
        // <highlight>B</highlight> C" the match spans indexes 2 to 25, so lastIndex becomes 26 and
        // " C" is left for the tail.
        lastIndex = match.getRange().getLast() + 1;
      }
      // Adds the text after the last tag, or the whole string when nothing matched.
      if (lastIndex < accessibilityDescText.length()) {
        ssb.append(accessibilityDescText.substring(lastIndex),
            new ForegroundColorSpan(ContextCompat.getColor(context,
                com.bytedance.mpaas.share.R.color.color_pico_text_3)),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      textView.setText(ssb);
    }
    binding.actionButton.setOnClickListener(new AccessibilityCheckClickListener(this));
    // 拦截返回按键
    BackPressCallback callback = new BackPressCallback(this);
    // Bound to the view's lifecycle, so the callback is active only while the view is started
    // and is removed when the view is destroyed.
    requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
  }


  public final void showNextButton() {
    // 显示 "下一步"
    binding.actionButton.setText(getString(R.string.paio_mirror_cast_android_accessibility_btn_title_next));
    // 自定义 "下一步" 按钮样式
    binding.actionButton.setTextColor(requireContext().getColor(com.bytedance.applog.R.color.white));
    binding.actionButton.setBackground(AppCompatResources.getDrawable(requireContext(), com.bytedance.mpaas.share.R.drawable.btn_bg_yes_selector_radius_8dp));
    // 更新 "下一步按钮" 标记
    nextButtonShown = true;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    Logger.i(AccessibilityCheckFragment.class.getSimpleName(), "onActivityResult");
    // Only request code 1001 is handled, with the same guard as onResume.
    if (1001 == requestCode) {
      if (MirrorCastingHelper.INSTANCE.isAccessibilityEnabled() && !nextButtonShown) {
        showNextButton();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    Logger.i(AccessibilityCheckFragment.class.getSimpleName(), "onCreate" + (arguments == null ? null : arguments.describeContents()));
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    Logger.i(AccessibilityCheckFragment.class.getSimpleName(), "onDestroy");
  }

  /**
   * Enabled from construction, so while registered it takes the back press in place of the default
   * handling.
   */
  static final class BackPressCallback extends OnBackPressedCallback {
    public final AccessibilityCheckFragment hostFragment;

    public BackPressCallback(AccessibilityCheckFragment fragment) {
      super(true);
      hostFragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
      // Tracked before branching, so the exit is recorded whether the flow continues or the
      // activity closes.
      AncillaryServiceTracker.INSTANCE.trackExitPermissionPage("exit");
      if (!MirrorCastingHelper.INSTANCE.isAllPermissionsGranted()) {
        //切换下一个fragment
        PermissionCheckFragment nextFragment = new PermissionCheckFragment();
        FragmentTransaction fragmentTransaction =
            hostFragment.requireActivity().getSupportFragmentManager().beginTransaction();
        //将当前fragment加入到返回栈中
        fragmentTransaction.replace(R.id.fragment_content, nextFragment,
            "PermissionCheckFragment");
        // Popping this entry later reverses the replace and restores this fragment in
        // fragment_content.
        fragmentTransaction.addToBackStack(null);
        //提交事务
        fragmentTransaction.commit();
      } else {
        // With all permissions granted the whole host activity closes.
        hostFragment.requireActivity().finish();
      }
    }
  }
}
