// Stand-in for the IM SDK: a queue of requests that are sent, retried and timed out.
package com.bytedance.im.core.internal.queue;

import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class BaseRequestManager {
  protected final List<RequestItem> mQueue = new CopyOnWriteArrayList<>();

  public abstract String getQueueName();

  public abstract String getLogTag();

  public abstract void handleSend(RequestItem requestItem);

  public abstract void handleRetry(RequestItem requestItem);

  public void handleTimeOut(RequestItem item) {
    mQueue.remove(item);
  }

  protected void realSend(RequestItem item) {
    item.send();
  }

  protected void notifyItemRemove(RequestItem item) {
    mQueue.remove(item);
  }

  public void handleMsg(Message msg) {
    if (msg.obj instanceof RequestItem) {
      handleSend((RequestItem) msg.obj);
    }
  }
}
