// Stand-in for the IM SDK: an HTTP request the SDK asks the host app to send.
package com.bytedance.im.core.internal.queue.http;

public class HttpRequest {
  private final String url;
  private final String method;
  private final byte[] data;
  private final String contentType;

  public HttpRequest(String url, String method, byte[] data, String contentType) {
    this.url = url;
    this.method = method;
    this.data = data;
    this.contentType = contentType;
  }

  public String getUrl() {
    return url;
  }

  public String getMethod() {
    return method;
  }

  public byte[] getData() {
    return data;
  }

  public String getContentType() {
    return contentType;
  }
}
