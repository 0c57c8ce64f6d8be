/*
 * Lynx-platform variant of BaseProcessor. Requests arrive as a ReadableMap and are converted by
 * its own LynxPlatformDataProcessor, and errors come back as a map with "code" and "msg" entries.
 */
package com.bytedance.sdk.xbridge.registry.core_api;

import com.bytedance.sdk.xbridge.registry.core.IBDXBridgeContext;
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod;
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType;
import com.bytedance.sdk.xbridge.registry.core_api.processor.LynxPlatformDataProcessor;
import com.lynx.react.bridge.JavaOnlyMap;
import com.lynx.react.bridge.ReadableMap;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class ReadableMapProcessor extends BaseProcessor<ReadableMap> {
    private IBDXBridgeContext context;
    private final LynxPlatformDataProcessor processor = new LynxPlatformDataProcessor();

    public ReadableMapProcessor(IDLXBridgeMethod bridge, ReadableMap data) {
        // processor is initialized once super returns, so it exists before setContext is called on
        // it below.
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
        return XBridgePlatformType.LYNX;
    }

    @Override
    public LynxPlatformDataProcessor getProcessor() {
        return this.processor;
    }

    @Override
    public ReadableMap onError(int code, String message) {
        Intrinsics.checkNotNullParameter(message, "message");
        HashMap hashMap = new HashMap();
        // Example: onError(-5, "x") yields a map with code -5 as an Integer and msg "x", wrapped
        // as a JavaOnlyMap so it can be returned as a ReadableMap.
        hashMap.put("code", Integer.valueOf(code));
        hashMap.put("msg", message);
        JavaOnlyMap result = new JavaOnlyMap(hashMap);
        // Checks that the wrapped map is non-null before it is returned.
        Intrinsics.checkNotNullExpressionValue(result, "JavaOnlyMap.from(hashMap…msg\", message)\n        })");
        return result;
    }

    public final void setContext(IBDXBridgeContext context) {
        this.context = context;
    }
}
