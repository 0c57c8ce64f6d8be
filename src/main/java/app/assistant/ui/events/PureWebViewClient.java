/*
 * Web view client that leaves every navigation decision to a function supplied by its owner and
 * logs each page start. Both shouldOverrideUrlLoading variants reduce their input to a non-null
 * URL string and return the function's answer, where true stops the WebView from loading that URL.
 */
package app.assistant.ui.events;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.android.standard.tools.logging.Logger;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class PureWebViewClient extends WebViewClient {
    public final Function1<String, Boolean> shouldOverrideUrl;

    public PureWebViewClient(Function1<? super String, Boolean> shouldOverrideUrl) {
        Intrinsics.checkNotNullParameter(shouldOverrideUrl, "shouldOverrideUrl");
        // The wildcard type is narrowed by an unchecked cast, which holds because the function
        // only ever receives Strings here.
        this.shouldOverrideUrl = (Function1<String, Boolean>) shouldOverrideUrl;
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        // The default behaviour is kept, and the call only adds a debug log line.
        super.onPageStarted(webView, url, bitmap);
        Logger.d("PureWebViewClient", "onPageStarted() called with: view = " + webView + ", url = " + url + ", favicon = " + bitmap);
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        String requestUrl;
        Function1<String, Boolean> function1 = this.shouldOverrideUrl;
        // A null request, or a request with no URI, becomes an empty string, so the function never
        // sees null.
        Uri url = webResourceRequest == null ? null : webResourceRequest.getUrl();
        String urlString = "";
        if (url != null && (requestUrl = url.toString()) != null) {
            urlString = requestUrl;
        }
        return function1.invoke(urlString).booleanValue();
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Function1<String, Boolean> function1 = this.shouldOverrideUrl;
        // The deprecated string overload maps null to an empty string in the same way, so both
        // paths give the function the same input.
        if (url == null) {
            url = "";
        }
        return function1.invoke(url).booleanValue();
    }
}
