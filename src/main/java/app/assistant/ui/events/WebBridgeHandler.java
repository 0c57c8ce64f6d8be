/*
 * Event bridge module whose attachAppendKeys adds nothing: it returns the params object unchanged
 * and ignores the key list. The activity passed to the constructor is not kept.
 */
package app.assistant.ui.events;

import androidx.annotation.NonNull;

import com.quasavex.assistantphone.ui.WebActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import app.bridge.web.EventBridgeModule;

public class WebBridgeHandler extends EventBridgeModule {
    public WebBridgeHandler(WebActivity webActivity) {
    }

    @NonNull
    @Override // app.bridge.web.EventBridgeModule
    public JSONObject attachAppendKeys(@NonNull ArrayList<String> keys, @NonNull JSONObject params) {
        return params;
    }
}
