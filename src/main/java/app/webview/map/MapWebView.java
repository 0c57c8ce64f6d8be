/*
 * Subclass of PicoWebViewBaseMap that only passes a context to its constructor.
 */
package app.webview.map;

import android.content.Context;

import com.quasavex.assistantphone.ui.view.PicoWebViewBaseMap;

public class MapWebView extends PicoWebViewBaseMap
{
    public MapWebView(Context mContext) {
        super(mContext);
    }
}
