/*
 * Static helpers that turn a host and path (or a full URL), a query map, a header map and a body
 * into an unexecuted Call<String> from RetrofitFactory.createService. Each post overload converts
 * headerMap into a Header list and builds one kind of body before calling HttpApiService.doPost: a
 * JSON string, JSON bytes, form fields or a caller-chosen content type. The URL-based variants
 * first split the URL with parseUrlParts, which also moves the URL's query into queryMap. The LAN
 * variants add a fixed Host header and then delegate to the general helpers.
 */
package com.quasavex.assistantphone.base.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.http.AddCommonParam;
import com.bytedance.ttnet.INetworkApi;

import app.network.client2.RetrofitFactory;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TTNetUtils {

    /**
     * When headerMap is given, the fixed Host header is put into the caller's own map, so that map
     * is changed. The body is copied into a Map<String, Object> so that the form-encoded post
     * overload is chosen.
     */
    public static Call<String> postForLAN(@AddCommonParam boolean isNeedCommonParam, String host, String uri, Map<String, String> queryMap, Map<String, String> headerMap, @NonNull Map<String, String> body) {
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        headerMap.put("Host", "www.lan-device.example");
        return post(isNeedCommonParam, host, uri, queryMap, headerMap, new HashMap<String, Object>(body));
    }

    public static Call<String> post(@AddCommonParam boolean isNeedCommonParam, String host, String uri, Map<String, String> queryMap, Map<String, String> headerMap, String json) {
        HttpApiService httpApiService = RetrofitFactory.createService(host, HttpApiService.class);

        // Header order follows the iteration order of headerMap, and a null map sends no extra
        // headers.
        List<Header> headers = new ArrayList<>();
        if (headerMap != null) {
            for (String headerKey : headerMap.keySet()) {
                String headerValue = headerMap.get(headerKey);
                headers.add(new Header(headerKey, headerValue));
            }
        }

        // The body is built only when host is non-null; with a null host, doPost gets a null body.
        RequestBody body = null;
        if (host != null) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        }

        return httpApiService.doPost(isNeedCommonParam, uri, queryMap, headers, body);
    }

    /**
     * Works like the String overload, but sends the raw bytes as given with the JSON content type.
     */
    public static Call<String> post(@AddCommonParam boolean isNeedCommonParam, String host, String uri, Map<String, String> queryMap, Map<String, String> headerMap, byte[] bytes) {
        HttpApiService httpApiService = RetrofitFactory.createService(host, HttpApiService.class);

        List<Header> headers = new ArrayList<>();
        if (headerMap != null) {
            for (String headerKey : headerMap.keySet()) {
                String headerValue = headerMap.get(headerKey);
                headers.add(new Header(headerKey, headerValue));
            }
        }

        RequestBody body = null;
        if (host != null) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bytes);
        }

        return httpApiService.doPost(isNeedCommonParam, uri, queryMap, headers, body);
    }

    /**
     * The URL's query is decoded into queryMap, which is then sent as the query map. With a null
     * queryMap, the URL's own query is therefore dropped. Returns null when parseUrlParts fails.
     */
    public static Call<String> post(@AddCommonParam boolean isNeedCommonParam, String url, Map<String, String> queryMap, Map<String, String> headerMap, String json) {
        Pair<String, String> pair = parseUrlParts(url, queryMap);
        if (pair == null) {
            return null;
        }

        String host = pair.first;
        String uri = pair.second;
        HttpApiService httpApiService = RetrofitFactory.createService(host, HttpApiService.class);

        List<Header> headers = new ArrayList<>();
        if (headerMap != null) {
            for (String headerKey : headerMap.keySet()) {
                String headerValue = headerMap.get(headerKey);
                headers.add(new Header(headerKey, headerValue));
            }
        }

        RequestBody body = null;
        // pair.first is never null here, so a body is always built, even when the URL has no host
        // and the host string is empty.
        if (host != null) {
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        }

        return httpApiService.doPost(isNeedCommonParam, uri, queryMap, headers, body);
    }

    public static Call<String> post(@AddCommonParam boolean isNeedCommonParam, String host, String uri, Map<String, String> queryMap, Map<String, String> headerMap, Map<String, Object> map) {
        HttpApiService httpApiService = RetrofitFactory.createService(host, HttpApiService.class);

        List<Header> headers = new ArrayList<>();
        if (headerMap != null) {
            for (String headerKey : headerMap.keySet()) {
                String headerValue = headerMap.get(headerKey);
                headers.add(new Header(headerKey, headerValue));
            }
        }

        // Form-encoded body built from the map's keys and values
        FormBody paramRequestBody = null;
        if (host != null) {
            FormBody.Builder form = new FormBody.Builder();
            if (map != null) {
                for (Map.Entry<String, Object> entry : map.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    // A null value becomes the string "null", and a null key throws
                    // NullPointerException with the message "name == null".
                    String valueStr = String.valueOf(value);
                    Objects.requireNonNull(key, "name == null");
                    form.add(key, valueStr);
                }
            }
            // If host is set but map is null or empty, an empty form body is still sent.
            paramRequestBody = form.build();
        }

        return httpApiService.doPost(isNeedCommonParam, uri, queryMap, headers, paramRequestBody);
    }

    public static Call<String> post(@AddCommonParam boolean isNeedCommonParam, String host, String uri, Map<String, String> queryMap, Map<String, String> headerMap, Pair<String, String> pair) {
        HttpApiService httpApiService = RetrofitFactory.createService(host, HttpApiService.class);

        List<Header> headers = new ArrayList<>();
        if (headerMap != null) {
            for (String headerKey : headerMap.keySet()) {
                String headerValue = headerMap.get(headerKey);
                headers.add(new Header(headerKey, headerValue));
            }
        }

        // pair.first is the content type, pair.second the body content
        RequestBody body = null;
        if (host != null) {
            // A null pair throws NullPointerException whenever host is non-null.
            body = RequestBody.create(MediaType.parse(pair.first), pair.second);
        }

        return httpApiService.doPost(isNeedCommonParam, uri, queryMap, headers, body);
    }

    public static Call<String> get(@AddCommonParam boolean isNeedCommonParam, String host, String uri, Map<String, String> queryMap, List<Header> headers) {
        INetworkApi networkService = RetrofitFactory.createService(host, INetworkApi.class);
        // Unlike the other helpers, this goes through INetworkApi.doGet, passing Integer.MAX_VALUE
        // and a null last argument. The caller's header list is sent as it is.
        return networkService.doGet(isNeedCommonParam, Integer.MAX_VALUE, uri, queryMap, headers, null);
    }

    public static Call<String> getWithMapHeaders(@AddCommonParam boolean isNeedCommonParam, String host, String uri, Map<String, String> queryMap, Map<String, String> headerMap) {
        HttpApiService httpApiService = RetrofitFactory.createService(host, HttpApiService.class);

        List<Header> headers = new ArrayList<>();
        if (headerMap != null) {
            for (String headerKey : headerMap.keySet()) {
                String headerValue = headerMap.get(headerKey);
                headers.add(new Header(headerKey, headerValue));
            }
        }

        return httpApiService.doGet(isNeedCommonParam, uri, queryMap, headers);
    }

    public static Call<String> getWithMapHeaders(@AddCommonParam boolean isNeedCommonParam, String url, Map<String, String> queryMap, Map<String, String> headerMap) {
        Pair<String, String> pair = parseUrlParts(url, queryMap);
        if (pair == null) {
            return null;
        }
        return getWithMapHeaders(isNeedCommonParam, pair.first, pair.second, queryMap, headerMap);
    }

    // Splits a URL into "scheme://host:port" and the encoded path; query parameters are decoded into queryMap
    public static Pair<String, String> parseUrlParts(String urlString, Map<String, String> queryMap) {
        // Any exception, such as a malformed percent-escape in the query, is printed and yields
        // null. Entries already put into queryMap before the failure stay there.
        try {
            Uri uri = Uri.parse(urlString);
            StringBuilder stringBuilder = new StringBuilder();
            String scheme = uri.getScheme();
            String host = uri.getHost();
            // getPort returns -1 when the URL has no port, so the port > 0 test leaves the port
            // out.
            int port = uri.getPort();
            // Without a host, the first part is the empty string even when a scheme is present.
            // For example, "/a/b?x=1" gives ("", "/a/b").
            if (host != null) {
                if (scheme != null) {
                    stringBuilder.append(scheme);
                    stringBuilder.append("://");
                }
                stringBuilder.append(host);
                if (port > 0) {
                    stringBuilder.append(':');
                    stringBuilder.append(port);
                }
            }
            String hostAndPort = stringBuilder.toString();
            String path = uri.getEncodedPath();
            if (queryMap != null) {
                String query = uri.getEncodedQuery();
                if (query != null) {
                    // Each pair is split at its first "=" only. For example, "x=1&y&z=a%20b&k=a=b"
                    // puts x→"1", y→"", z→"a b" and k→"a=b". A repeated key keeps its last value
                    // and overwrites any entry already in queryMap.
                    String[] keyValues = query.split("&");
                    for (String keyValue : keyValues) {
                        int index = keyValue.indexOf("=");
                        if (index >= 0) {
                            String key = URLDecoder.decode(keyValue.substring(0, index), "UTF-8");
                            String value = URLDecoder.decode(keyValue.substring(index + 1), "UTF-8");
                            queryMap.put(key, value);
                        } else {
                            String key = URLDecoder.decode(keyValue, "UTF-8");
                            queryMap.put(key, "");
                        }
                    }
                }
            }
            return new Pair<>(hostAndPort, path);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Rewrites each key=... run in url to key=value. For example, ("/p?x=1&y=2", "x", "9") gives
     * "/p?x=9&y=2". An empty url or key returns url unchanged.
     */
    public static String replaceQueryParam(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            return url.replaceAll("(" + key + "=[^&]*)", key + "=" + value);
        } else {
            return url;
        }
    }

    /**
     * When headerList is given, the fixed Host header is appended to the caller's own list before
     * delegating to get.
     */
    public static Call<String> getForLAN(@AddCommonParam boolean isNeedCommonParam, String host, String uri, Map<String, String> queryMap, List<Header> headerList) {
        if (headerList == null) {
            headerList = new ArrayList<>();
        }
        headerList.add(new Header("Host", "www.lan-device.example"));
        return get(isNeedCommonParam, host, uri, queryMap, headerList);
    }

    /** Returns url with each value of the query parameter key replaced by value; other parameters stay. */
    public static String changeParamForKey(String url, String key, String value) {
        Uri uri = Uri.parse(url);
        // clearQuery drops the whole query, and every parameter is then re-appended. Names come
        // back in order of first appearance with all their values grouped. For example,
        // "k=1&z=3&k=2" with key k and value 9 becomes "k=9&k=9&z=3".
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            for (String old : uri.getQueryParameters(name)) {
                builder.appendQueryParameter(name, name.equals(key) ? value : old);
            }
        }
        return builder.build().toString();
    }
}
