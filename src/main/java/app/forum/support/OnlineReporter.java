package app.forum.support;

/**
 * Lazily created single instance, reached through OnlineReporterHolder.
 */
public class OnlineReporter {

  public f.h.a.b.l_2.e<Integer> reportCount;

  private OnlineReporter() {
  }

  public static class OnlineReporterHolder {
    public static final OnlineReporter INSTANCE = new OnlineReporter();
  }

}
