// Stand-in for the XBridge registry: turns one platform's call data into the method's parameter map and back.
package com.bytedance.sdk.xbridge.registry.core.api;

import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod;

import java.util.Map;

public interface IPlatformDataProcessor<T> {
    Map<String, Object> transformPlatformDataToMap(T data, Class<? extends IDLXBridgeMethod> clazz);

    T transformMapToPlatformData(Map<String, ? extends Object> data, Class<? extends IDLXBridgeMethod> clazz);
}
