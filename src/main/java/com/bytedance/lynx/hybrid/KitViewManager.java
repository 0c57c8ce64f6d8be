/*
 * Keeps a process-wide registry of kit views keyed by container id, split by kit type into two
 * static maps that hold weak references. addKitView files a view under its context's container id.
 * getKitView looks an id up, preferring the web map, and removeKitView drops the id from both
 * maps.
 */
package com.bytedance.lynx.hybrid;

import com.bytedance.lynx.hybrid.base.HybridKitType;
import com.bytedance.lynx.hybrid.base.IKitView;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

/**
 * 工具类，用于管理KitView
 */
public final class KitViewManager {
    public static final KitViewManager INSTANCE = new KitViewManager();
    private static final Map<String, WeakReference<IKitView>> lynxKitViewWeakMap = new LinkedHashMap();
    private static final Map<String, WeakReference<IKitView>> webKitViewWeakMap = new LinkedHashMap();

    private KitViewManager() {
    }

    /**
     * A null view is ignored, and so is a view whose params or type is null.
     */
    public final void addKitView(IKitView kitView) {
        HybridKitType type;
        if (kitView != null) {
            String containerId = kitView.getHybridContext().getContainerId();
            IKitInitParam hybridParams = kitView.getHybridContext().getHybridParams();
            if (hybridParams == null) {
                type = null;
            } else {
                type = hybridParams.getType();
            }
            if (type != null) {
                // Routing is by ordinal: 1 goes to the web map, 2 to the lynx map, and any other
                // ordinal is dropped. Reordering HybridKitType's constants would reroute views.
                int ordinal = type.ordinal();
                Map<String, WeakReference<IKitView>> map;
                WeakReference<IKitView> weakReference;
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        return;
                    }
                    map = lynxKitViewWeakMap;
                    weakReference = new WeakReference<>(kitView);
                } else {
                    map = webKitViewWeakMap;
                    weakReference = new WeakReference<>(kitView);
                }
                // Reusing a container id replaces the earlier reference.
                map.put(containerId, weakReference);
            }
        }
    }

    /**
     * Lynx entries are copied first and web entries second, so an id present in both keeps the web
     * reference. Entries whose view was collected are still included.
     */
    public final Map<String, WeakReference<IKitView>> allWeakRefKitView() {
        Map<String, WeakReference<IKitView>> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.putAll(lynxKitViewWeakMap);
        linkedHashMap.putAll(webKitViewWeakMap);
        return linkedHashMap;
    }

    /**
     * Returns the static map itself, so a caller's changes alter the registry.
     */
    public final Map<String, WeakReference<IKitView>> allWeakRefLynxKitView() {
        return lynxKitViewWeakMap;
    }

    public final Map<String, WeakReference<IKitView>> allWeakRefWebKitView() {
        return webKitViewWeakMap;
    }

    public final IKitView getKitView(String containerID) {
        Intrinsics.checkNotNullParameter(containerID, "containerID");
        IKitView kitView = null;
        // The web map wins: if it holds an entry for the id, its referent is returned even when
        // already collected (null), and the lynx map is not consulted.
        if (webKitViewWeakMap.get(containerID) != null) {
            WeakReference<IKitView> weakReference = webKitViewWeakMap.get(containerID);
            if (weakReference != null) {
                kitView = weakReference.get();
            }
            return kitView;
        }
        WeakReference<IKitView> lynxReference = lynxKitViewWeakMap.get(containerID);
        if (lynxReference != null) {
            kitView = lynxReference.get();
        }
        return kitView;
    }

    public final void removeKitView(String containerID) {
        Intrinsics.checkNotNullParameter(containerID, "containerID");
        lynxKitViewWeakMap.remove(containerID);
        webKitViewWeakMap.remove(containerID);
    }
}
