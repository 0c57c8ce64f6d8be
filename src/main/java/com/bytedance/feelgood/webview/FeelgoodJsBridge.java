/*
 * Routes each JSON message the page posts by its func field. getParams goes to the params
 * listener, and setHeight passes params.height to the height listener. Anything else goes to the
 * message listener as the raw JSON, together with its callbackId.
 */
package com.bytedance.feelgood.webview;

import android.webkit.JavascriptInterface;

import com.bytedance.feelgood.JsObtainMoreListener;
import com.bytedance.feelgood.JsObtainParamsListener;

/**
 * The object the survey page calls: it asks for its parameters, reports its height and sends
 * messages to the host.
 */
public class FeelgoodJsBridge {
    public static final String NAME_SPACE = "DpJS2SdkBridge";

    private final JsObtainMoreListener moreListener;
    private final JsObtainParamsListener paramsListener;

    public FeelgoodJsBridge(JsObtainMoreListener moreListener, JsObtainParamsListener paramsListener) {
        this.moreListener = moreListener;
        this.paramsListener = paramsListener;
    }

    @JavascriptInterface
    public void postMessage(String json) {
        // parse never throws: bad JSON yields an empty func and empty params, so the message falls
        // to the last branch.
        Js2JavaMsg msg = Js2JavaMsg.parse(json);
        if ("getParams".equals(msg.func)) {
            paramsListener.onJsObtainParams(msg);
        } else if ("setHeight".equals(msg.func)) {
            moreListener.onJsObtainHeight(msg.params.optString("height"));
        } else {
            moreListener.onJsObtainMessage(msg.callbackId, json);
        }
    }
}
