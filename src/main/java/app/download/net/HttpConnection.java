package app.download.net;

import java.io.IOException;
import java.io.InputStream;

/**
 * An open download request: its status, headers and body.
 */
public interface HttpConnection {
    String getHeader(String name);

    InputStream getInputStream() throws IOException;

    int getResponseCode() throws IOException;

    void cancel();

    void end();
}
