// Stand-in for SoLoader: there are no native React Native libraries to load.
package com.facebook.soloader;

import android.content.Context;

public final class SoLoader {
  private SoLoader() {
  }

  public static void init(Context context, boolean nativeExopackage) {
  }
}
