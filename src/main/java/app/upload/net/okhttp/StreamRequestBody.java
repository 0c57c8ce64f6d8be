/*
 * Adapts a byte stream to an OkHttp request body, declaring the session's inclusive range size as
 * its length and application/octet-stream as its type.
 */
package app.upload.net.okhttp;

import app.upload.slice.UploadSession;

import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;

import okhttp3.RequestBody;
import okhttp3.MediaType;

public class StreamRequestBody extends RequestBody {
    public final  UploadSession session;
    public final InputStream stream;

    public StreamRequestBody(OkHttpUploadClient okHttpUploadClient, UploadSession session,  InputStream stream) {
        super();
        this.session = session;
        this.stream = stream;
    }

    @Override
    public long contentLength() {
        // Bounds are inclusive, so range 0..99 gives 100 bytes; the bytes written match this only
        // if the stream covers exactly that range.
        return session.getEnd() - session.getStart() + 1;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        byte[] buffer = new byte[8192];
        int bytesRead;
        // Copies in 8 KiB chunks until the stream reports end of data.
        while ((bytesRead = this.stream.read(buffer)) != -1) {
            sink.write(buffer, 0, bytesRead);
        }
    }
}
