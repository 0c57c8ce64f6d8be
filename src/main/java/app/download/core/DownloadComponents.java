/*
 * Holds the one HttpConnectionFactory downloads use. It opens an HttpURLConnection for the url,
 * adds every given header as a request property and connects. It then wraps the connection in an
 * HttpConnection whose getters delegate to it; cancel and end both just disconnect.
 */
package app.download.core;

import app.download.net.HttpConnection;
import app.download.net.HttpConnectionFactory;

import com.ss.android.socialbase.downloader.model.HttpHeader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The parts downloads are made of; connections are plain HttpURLConnection GETs.
 */
public final class DownloadComponents {
    private static final HttpConnectionFactory URL_CONNECTION_FACTORY = (taskId, url, headers) -> {
        // The cast expects an http or https url; a connection of another class makes it throw
        // ClassCastException.
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A null header list opens the request with only the default headers.
        if (headers != null) {
            for (HttpHeader header : headers) {
                connection.addRequestProperty(header.getName(), header.getValue());
            }
        }
        // Connects before returning, so an unreachable host fails here with an IOException instead
        // of on the first read.
        connection.connect();
        return new HttpConnection() {
            @Override
            public String getHeader(String name) {
                return connection.getHeaderField(name);
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return connection.getInputStream();
            }

            @Override
            public int getResponseCode() throws IOException {
                return connection.getResponseCode();
            }

            @Override
            public void cancel() {
                connection.disconnect();
            }

            @Override
            public void end() {
                connection.disconnect();
            }
        };
    };

    private DownloadComponents() {
    }

    public static HttpConnectionFactory getHttpConnectionFactory() {
        return URL_CONNECTION_FACTORY;
    }
}
