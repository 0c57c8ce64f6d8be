/*
 * Lazily opens one HTTP connection through the factory from DownloadComponents and forwards the
 * HttpConnection calls to it. Until a connection exists, those calls return null, 0 or false, or
 * do nothing. connect uses a double check on the shared lock, raises the connecting flag during
 * the attempt, and wakes waiters on the lock when it finishes. connectTime is stamped on success
 * so isRecent can compare it with ConnectionPool.expireTimeMs.
 */
package app.download.connection;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.HttpHeader;

import app.download.core.DownloadComponents;
import app.download.net.HttpConnection;
import app.download.net.HttpConnectionFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ConnectionWrapper implements HttpConnection {
    public final List<HttpHeader> headers;
    public HttpConnection connection;
    public InputStream inputStream;
    public boolean connecting;
    public final int taskId;
    public final String url;
    public final Object lock = new Object();
    public long connectTime;

    /**
     * Opens at most one connection. If the factory is null or returns null, connection stays null
     * and a later call tries again. Exceptions from openConnection or getInputStream propagate,
     * but only after the finally block clears connecting and wakes waiters.
     */
    public void connect() throws IOException, BaseException {
        if (connection != null) {
            return;
        }

        synchronized (lock) {
            // A second check is needed because another thread may have finished connecting while
            // this one waited for the lock.
            if (connection != null) {
                return;
            }
            try {
                connecting = true;
                HttpConnectionFactory connectionFactory = DownloadComponents.getHttpConnectionFactory();
                connection = connectionFactory == null ? null : connectionFactory.openConnection(taskId, url, headers);
                if (connection != null) {
                    connectTime = System.currentTimeMillis();
                    // The stream is fetched once here; getInputStream only hands back this stored
                    // value.
                    inputStream = connection.getInputStream();
                }
            } finally {
                connecting = false;
                // wake up threads waiting for the connection attempt to finish
                lock.notifyAll();
            }
        }
    }

    public ConnectionWrapper(int taskId, String url, List<HttpHeader> headers) {
        this.taskId = taskId;
        this.url = url;
        this.headers = headers;
    }

    @Override
    public String getHeader(String name) {
        if (connection != null) {
            return connection.getHeader(name);
        }
        return null;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Gives null before a successful connect. It never asks the underlying connection again.
        if (inputStream != null) {
            return inputStream;
        }
        return null;
    }

    @Override
    public void cancel() {
        if (connection != null) {
            connection.cancel();
        }
    }

    public boolean isResponseSuccessful() {
        try {
            boolean isSuccess = false;
            if (connection != null) {
                int statusCode = connection.getResponseCode();
                // Only 2xx counts as success, so 204 gives true and 304 gives false; no connection
                // or an IOException also gives false.
                isSuccess = statusCode >= 200 && statusCode < 300;
            }
            return isSuccess;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    // whether the connection was opened within the expiry window
    public boolean isRecent() {
        // Before connect succeeds, connectTime is 0, so the difference equals the current epoch
        // time.
        return System.currentTimeMillis() - connectTime < ConnectionPool.expireTimeMs;
    }

    @Override
    public void end() {
        if (connection != null) {
            connection.end();
        }
    }

    @Override
    public int getResponseCode() throws IOException {
        // Gives 0 when unconnected, which isResponseSuccessful treats as failure.
        if (connection != null) {
            return connection.getResponseCode();
        }
        return 0;
    }
}
