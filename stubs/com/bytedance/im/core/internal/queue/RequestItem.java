// Stand-in for the IM SDK: one queued request.
package com.bytedance.im.core.internal.queue;

public class RequestItem {
  private final Runnable send;

  public RequestItem(Runnable send) {
    this.send = send;
  }

  void send() {
    send.run();
  }
}
