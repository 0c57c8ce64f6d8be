/*
 * Web view client for the map page that sends navigation into new activities; only the context is
 * kept, and the TempWebView argument is not stored.
 */
package app.assistant.ui.events;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasavex.assistantphone.ui.WebForMapActivity;

public class MapWebViewClient extends WebViewClient {
    public final Context context;

    public MapWebViewClient(WebForMapActivity.TempWebView tempWebView, Context context) {
        this.context = context;
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Every link opens in a new map page instead of this view
        Intent intent = new Intent(this.context, WebForMapActivity.class);
        intent.putExtra("url", url);
        // Returning true tells the WebView the load was handled, so the current page stays as it
        // is; the URL is passed under the extra key url.
        this.context.startActivity(intent);
        return true;
    }
}
