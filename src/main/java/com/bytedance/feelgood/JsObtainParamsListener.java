package com.bytedance.feelgood;

import com.bytedance.feelgood.webview.Js2JavaMsg;

/**
 * Called when the survey page asks for its parameters.
 */
public interface JsObtainParamsListener {
    void onJsObtainParams(Js2JavaMsg msg);
}
