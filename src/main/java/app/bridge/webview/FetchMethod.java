/*
 * Exposes app.fetch with PROTECT access. It reads the request fields from the JavaScript params
 * and passes them to HandleHolder.impl.fetch. The response comes back through a FetchCallback that
 * wraps this method and the bridge callback.
 */
package app.bridge.webview;

import com.bytedance.ies.xbridge.DalneLioMethod;
import com.bytedance.ies.xbridge.DalneLioPlatformType;
import com.bytedance.ies.xbridge.XReadableMap;
import com.bytedance.ies.xbridge.bridgeInterfaces.XCoreBridgeMethod;

import org.json.JSONObject;

import app.media.helpers.HandleHolder;
import app.util.media.MediaUtils;

public final class FetchMethod extends XCoreBridgeMethod {
    public final String methodName = "app.fetch";
    public final DalneLioMethod.Access access = DalneLioMethod.Access.PROTECT;

    @Override
    public DalneLioMethod.Access getAccess() {
        return access;
    }

    @Override
    public String getName() {
        return methodName;
    }

    @Override
    public void handle(XReadableMap params, DalneLioMethod.Callback callback, DalneLioPlatformType type) {
        String url = params.getString("url");
        String method = params.getString("method");
        // queries and header are nested params converted to JSONObject by MediaUtils.toJsonObject,
        // while data is passed on as a raw string.
        JSONObject queries = MediaUtils.toJsonObject(params, "queries");
        JSONObject header = MediaUtils.toJsonObject(params, "header");
        String data = params.getString("data");
        // The needCommonParams flag is forwarded as the canSecret argument of fetch.
        boolean canSecret = params.getBoolean("needCommonParams");
        FetchCallback fetchCallback = new FetchCallback(this, callback);
        HandleHolder.impl.fetch(url, method, queries, header, data, canSecret, fetchCallback);
    }
}
