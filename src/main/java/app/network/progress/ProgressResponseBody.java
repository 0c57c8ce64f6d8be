/*
 * Wraps an OkHttp response body so that reading it reports progress to a listener. With no
 * listener, source returns the wrapped body's source directly. Otherwise it wraps that source's
 * input stream in a ProgressInputStream sized by contentLength and keeps the buffered result, so
 * close can shut it.
 */
package app.network.progress;

import app.network.callback2.ProgressListener;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class ProgressResponseBody extends ResponseBody {

    /**
     * 实际的待包装响应体
     */
    public ResponseBody responseBody;

    public ProgressListener progressListener;

    public BufferedSource cachedSource;

    public ProgressResponseBody(ResponseBody responseBody,
                                ProgressListener progressListener) {
        this.responseBody = responseBody;
        this.progressListener = progressListener;
    }

    @Override
    public void close() {
        // Closing the cached source also closes the progress stream and, through it, the wrapped
        // stream; only bodies never read with a listener fall back to the default close.
        if (cachedSource != null) {
            try {
                cachedSource.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            super.close();
        }
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public BufferedSource source() {
        if (progressListener == null) {
            return responseBody.source();
        } else {
            // Each call builds a new wrapper and replaces cachedSource. An unknown length (-1)
            // makes the stream report -1 for every progress value.
            cachedSource = Okio.buffer(Okio.source(new ProgressInputStream(responseBody.source().inputStream(), progressListener, contentLength())));
            return cachedSource;
        }
    }

}
