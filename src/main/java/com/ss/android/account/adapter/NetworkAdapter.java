/*
 * Implements INetWork by sending POST, GET and multipart file requests through a TTNet Retrofit
 * INetworkApi service obtained on each call for the url's base. Each request method splits the url
 * into base url, path and query map and turns the Logger2 name/value pairs into Retrofit Headers.
 * It then executes the call and passes the SsResponse to toGateResponse, which repackages url,
 * status, headers and body as an EventReporter. POST and multipart bodies also get NetworkParams
 * common parameters, and no fields are kept, so calls share no state here.
 */
package com.ss.android.account.adapter;

import android.content.Context;
import android.util.Pair;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.quasavex.assistantphone.base.utils.TTNetUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedFile;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.retrofit2.mime.TypedString;
import com.bytedance.sdk.account.INetWork;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;

import sdk.account.core.EventReporter;
import sdk.account.core.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Utils for network request.
 */
public class NetworkAdapter implements INetWork {

    /**
     * TTNetUtils.parseUrlParts moves the url's query string into queryMap and returns base url and path
     * separately. If the url is empty or no service is created, this returns null.
     */
    @Override
    public EventReporter executePost(int flags, String url, Map<String, String> params, List<Logger2> headers) throws Exception {
        SsResponse<String> raw = null;

        if (!StringUtils.isEmpty(url)) {
            Map<String, String> queryMap = new LinkedHashMap<>();
            Pair<String, String> baseUrlAndPath = TTNetUtils.parseUrlParts(url, queryMap);

            String baseUrl = baseUrlAndPath.first;
            String path = baseUrlAndPath.second;
            INetworkApi service = RetrofitUtils.createSsService(baseUrl, INetworkApi.class);

            List<Header> headerList = new LinkedList<>();

            // Null entries in headers are skipped; an empty or null list sends no extra headers.
            if (headers != null && !headers.isEmpty()) {
                for (Logger2 header: headers) {
                    if (header != null) {
                        headerList.add(new Header(header.name, header.value));
                    }
                }
            }

            Map<String, String> paramsMap = new LinkedHashMap<>();

            if (params != null && !params.isEmpty()) {
                // The caller's params are copied into a new map first, so the caller's own map is
                // not the one handed to putCommonParams.
                paramsMap.putAll(params);
            }

            NetworkParams.putCommonParams(paramsMap, true);

            if (service != null) {
                Call<String> call = service.doPost(flags, path, queryMap, paramsMap, headerList, null);
                // execute() runs the request synchronously on the calling thread, and any
                // exception it throws propagates out of this method rather than becoming a null
                // result.
                raw = call.execute();
            }

        }

        return toGateResponse(raw);
    }

    @Override
    public EventReporter executeGet(int flags, String url, List<Logger2> headers) throws Exception {
        SsResponse<String> raw = null;

        if (!StringUtils.isEmpty(url)) {
            Map<String, String> queryMap = new LinkedHashMap<>();
            Pair<String, String> baseUrlAndPath = TTNetUtils.parseUrlParts(url, queryMap);
            String baseUrl = baseUrlAndPath.first;
            String path = baseUrlAndPath.second;

            INetworkApi service = RetrofitUtils.createSsService(baseUrl, INetworkApi.class);

            List<Header> headerList = new LinkedList<>();

            if (headers != null && !headers.isEmpty()) {
                for (Logger2 header : headers) {
                    if (header != null) {
                        headerList.add(new Header(header.name, header.value));
                    }
                }
            }

            if (service != null) {
                // GET sends no body map, so its only parameters are the ones parsed from the url
                // into queryMap.
                Call<String> call = service.doGet(true, flags, path, queryMap, headerList, null);
                raw = call.execute();
            }
        }

        return toGateResponse(raw);
    }


    @Override
    public EventReporter postFile(int flags, String url, Map<String, String> params, String param, String filePath, List<Logger2> headers) throws Exception {
        SsResponse<String> raw = null;

        // Unlike the other two methods, an empty url here returns before the File and the
        // multipart map are built.
        if (StringUtils.isEmpty(url)) {
            return null;
        }

        Map<String, TypedOutput> fileCollection = new LinkedHashMap<>();

        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                fileCollection.put(entry.getKey(), new TypedString(entry.getValue()));
            }
        }

        // The file part is added after the caller's string fields, under the key param and with a
        // null mime type; if params already had that key, the file replaces that string value in
        // place.
        fileCollection.put(param, new TypedFile(null, new File(filePath)));

        if (!StringUtils.isEmpty(url)) {
            Map<String, String> queryMap = new LinkedHashMap<>();
            Pair<String, String> baseUrlAndPath = TTNetUtils.parseUrlParts(url, queryMap);

            String baseUrl = baseUrlAndPath.first;
            String path = baseUrlAndPath.second;
            INetworkApi service = RetrofitUtils.createSsService(baseUrl, INetworkApi.class);

            List<Header> headerList = new LinkedList<>();

            if (headers != null && headers.size() > 0) {
                for (Logger2 header : headers) {
                    headerList.add(new Header(header.name, header.value));
                }
            }

            Map<String, String> paramsMap = new LinkedHashMap<>();
            // Common parameters go into a separate map here and are then copied into the multipart
            // body as string parts rather than sent as a form body.
            NetworkParams.putCommonParams(paramsMap, true);

            if (!paramsMap.isEmpty()) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    // These puts come last, so on a shared key the common value wins over whatever
                    // part was stored earlier.
                    fileCollection.put(entry.getKey(), new TypedString(entry.getValue()));
                }
            }

            if (service != null) {
                Call<String> call = service.postMultiPart(flags, path, queryMap, fileCollection, headerList);
                raw = call.execute();
            }
        }

        return toGateResponse(raw);

    }

    /**
     * Copies url and status from raw.raw() when present and otherwise keeps "" and -1; null
     * headers are skipped and the body is passed through unchanged. A null raw gives null, which
     * is what each request method returns when no call was made.
     */
    public final EventReporter toGateResponse(SsResponse<String> raw) {
        if (raw == null) {
            return null;
        }

        int statusCode = -1;
        String url = "";

        if (raw.raw() != null) {
            url = raw.raw().getUrl();
            statusCode = raw.raw().getStatus();
        }

        List<Logger2> respHeaders = new ArrayList<>();

        List<Header> rawHeaders = raw.headers();

        if (rawHeaders != null && rawHeaders.size() > 0) {
            for (Header header : rawHeaders) {
                if (header != null) {
                    respHeaders.add(new Logger2(header.getName(), header.getValue()));
                }
            }
        }

        return new EventReporter(url, statusCode, respHeaders, raw.body());
    }


    @Override
    public int checkResponseException(Context context, Throwable e) {
        // This always returns 0, whatever context and throwable are passed, so callers get no
        // classification from this adapter.
        return 0;
    }
}
