// Stand-in for the IM SDK: a Handler that holds its target weakly.
package com.bytedance.im.core.internal.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
  public interface IHandler {
    void handleMsg(Message msg);
  }

  private final WeakReference<IHandler> target;

  public WeakHandler(Looper looper, IHandler target) {
    super(looper);
    this.target = new WeakReference<>(target);
  }

  @Override
  public void handleMessage(Message msg) {
    IHandler handler = target.get();
    if (handler != null) {
      handler.handleMsg(msg);
    }
  }
}
