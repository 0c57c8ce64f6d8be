/*
 * Singleton created through a holder class on first access to OnlineReporterHolder.INSTANCE;
 * reportCount holds a ThreadUtils task.
 */
package app.forum.support;

import com.blankj.utilcode.util.ThreadUtils;

public class OnlineReporter {

  public ThreadUtils.Task<Integer> reportCount;

  private OnlineReporter() {
  }

  public static class OnlineReporterHolder {
    public static final OnlineReporter INSTANCE = new OnlineReporter();
  }

}
