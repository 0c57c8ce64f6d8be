/*
 * Sends upload requests through a Retrofit-style service created per call for the target URL:
 * uploadStream posts a RetrofitStreamBody, and uploadWithTimeout issues the service's getCall with
 * the headers and an optional request context. Both store the call for cancel(), then readResponse
 * executes it, drains the body and returns status and headers in a NetResponse whose body is
 * always empty.
 */
package app.upload.net.retrofit;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ttnetuploader.uploader.net.ttnet.IUploadRetrofitService;

import app.upload.net.NetResponse;
import app.upload.net.UploadClient;
import app.upload.slice.UploadSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RetrofitUploadClient implements UploadClient {

    /**
     * The latest call from either method; the volatile field lets cancel() on another thread see
     * it.
     */
    public volatile Call<TypedInput> call = null;

    public NetResponse uploadStream(String url, UploadSession session, Map<String, String> headers, InputStream stream) throws Exception {
        RetrofitStreamBody body = new RetrofitStreamBody(this, session, stream);
        IUploadRetrofitService service = RetrofitUtils.getSsRetrofit(url).create(IUploadRetrofitService.class);

        List<Header> headerlist = toHeaderList(headers);
        call = service.uploadFile(body, headerlist, false);

        return readResponse(call,session);
    }

    public NetResponse uploadWithTimeout(String url, UploadSession session, Map<String, String> headers, int timeout) throws Exception {

        // A timeout of zero or less leaves the context null, so no timeout is passed; a positive
        // value is used for the connect, read, write and protect timeouts alike.
        RequestContext context = null;
        if (timeout > 0) {
            context = new RequestContext();
            context.timeout_connect = timeout;
            context.timeout_read = timeout;
            context.timeout_write = timeout;
            context.protect_timeout = timeout;
        }

        IUploadRetrofitService service = RetrofitUtils.getSsRetrofit(url).create(IUploadRetrofitService.class);

        List<Header> headerlist = toHeaderList(headers);
        call = service.getCall(headerlist, false, context);

        return readResponse(call, session);

    }

    /**
     * Null keys or values are skipped; a null map throws NullPointerException.
     */
    public static List<Header> toHeaderList(Map<String, String> params) {

        List<Header> headers = new ArrayList<Header>();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getKey() != null && p.getValue() != null) {
                headers.add(new Header(p.getKey(), p.getValue()));
            }
        }

        return headers;
    }

    public static NetResponse readResponse(Call<TypedInput> call,UploadSession session)
            throws Exception {
        SsResponse<TypedInput> response = null;
        InputStream is = null;
        int bytesRead = 0;
        // Reads 10 bytes at a time; the body is only drained, and the collected bytes are never
        // used.
        byte[] buffer = new byte[10];
        try {
            response = call.execute();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            is = response.body().in();
            while((bytesRead = is.read(buffer,0,10)) >0)
            {
                bos.write(buffer, 0, bytesRead);
            }

        } catch (Throwable e) {
            // Any failure, Errors included, is rethrown as a plain Exception holding only the
            // original's text, so the cause's type and stack trace are lost.
            throw new Exception(e.toString());
        } finally {
            // This also runs after success: the finished call is cancelled and the body stream
            // closed, so nothing stays open once the bytes are read.
            if (call != null) {
                call.cancel();
            }
            if (is != null) {
                is.close();
            }
        }
        // Reached only when execute succeeded, so response is non-null here; any status is
        // returned, with no 2xx check as in the OkHttp client.
        int code = response.code();

        List<Header> headers_list = response.headers();

        // A repeated header name keeps only its last value.
        Map<String, String> headers = new HashMap<String, String>();
        if (headers_list != null) {
            for (Header header : headers_list) {
                if (header.getName() != null && header.getValue() != null) {
                    headers.put(header.getName(), header.getValue());
                }
            }
        }
        return new NetResponse(code,session, headers, null, "");

    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}
