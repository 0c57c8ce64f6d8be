// Stand-in for the captcha SDK: the HTTP client the host gives it.
package com.bytedance.bdturing.net;

import java.util.Map;

public interface HttpClient {
    byte[] get(String url, Map<String, String> params);

    byte[] post(String url, Map<String, String> params, byte[] body);
}
