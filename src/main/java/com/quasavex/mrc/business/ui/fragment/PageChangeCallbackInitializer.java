/*
 * Zero-argument function used as CautionFragment's lazy initializer for its page-change callback;
 * on first access it creates one CautionPageChangeCallback bound to that fragment.
 */
package com.quasavex.mrc.business.ui.fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PageChangeCallbackInitializer extends Lambda implements Function0 {
  public final CautionFragment fragment;

  public PageChangeCallbackInitializer(CautionFragment fragment) {
    super(0);
    this.fragment = fragment;
  }

  @Override
  public Object invoke() {
    return new CautionPageChangeCallback(this.fragment);
  }
}
