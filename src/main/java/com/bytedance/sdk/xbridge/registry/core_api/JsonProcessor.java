/*
 * Web-platform variant of BaseProcessor that works on JSONObject requests. It converts them with
 * its own WebPlatformDataProcessor and builds error replies as JSON.
 */
package com.bytedance.sdk.xbridge.registry.core_api;

import com.bytedance.sdk.xbridge.registry.core.IBDXBridgeContext;
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod;
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType;
import com.bytedance.sdk.xbridge.registry.core_api.processor.WebPlatformDataProcessor;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class JsonProcessor extends BaseProcessor<JSONObject> {
    private IBDXBridgeContext context;
    private final WebPlatformDataProcessor processor = new WebPlatformDataProcessor();

    public JsonProcessor(IDLXBridgeMethod bridge, JSONObject data) {
        // Field initializers run after super returns, so processor already exists when setContext
        // is called on it below.
        super(bridge, data);
        Intrinsics.checkNotNullParameter(bridge, "bridge");
        Intrinsics.checkNotNullParameter(data, "data");
        getProcessor().setContext(this.context);
    }

    public final IBDXBridgeContext getContext() {
        return this.context;
    }

    @Override
    public XBridgePlatformType getPlatformType() {
        return XBridgePlatformType.WEB;
    }

    @Override
    public WebPlatformDataProcessor getProcessor() {
        return this.processor;
    }

    @Override
    public JSONObject onError(int code, String message) {
        try {
            Intrinsics.checkNotNullParameter(message, "message");
            // Example: onError(-3, "bad") yields {"code":-3,"msg":"bad"}, the shape
            // BaseProcessor.handle passes to the callback on failure.
            JSONObject error = new JSONObject();
            error.put("code", code);
            error.put("msg", message);
            return error;
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException, and this rethrows it unchanged
            // without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    public final void setContext(IBDXBridgeContext context) {
        this.context = context;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets the compiler accept throwing any Throwable; at runtime the
        // original exception propagates as it is.
        throw (T) thrown;
    }
}
