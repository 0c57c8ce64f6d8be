/*
 * Turns a platform-specific request into a map, runs the bridge method on it and converts its
 * reply back into platform data for the caller's callback. Subclasses supply the platform type,
 * the converter returned by getProcessor, and onError, which builds the platform's error reply.
 * handle ties these together and maps each failure to a numeric code passed to onError.
 */
package com.bytedance.sdk.xbridge.registry.core_api;

import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeMethodCallback;
import com.bytedance.sdk.xbridge.registry.core.IDLXBridgeMethod;
import com.bytedance.sdk.xbridge.registry.core.XBridgePlatformType;
import com.bytedance.sdk.xbridge.registry.core.api.IPlatformDataProcessor;
import com.bytedance.sdk.xbridge.registry.core.exception.IllegalInputParamException;
import com.bytedance.sdk.xbridge.registry.core.exception.IllegalOperationException;
import com.bytedance.sdk.xbridge.registry.core.exception.IllegalOutputParamException;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseProcessor<Input> {
    private final IDLXBridgeMethod bridge;
    private final Input data;

    /**
     * Only bridge is null-checked here; subclasses check data after calling this constructor.
     */
    public BaseProcessor(IDLXBridgeMethod bridge, Input data) {
        Intrinsics.checkNotNullParameter(bridge, "bridge");
        this.bridge = bridge;
        this.data = data;
    }

    public final IDLXBridgeMethod getBridge() {
        return bridge;
    }

    public final Input getData() {
        return data;
    }

    public abstract XBridgePlatformType getPlatformType();

    public abstract IPlatformDataProcessor<Input> getProcessor();

    public final void handle(final IBridgeMethodCallback callback) {
        Object result;
        Intrinsics.checkNotNullParameter(callback, "callback");
        try {
            // A null map from the converter is reported as -2000, and the bridge is not called.
            Map<String, Object> transformPlatformDataToMap = getProcessor().transformPlatformDataToMap(getData(), bridge.getClass());
            if (transformPlatformDataToMap == null) {
                result = onError(-2000, "processor.transformPlatformDataToMap failed");
                // If onError returns null, throwNpe throws a NullPointerException inside this try,
                // and the Throwable catch turns it into a second onError call with -1000.
                if (result == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } else {
                // On success the outer callback is reached only through this inner callback,
                // whenever realHandle invokes it; handle itself returns right after.
                bridge.realHandle(transformPlatformDataToMap, new IDLXBridgeMethod.Callback() {
                    @Override
                    public void invoke(Map<String, ? extends Object> data) {
                        Intrinsics.checkNotNullParameter(data, "data");
                        Integer code;
                        Object transformMapToPlatformData;
                        // Only an Integer "code" counts. A missing code, or one of another type
                        // such as the String "0", is treated as 1, while {"code": 0} gives 0.
                        Object codeValue = data.get("code");
                        if (!(codeValue instanceof Integer)) {
                            codeValue = null;
                        }
                        Integer codeNumber = (Integer) codeValue;
                        if (codeNumber != null) {
                            code = codeNumber.intValue();
                        } else {
                            code = 1;
                        }
                        // Both branches convert the reply the same way, so the code value does not
                        // change what reaches the callback.
                        if (code.intValue() != 1) {
                            transformMapToPlatformData = getProcessor().transformMapToPlatformData(data, getBridge().getClass());
                            if (transformMapToPlatformData == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        } else {
                            transformMapToPlatformData = getProcessor().transformMapToPlatformData(data, getBridge().getClass());
                            if (transformMapToPlatformData == null) {
                                Intrinsics.throwNpe();
                                throw null;
                            }
                        }
                        callback.onBridgeResult(transformMapToPlatformData);
                    }
                }, getPlatformType());
                return;
            }
        } catch (IllegalInputParamException e) {
            result = onError(-3, e.toString());
            if (result == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (IllegalOutputParamException e) {
            result = onError(-5, e.toString());
            if (result == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (IllegalOperationException e) {
            result = onError(-2001, e.toString());
            if (result == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        } catch (Throwable e) {
            result = onError(-1000, e.toString());
            if (result == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Reached only after an error, because the success path returns early.
        callback.onBridgeResult(result);
    }

    public abstract Input onError(int code, String message);
}
