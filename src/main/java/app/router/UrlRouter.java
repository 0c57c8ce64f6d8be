/*
 * Contract for a router that tests whether it handles a URL and then opens it.
 */
package app.router;

import android.content.Context;

public interface UrlRouter {
    public boolean canHandle(String url);
    public boolean open(Context context, String url);
}
