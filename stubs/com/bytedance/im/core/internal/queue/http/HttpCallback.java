// Stand-in for the IM SDK: where the host app hands back an HTTP answer.
package com.bytedance.im.core.internal.queue.http;

public interface HttpCallback {
  void onResponse(HttpResponse response, String logId, String traceId, int status);

  void onFailure(Exception e, String logId, String traceId, int status);
}
