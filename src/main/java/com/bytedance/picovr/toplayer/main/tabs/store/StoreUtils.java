/*
 * Appends the store version code and version name to a URL as query parameters, starting with ?
 * when the URL has none and with & otherwise.
 */
package com.bytedance.picovr.toplayer.main.tabs.store;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class StoreUtils {
    public static final StoreUtils INSTANCE = new StoreUtils();
    private static final String STORE_VERSION_CODE = "store_version_code";
    private static final long STORE_VERSION_CODE_VALUE = 30010020000L;
    private static final String STORE_VERSION_NAME = "store_version_name";
    private static final String STORE_VERSION_NAME_VALUE = "3.1.2";

    private StoreUtils() {
    }

    /**
     * For example, page becomes page?store_version_code=30010020000&store_version_name=3.1.2,
     * while page?a=1 becomes page?a=1&store_version_code=30010020000&store_version_name=3.1.2.
     */
    public final String appendStoreParams(String originUrl) {
        StringBuilder builder = new StringBuilder(originUrl);
        if (builder.toString().indexOf('?', 0) < 0) {
            builder.append("?");
        } else {
            builder.append("&");
        }
        builder.append(STORE_VERSION_CODE).append("=").append(STORE_VERSION_CODE_VALUE).append("&").append(STORE_VERSION_NAME).append("=").append(STORE_VERSION_NAME_VALUE);
        return builder.toString();
    }
}
