/*
 * Supplies a fixed set of six bridge index entries in the same order, both as fully qualified
 * class names and as ready instances of those classes. Each getter clears its shared static list
 * and refills it, so repeated calls return the same six entries rather than accumulating
 * duplicates.
 */
package com.bytedance.sdk.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BridgeIndexManager {
    private static final List<String> sClassNameList = new CopyOnWriteArrayList<>();
    private static final List<IBridgeIndex> sIBridgeIndices = new CopyOnWriteArrayList<>();

    /**
     * Returns the shared static list itself, so a reference held by a caller is emptied and
     * refilled by the next call.
     */
    public static List<String> getClassNameList() {
        sClassNameList.clear();
        initClassNameList();
        return sClassNameList;
    }

    public static List<IBridgeIndex> getIBridgeIndices() {
        sIBridgeIndices.clear();
        initIBridgeIndices();
        return sIBridgeIndices;
    }

    /**
     * Appends without clearing; the getters clear first, which keeps the list at six entries.
     */
    public static void initClassNameList() {
        sClassNameList.add("com.bytedance.sdk.bridge.BridgeIndex_32464_app_oversea");
        sClassNameList.add("com.bytedance.sdk.bridge.BridgeIndex_daed165571b1a12ece05ca835d048944_authjs_bridge");
        sClassNameList.add("com.bytedance.sdk.bridge.BridgeIndex_base_h5");
        sClassNameList.add("com.bytedance.sdk.bridge.BridgeIndex_daed165571b1a12ece05ca835d048944_js_bridge");
        sClassNameList.add("com.bytedance.sdk.bridge.BridgeIndex_i18nLibs_hybrid_i18n");
        sClassNameList.add("com.bytedance.sdk.bridge.BridgeIndex_business_hybird_core");
    }

    public static void initIBridgeIndices() {
        sIBridgeIndices.add(new BridgeIndex_32464_app_oversea());
        sIBridgeIndices.add(new BridgeIndex_daed165571b1a12ece05ca835d048944_authjs_bridge());
        sIBridgeIndices.add(new BridgeIndex_base_h5());
        sIBridgeIndices.add(new BridgeIndex_daed165571b1a12ece05ca835d048944_js_bridge());
        sIBridgeIndices.add(new BridgeIndex_i18nLibs_hybrid_i18n());
        sIBridgeIndices.add(new BridgeIndex_business_hybird_core());
    }
}
