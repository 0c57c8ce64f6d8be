// Stand-in for the captcha SDK's HTTP helper: plain HttpURLConnection requests.
package com.bytedance.bdturing.ttnet;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class TTNetUtil {
    private static final Map<String, String> sVersionHeaders = new HashMap<>();

    public static void addVersionHeaders() {
        sVersionHeaders.put("x-turing-sdk", "stand-in");
    }

    public static byte[] executeGet(String url, Map<String, String> query, Object extra, Map<String, String> headers) {
        return execute("GET", url, headers, null);
    }

    public static byte[] executePost(String url, Map<String, String> query, Object extra, byte[] body, Map<String, String> headers) {
        return execute("POST", url, headers, body);
    }

    private static byte[] execute(String method, String url, Map<String, String> headers, byte[] body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            for (Map.Entry<String, String> e : sVersionHeaders.entrySet()) {
                connection.setRequestProperty(e.getKey(), e.getValue());
            }
            if (headers != null) {
                for (Map.Entry<String, String> e : headers.entrySet()) {
                    connection.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toByteArray();
            }
        } catch (Exception e) {
            return new byte[0];
        }
    }
}
