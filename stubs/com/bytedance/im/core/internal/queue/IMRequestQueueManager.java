// Stand-in for the IM SDK: holds the request queues.
package com.bytedance.im.core.internal.queue;

public final class IMRequestQueueManager {
  private static final IMRequestQueueManager INSTANCE = new IMRequestQueueManager();
  private ParallelCoreRequestManager coreManager;

  public static IMRequestQueueManager inst() {
    return INSTANCE;
  }

  public void loadCoreParallelRequestManager() {
    if (coreManager == null) {
      coreManager = new ParallelCoreRequestManager();
    }
  }
}
