/*
 * Keeps a process-wide registry from a view's hashCode to the BDXBridge attached to it, and tells
 * registered listeners whenever a bridge is inserted. insert stores the pair, logs the current
 * bridges and then calls each listener's onInit. getBDXBridge looks a bridge up by the same
 * hashCode key, while remove searches by bridge value rather than by view. Both collections are
 * concurrent, so these calls can come from different threads.
 */
package com.bytedance.sdk.xbridge.registry.core_api;

import android.view.View;

import com.bytedance.sdk.xbridge.registry.core_api.util.LogHelperKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.collections.CollectionsKt;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class BDXBridgeManager {
    public static final BDXBridgeManager INSTANCE = new BDXBridgeManager();
    /**
     * Keyed by View.hashCode() and not by the view itself, so a later insert for a view with an
     * equal hashCode replaces the earlier bridge.
     */
    private static final ConcurrentHashMap<Integer, BDXBridge> map = new ConcurrentHashMap();
    /**
     * Copy-on-write, so the loop in insert walks a snapshot: a listener attached during onInit is
     * not called for that same insert.
     */
    private static final CopyOnWriteArrayList<BridgeInitListener> listeners = new CopyOnWriteArrayList();

    private BDXBridgeManager() {
    }

    public final boolean attachInitListener(BridgeInitListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");

        return listeners.add(listener);
    }

    public final BDXBridge getBDXBridge(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Returns null when no bridge was inserted for a view with this hashCode.
        return map.get(view.hashCode());
    }

    public final void insert(View webView, BDXBridge bdxBridge) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        Intrinsics.checkNotNullParameter(bdxBridge, "bdxBridge");
        map.put(webView.hashCode(), bdxBridge);
        LogHelperKt.log(map.values());
        // Listeners run after the map is updated, so a listener calling getBDXBridge(webView) from
        // onInit already sees bdxBridge.
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            ((BridgeInitListener) iterator.next()).onInit(webView, bdxBridge);
        }
    }

    public final void remove(BDXBridge bdxBridge) {
        Intrinsics.checkNotNullParameter(bdxBridge, "bdxBridge");
        // Snapshot the map as a list of key/value pairs
        Iterable pairs;
        if (map.size() != 0) {
            Iterator entries = map.entrySet().iterator();
            if (entries.hasNext()) {
                Map.Entry first = (Map.Entry) entries.next();
                if (!entries.hasNext()) {
                    pairs = CollectionsKt.listOf(new Pair(first.getKey(), first.getValue()));
                } else {
                    ArrayList list = new ArrayList(map.size());
                    list.add(new Pair(first.getKey(), first.getValue()));
                    do {
                        Map.Entry entry = (Map.Entry) entries.next();
                        list.add(new Pair(entry.getKey(), entry.getValue()));
                    } while (entries.hasNext());
                    pairs = list;
                }
            } else {
                pairs = CollectionsKt.emptyList();
            }
        } else {
            pairs = CollectionsKt.emptyList();
        }
        // Finds the first pair whose bridge equals bdxBridge by equals(). If the same bridge sits
        // under several keys, only that first key is removed, and a bridge that is not in the map
        // leaves it unchanged.
        Iterator pairIterator = pairs.iterator();
        Object found = null;
        while (true) {
            if (!pairIterator.hasNext()) {
                break;
            }
            Object next = pairIterator.next();
            if (Intrinsics.areEqual((BDXBridge) ((Pair) next).getSecond(), bdxBridge)) {
                found = next;
                break;
            }
        }
        Pair match = (Pair) found;
        if (match != null) {
            map.remove(match.getFirst());
        }
        LogHelperKt.log(map.values());
    }
}
