package app.net;

import com.bytedance.frameworks.baselib.network.http.exception.HttpResponseException;

/**
 * The status code a failed request is reported with: the HTTP status of an error reply, else 1
 * for a failure below HTTP (no connection, timeout, ...). The throwable carries no remote IP, so
 * remoteIp[0] is left for the caller to fill from the request.
 */
public final class HttpErrors {
    public static int getStatusCode(Throwable tr, String[] remoteIp) {
        if (tr instanceof HttpResponseException) {
            return ((HttpResponseException) tr).getStatusCode();
        }
        return 1;
    }
}
