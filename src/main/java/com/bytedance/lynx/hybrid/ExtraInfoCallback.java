package com.bytedance.lynx.hybrid;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * <p>
 * extraInfo 解析后的回调
 */
public class ExtraInfoCallback {
    /**
     * @param extraInfo 解析后的 extraInfo
     */
    public void extraInfoParsed(Map<String, ?> extraInfo) {
        // The base body only passes the map to Intrinsics.checkNotNullParameter and otherwise ignores it.
        Intrinsics.checkNotNullParameter(extraInfo, "extraInfo");
    }
}
