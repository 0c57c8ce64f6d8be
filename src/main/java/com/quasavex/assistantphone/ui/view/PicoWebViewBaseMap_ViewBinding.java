/*
 * Binds and clears the two view fields of PicoWebViewBaseMap: the constructor finds each view by
 * id in the inflated root and casts it, and unbind nulls those fields and its own target
 * reference.
 */
package com.quasavex.assistantphone.ui.view;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bytedance.picovr.toplayer.R;

public class PicoWebViewBaseMap_ViewBinding implements Unbinder {
  public PicoWebViewBaseMap target;

  @UiThread
  public PicoWebViewBaseMap_ViewBinding(PicoWebViewBaseMap target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.my_web_view, "field 'webView'", WebView.class);
    // The container id comes from a different R class, matching the @BindView on that field.
    target.container = Utils.findRequiredViewAsType(source, com.byted.cast.sdk.R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PicoWebViewBaseMap target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.container = null;
  }
}
