// Stand-in for the IM SDK: its log switch.
package com.bytedance.im.core.internal.utils;

public final class IMLog {
  private static boolean enabled;

  private IMLog() {
  }

  public static void setEnabled(boolean on) {
    enabled = on;
  }
}
