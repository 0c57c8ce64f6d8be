// Stand-in for the account SDK: the response its network hook hands back (final url, HTTP status, headers, body).
package sdk.account.core;

import java.util.List;

public class EventReporter {
    public final String url;
    public final int statusCode;
    public final List<Logger2> headers;
    public final String body;

    public EventReporter(String url, int statusCode, List<Logger2> headers, String body) {
        this.url = url;
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }
}
