/*
 * Copies five views of a PicoWebView layout into the target's fields when constructed and nulls
 * them again on unbind, following the ButterKnife view-binding pattern. The binding holds the
 * target only between these two calls.
 */
package com.quasavex.assistant.hybrid.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.picovr.design.view.swiperefresh.SwipeRefreshLayout;
import com.bytedance.picovr.toplayer.R;

public class PicoWebView_ViewBinding implements Unbinder {
  public PicoWebView target;

  @UiThread
  public PicoWebView_ViewBinding(PicoWebView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout lacking
    // any of these views fails here rather than later with a null field. The container id comes
    // from another module's R class.
    target.webView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'webView'", WebView.class);
    target.errorPage = Utils.findRequiredViewAsType(source, R.id.web_page_error, "field 'errorPage'", RelativeLayout.class);
    target.errorPageText = Utils.findRequiredViewAsType(source, R.id.web_page_error_text, "field 'errorPageText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.container= Utils.findRequiredViewAsType(source, com.byted.cast.sdk.R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicoWebView target = this.target;
    // A second unbind throws rather than silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields, so the check above trips on any later call.
    this.target = null;

    target.webView = null;
    target.errorPage = null;
    target.errorPageText = null;
    target.mSwipeRefreshLayout = null;
    target.container = null;
  }
}
