/*
 * Handles page-navigation callbacks for a PicoWebViewBaseMap. Start, finish, error and history
 * events are logged. When a page finishes, a script is injected that reads the page's meta
 * description and passes it to window.androidObject.onDescription. Link navigation is taken over:
 * http and https links open a new WebForMapActivity, and any other scheme goes to the IUriService
 * schema handler, both through the map view's context.
 */
package app.webview.map;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.picovr.apilayer.router.IUriService;
import com.quasavex.assistantphone.ui.WebForMapActivity;
import com.quasavex.assistantphone.ui.view.PicoWebViewBaseMap;

import java.util.Objects;

public class MapWebViewClient extends WebViewClient {

    public final PicoWebViewBaseMap mapView;
    public MapWebViewClient(PicoWebViewBaseMap mapView){
        this.mapView = mapView;

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Throws NullPointerException if the client was built without a map view.
        Objects.requireNonNull(mapView);
        Logger.i("PicoWebViewBaseMap","onPageStarted: "+url);
    }

    /**
     * Once the page is loaded, reads its meta description and hands it to the
     * page's androidObject.
     */
    @Override
    public void onPageFinished(WebView view, String url) {

        Objects.requireNonNull(mapView);
        if (view!=null) {
            // The script returns an empty string when the page has no description meta tag, so
            // onDescription is still called. The call only succeeds if the page exposes
            // window.androidObject.
            view.loadUrl(
                    "javascript:" + "function getDescription() {\n    var description = document.querySelector('meta[name=\\\"description\\\"]');\n    if (description != null) {\n        return description.getAttribute('content');\n    }\n    return \"\"\n}\nwindow.androidObject.onDescription(getDescription());"
            );
        }

        Logger.i("PicoWebViewBaseMap","onPageFinished: "+url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        Logger.i("PicoWebViewBaseMap", "onReceivedError# 断网显示~, errorCode = "
                + error.getErrorCode()
                + ", "
                + request.getUrl());

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.i("PicoWebViewBaseMap","shouldOverrideUrlLoading: "+url);

        try {
            boolean isUrl = url.startsWith("http:") || url.startsWith("https:");//item判断是网址还是跳转app
            if (isUrl) {
                Intent intent = new Intent(mapView.context, WebForMapActivity.class);
                intent.putExtra("CURRENT_URL", url);
                mapView.context.startActivity(intent);
                return true;
            } else {
                ServiceManager.getService(IUriService.class).handleSchema(mapView.context, url);
                return true;
            }
        } catch (Exception e) {
            // Any failure, such as a null url or an error while starting the activity, returns
            // false, which lets WebView load the url itself.
            return false;
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        Logger.i("PicoWebViewBaseMap","doUpdateVisitedHistory# "+url);
        Objects.requireNonNull(mapView);

    }
}
