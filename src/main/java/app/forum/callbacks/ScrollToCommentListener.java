/*
 * On click, asks the page in the reply activity's WebView to scroll to its comment list. It does
 * this by sending a view.scroll JS bridge event whose anchor is #comment-list.
 */
package app.forum.callbacks;

import android.view.View;
import android.webkit.WebView;

import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper;
import com.quasavex.assistant.forum.ui.ReplyBaseActivity;

import app.forum.support.JsLoadUrlResultLoggerTwo;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScrollToCommentListener implements View.OnClickListener {
    public final ReplyBaseActivity activity;

    public ScrollToCommentListener(ReplyBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        WebView webView = this.activity.webView;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("anchor", "#comment-list");
            JsbridgeEventHelper.INSTANCE.sendEvent("view.scroll", jsonObject, webView, JsLoadUrlResultLoggerTwo.INSTANCE);
        } catch (JSONException e) {
            // If building the payload fails, the event is not sent and only the stack trace is
            // printed.
            e.printStackTrace();
        }
    }
}
