package app.upload.net.okhttp;

import app.upload.net.NetResponse;
import app.upload.net.UploadClient;
import app.upload.slice.UploadSession;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

import x.d0;
import x.e;
import x.t_2;
import x.z_2;

public class OkHttpUploadClient implements UploadClient {

    /**
     * Volatile so that cancel() on another thread sees the call started most recently.
     */
    public volatile e call = null;

    /**
     * Entries with a null key or value are dropped. params itself must not be null.
     */
    public static t_2 buildHeaders(Map<String, String> params) {
        t_2.a headerBuilder = new t_2.a();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getKey() != null && p.getValue() != null) {
                headerBuilder.a(p.getKey(), p.getValue());
            }
        }
        return new t_2(headerBuilder);
    }

    public NetResponse uploadStream(String url, UploadSession session, Map<String, String> headers, InputStream stream) throws Exception {
        z_2 httpClient = new z_2();

        StreamRequestBody body = new StreamRequestBody(this,session, stream);
        Request.a builder = new Request.a();
        builder.g(url);
        builder.d(buildHeaders(headers));
        builder.e("POST", body);

        Request request = builder.a();
        call = httpClient.a(request);
        d0 response = call.execute();
        // Any response that fails f() throws, so a NetResponse is built only after this check. Its
        // body is left null.
        if (!response.f()) {
            throw new IOException("Unexpected code " + response);
        }

        int code = response.c;
        Map<String, String> headers2 = parseHeaders(response.j);
        NetResponse netRes = new NetResponse(code,session,headers2, null, null);
        return netRes;
    }

    public NetResponse uploadWithTimeout(String url, UploadSession session, Map<String, String> headers, int connTimeout) throws Exception {
        z_2 httpClient = new z_2();

        Request.a builder = new Request.a();
        builder.g(url);
        builder.d(buildHeaders(headers));

        Request request = builder.a();
        call = httpClient.a(request);
        d0 response = call.execute();
        if (!response.f()) {
            throw new IOException("Unexpected code " + response);
        }
        int code = response.c;
        Map<String, String> headers2 = parseHeaders(response.j);
        NetResponse netRes = new NetResponse(code,session, headers2, null, null);
        return netRes;
    }

    /**
     * Null in gives null out, and NetResponse.getHeaders covers that case. A repeated header name
     * keeps only its last value.
     */
    public static Map<String, String> parseHeaders(t_2 headers) {
        if( headers == null )return null ;
        Map<String, String> headerMap = new HashMap<String, String>();
        for (int i = 0; i < headers.j(); i++) {
            if (headers.e(i) != null && headers.l(i) != null) {
                headerMap.put(headers.e(i), headers.l(i));
            }
        }
        return headerMap;
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }


}
