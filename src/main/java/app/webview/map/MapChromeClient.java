/*
 * Handles the browser-chrome callbacks of a PicoWebViewBaseMap, the map view given to the
 * constructor, which is the only state the callbacks share. Console output, progress, permission
 * requests and touch icons are logged and then handled by the base class. When the page closes its
 * window, the hosting Activity is finished. A request for a new window is answered with a
 * WebForMapActivity.TempWebView built on the map view's context. Geolocation prompts are granted,
 * and page titles that do not look like urls are forwarded to the map view's page listener.
 */
package app.webview.map;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bytedance.android.standard.tools.logging.Logger;
import com.quasavex.assistant.hybrid.ui.PicoWebView;
import com.quasavex.assistantphone.ui.WebForMapActivity;
import com.quasavex.assistantphone.ui.view.PicoWebViewBaseMap;

import app.bootstrap.AppUtils2;

import java.util.Arrays;

public
class MapChromeClient extends WebChromeClient{
    public final PicoWebViewBaseMap mapView;
    public MapChromeClient(PicoWebViewBaseMap mapView){

        this.mapView = mapView;
    }

    @Override
    public void onCloseWindow(final WebView window) {
        Logger.i("PicoWebViewBaseMap","onCloseWindow: ");

        // Only an Activity context can be finished; with any other context the close request is
        // logged and nothing else happens.
        if (mapView.context instanceof Activity) {
            ((Activity)mapView.context).finish();
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        Logger.e("PicoWebViewBaseMap","webView控制台日志:\n"+consoleMessage.message());

        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // WebView expects the new view through the message's transport. Setting it and sending the
        // message back is what opens the window, and returning true reports that a window was
        // created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        WebForMapActivity.TempWebView tempWebView = new WebForMapActivity.TempWebView(mapView.context);
        transport.setWebView(tempWebView);
        resultMsg.sendToTarget();
        return true;
    }

    /**
     * Grants geolocation access to every origin without remembering the choice.
     */
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Access is granted for this request only; retain is false, so WebView asks again the next
        // time the origin requests location.
        boolean allow = true;
        boolean retain = false;
        callback.invoke(origin, allow, retain);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        super.onPermissionRequest(request);
        Logger.i("PicoWebViewBaseMap","onPermissionRequest: "+ Arrays.toString(request.getResources()));
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        Logger.i("PicoWebViewBaseMap","onProgressChanged: "+view.getUrl());
    }

    /**
     * Passes the page title on to the page listener, unless the title is empty,
     * looks like a url or is the blank page.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        String url = view.getUrl();
        Logger.e("PicoWebViewBaseMap","onReceivedTitle: "+title+"\n"+url);

        if (!TextUtils.isEmpty(title)
                && !AppUtils2.matchesRegex("^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z0-9]{2,6}(:[0-9]+)*(/)", title)
                && !AppUtils2.matchesRegex("^([\\w.]*[\\?]{1})([\\w]*=[\\w]*&{0,1})*", title)
                && !title.contains("about:blank")) {
            PicoWebView.PageListener pageListener = mapView.pageListener;
            // With no listener attached, a valid title is logged and otherwise discarded.
            if (pageListener != null) {
                pageListener.notifyStatus(title, true, 0);
            }
        } else {
            Logger.w("PicoWebViewBaseMap", "onReceivedTitle# Title is url or null,ignore!");
        }
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
        super.onReceivedTouchIconUrl(view, url, precomposed);
        Logger.i("PicoWebViewBaseMap","onReceivedTouchIconUrl: "+url);
    }

}
