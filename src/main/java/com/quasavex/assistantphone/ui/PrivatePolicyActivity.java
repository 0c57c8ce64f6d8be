/*
 * Shows the first-launch terms and privacy dialog over an activity that sets up no views of its
 * own. onCreate fills the dialog message from an HTML string resource that holds the terms and
 * privacy URLs. It then swaps each link for a RouterUrlSpan, so a tap opens the in-app webview
 * route, and wires the agree button to PrivacyAgreeClickListener. The dialog's dismiss listener
 * ends the app's processes and exits, and the back key is ignored.
 */
package com.quasavex.assistantphone.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.text.HtmlCompat;

import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.router.SmartRouter;
import com.quasavex.assistant.ui.widget.DialogAlertPopup;
import com.quasavex.assistantphone.base.MiddlewareActivity;
import com.quasavex.assistantphone.global.R;

import app.assistant.ui.events.PrivacyAgreeClickListener;
import app.network.api.ApiServiceFactory;

import razerdp.basepopup.BasePopupWindow;

public class PrivatePolicyActivity extends MiddlewareActivity {

  public final Handler handler = new Handler();

  @Override
  public void initViews() {
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PrivatePolicyActivity", "onCreate", true);
    super.onCreate(savedInstanceState);
    final DialogAlertPopup dialog = new DialogAlertPopup(this);

    TextView text = dialog.messageView;
    // The two format arguments go in as the terms-of-service URL and then the privacy-policy URL,
    // so their order must match the placeholders in the string resource.
    String rawHtml = getString(R.string.new_first_launch_tip, ApiServiceFactory.getTermsOfServiceUrl(),
        ApiServiceFactory.getPrivacyPolicyUrl());
    // LinkMovementMethod is what lets spans in the TextView receive taps, and the transparent
    // highlight keeps a tapped link from being shaded.
    text.setMovementMethod(LinkMovementMethod.getInstance());
    text.setHighlightColor(Color.TRANSPARENT);
    text.setLinkTextColor(getColor(com.bytedance.mpaas.share.R.color.color_brand_pico_primary_6));
    // Legacy mode turns the HTML anchors into URLSpan objects, which the block below searches for.
    Spanned spanned = HtmlCompat.fromHtml(rawHtml, HtmlCompat.FROM_HTML_MODE_LEGACY);
    text.setText(spanned);

    // Replace the plain URL spans with spans that open the links through the in-app router
    if (text.getText() instanceof Spannable) {
      int end = text.getText().length();
      Spannable sp = (Spannable) text.getText();
      URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
      if (urls.length != 0) {
        // The builder starts from plain text, so the original URLSpans and any other styling from
        // the HTML are not carried over. Offsets read from sp still line up because the characters
        // are identical.
        SpannableStringBuilder style = new SpannableStringBuilder(text.getText().toString());
        for (URLSpan url : urls) {
          String urlStr = url.getURL();
          // Each RouterUrlSpan covers exactly the range of the URLSpan it replaces. If the HTML
          // held no anchors, the parsed text stays as it is.
          RouterUrlSpan span = new RouterUrlSpan(PrivatePolicyActivity.this, urlStr);
          style.setSpan(span, sp.getSpanStart(url), sp.getSpanEnd(url),
              Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        text.setText(style);
      }
    }

    // The listener gets both the activity and the dialog, so the agree path can act on either of
    // them.
    PrivacyAgreeClickListener listener = new PrivacyAgreeClickListener(this, dialog);
    dialog.positiveButton.setVisibility(View.VISIBLE);
    dialog.positiveButton.setText(R.string.fisrt_launch_agree);
    dialog.positiveButton.setOnClickListener(listener);
    BasePopupWindow.OnDismissListener dismissListener = new BasePopupWindow.OnDismissListener() {
      @Override
      public void onDismiss() {
        // On dismiss, each other running process reported for the app is killed, then this
        // process, and then the VM exits. Process.killProcess only succeeds for processes that
        // share the app's user id.
        ActivityManager localActivityManager = (ActivityManager) getSystemService(
            ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : localActivityManager
            .getRunningAppProcesses()) {
          if (appProcess.pid != Process.myPid()) {
            Process.killProcess(appProcess.pid);
          }
        }
        Process.killProcess(Process.myPid());
        System.exit(0);
      }
    };
    // The dismiss listener is attached before the popup is shown, so every way the dialog closes
    // reaches it.
    dialog.setOnDismissListener(dismissListener);
    dialog.showPopupWindow();
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PrivatePolicyActivity", "onCreate", false);
  }

  @Override
  public int getLayoutId() {
    return R.layout.private_policy_activity;
  }

  @Override
  public boolean isLightStatusBar() {
    return true;
  }

  @Override
  public void onResume() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PrivatePolicyActivity", "onResume", true);
    super.onResume();
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PrivatePolicyActivity", "onResume", false);
  }

  @Override
  public void onStart() {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PrivatePolicyActivity", "onStart", true);
    super.onStart();
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PrivatePolicyActivity", "onStart", false);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    ActivityAgent.onTrace("com.quasavex.assistantphone.ui.PrivatePolicyActivity", "onWindowFocusChanged", true);
    super.onWindowFocusChanged(hasFocus);
  }

  /**
   * Overridden without calling super, so the back key does not finish this activity.
   */
  @Override
  public void onBackPressed() {
  }


  /**
   * Clickable span that holds one link target. A tap builds a route to //webview with the url and
   * a from parameter instead of letting the system open the link.
   */
  public static class RouterUrlSpan extends ClickableSpan {

    public final String url;
    public final Context context;

    public RouterUrlSpan(Context context, String url) {
      this.url = url;
      this.context = context;
    }

    @Override
    public void onClick(View widget) {
      SmartRouter.buildRoute(context, "//webview")
          .withParam("url", url)
          .withParam("from", TAG)
          .open();
    }
  }
}
