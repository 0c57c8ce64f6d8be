package app.forum.tabs.callbacks;

import android.view.View;
import android.webkit.WebView;

import com.bytedance.lynx.hybrid.base.IKitView;
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper;
import com.quasavex.assistant.forum.ui.fragment.LoadUrlResultCallback;

import org.json.JSONObject;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

// ForumFragment: events the forum page's kit view sends go to the page through the JS bridge
public final class SparkEventCallbacks implements Function3<IKitView, String, Object, Unit> {
    public static final SparkEventCallbacks INSTANCE = new SparkEventCallbacks();

    private SparkEventCallbacks() {
    }

    @Override
    public Unit invoke(IKitView kitView, String eventName, Object args) {
        View view = kitView.realView();
        // Only a web page can take the event; anything else drops it.
        if (view instanceof WebView) {
            JsbridgeEventHelper.INSTANCE.sendEvent(eventName, toJson(args), (WebView) view, new LoadUrlResultCallback());
        }
        return Unit.INSTANCE;
    }

    private static JSONObject toJson(Object args) {
        if (args instanceof Map) {
            return new JSONObject((Map<?, ?>) args);
        }
        // Lists and other payloads are not sent with the event, only its name.
        return args instanceof JSONObject ? (JSONObject) args : null;
    }
}
