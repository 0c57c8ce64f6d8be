/*
 * Holds one shared PageLoadTrace labeled ForumProfileActivity for timing that page's load.
 */
package app.forum.support;

import com.bytedance.apm.trace.PageLoadTrace;

public final class ForumProfileTrace {

  public static final ForumProfileTrace INSTANCE = null;

  public static final PageLoadTrace pageLoadTrace = new PageLoadTrace("ForumProfileActivity");
}
