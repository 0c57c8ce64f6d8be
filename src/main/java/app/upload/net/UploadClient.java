/*
 * Contract both transports share: post a body stream, send a request with only headers and a
 * timeout, or cancel whichever call is in flight.
 */
package app.upload.net;

import app.upload.slice.UploadSession;

import java.io.InputStream;
import java.util.Map;

public interface UploadClient {
    NetResponse uploadStream(String url, UploadSession session, Map<String, String> headers, InputStream stream) throws Exception;
    NetResponse uploadWithTimeout(String url, UploadSession session, Map<String, String> headers, int timeout) throws Exception;
    void cancel();
}
