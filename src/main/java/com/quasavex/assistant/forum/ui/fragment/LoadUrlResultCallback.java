/*
 * Logs the result code and text that the JS bridge reports after an event has been sent to the web
 * page.
 */
package com.quasavex.assistant.forum.ui.fragment;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.sdk.bridge.js.spec.IJsLoadUrlResult;

public final class LoadUrlResultCallback implements IJsLoadUrlResult {
    @Override
    public void loadUrlResult(int code, String result) {
        Logger.i("ForumFragment", "JSB.event: " + code + " -> " + result);
    }
}
