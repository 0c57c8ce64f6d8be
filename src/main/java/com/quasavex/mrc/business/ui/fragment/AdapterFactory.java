/*
 * Zero-argument function that builds a fresh CautionAdapter each time it is invoked;
 * CautionListFragment passes the shared INSTANCE to lazy, so its adapter is made on first access.
 */
package com.quasavex.mrc.business.ui.fragment;

import com.quasavex.mrc.business.adapter.CautionAdapter;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AdapterFactory extends Lambda implements Function0 {
  public static final com.quasavex.mrc.business.ui.fragment.AdapterFactory INSTANCE = new com.quasavex.mrc.business.ui.fragment.AdapterFactory();

  public AdapterFactory() {
    super(0);
  }

  @Override
  public Object invoke() {
    return new CautionAdapter();
  }
}
