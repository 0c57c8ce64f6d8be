/*
 * Tries fallback strategies for a bridge call in the order they were registered, until one of them
 * handles it. startDownGrade takes an iterator over the strategies and hands the first to
 * findNextStrategy, which runs it with a wrapper callback. A fail with the first reason moves the
 * same iterator on to the next strategy, and running out ends in a not-found reply. The lifecycle
 * client is told when each strategy attempt starts and ends.
 */
package com.bytedance.sdk.xbridge.registry.core_api;

import com.bytedance.sdk.xbridge.protocol.BridgeContext;
import com.bytedance.sdk.xbridge.protocol.entity.BridgeCall;
import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeMethodCallback;
import com.bytedance.sdk.xbridge.protocol.interfaces.IBridgeProtocol;
import com.bytedance.sdk.xbridge.registry.core.api.IReleasable;
import com.bytedance.sdk.xbridge.registry.core_api.interfaces.BridgeFailReason;
import com.bytedance.sdk.xbridge.registry.core_api.interfaces.IBridgeCallbackWrapper;
import com.bytedance.sdk.xbridge.registry.core_api.interfaces.IJSBDownGradeStrategy;
import com.bytedance.sdk.xbridge.registry.core_api.util.BridgeMethodCallbackHelper;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class DownGradeManager implements IReleasable {
    /**
     * Insertion-ordered, so strategies are tried in registration order; re-registering an existing
     * name replaces its strategy but keeps its original position.
     */
    private final LinkedHashMap<String, IJSBDownGradeStrategy> downGradeMap = new LinkedHashMap();

    private final void findNextStrategy(final BridgeContext bridgeContext, final BridgeCall call, IJSBDownGradeStrategy strategy, final IBridgeMethodCallback callback, final Iterator<? extends Map.Entry<String, IJSBDownGradeStrategy>> iterator) {
        // End is signalled as soon as onDownGrade returns, which can be before the wrapper gets a
        // result if the strategy answers later.
        bridgeContext.getBridgeLifeClientImp().onBridgeImplHandleStart(call, bridgeContext);
        strategy.onDownGrade(call, new IBridgeCallbackWrapper() {
            @Override
            public void fail(BridgeFailReason reason) {
                Intrinsics.checkNotNullParameter(reason, "reason");
                // Ordinal 0 means try the next strategy, ordinal 1 answers with no permission, and
                // any other reason sends nothing to the callback.
                int ordinal = reason.ordinal();
                if (ordinal != 0) {
                    if (ordinal == 1) {
                        BridgeMethodCallbackHelper.INSTANCE.bridgeNoPermission(callback);
                    }
                } else if (iterator.hasNext()) {
                    // Reuses the same iterator, so the map must not change until the chain
                    // finishes.
                    findNextStrategy(bridgeContext, call, (IJSBDownGradeStrategy) ((Map.Entry) iterator.next()).getValue(), callback, iterator);
                } else {
                    BridgeMethodCallbackHelper.INSTANCE.bridgeNotFound(callback);
                }
            }

            @Override
            public void onBridgeResult(Object parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                callback.onBridgeResult(parcel);
            }

            @Override
            public void sendEvent(String name, Object params) {
                Intrinsics.checkNotNullParameter(name, "name");
                // Events from a strategy go to every protocol in the context, not only to this
                // call's callback.
                for (IBridgeProtocol protocol : bridgeContext.getProtocols()) {
                    protocol.sendEvent(name, params);
                }
            }
        });
        bridgeContext.getBridgeLifeClientImp().onBridgeImplHandleEnd(call, bridgeContext);
    }

    public final void registerDownGradeStrategy(String name, IJSBDownGradeStrategy strategy) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(strategy, "strategy");
        this.downGradeMap.put(name, strategy);
    }

    @Override
    public void release() {
        // Removes all strategies, after which startDownGrade answers not-found straight away.
        this.downGradeMap.clear();
    }

    public final void startDownGrade(BridgeContext bridgeContext, BridgeCall call, IBridgeMethodCallback callback) {
        Intrinsics.checkNotNullParameter(bridgeContext, "bridgeContext");
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Iterator<Map.Entry<String, IJSBDownGradeStrategy>> iterator = this.downGradeMap.entrySet().iterator();
        if (iterator.hasNext()) {
            findNextStrategy(bridgeContext, call, iterator.next().getValue(), callback, iterator);
        } else {
            BridgeMethodCallbackHelper.INSTANCE.bridgeNotFound(callback);
        }
    }

    public final void unRegisterDownGradeStrategy(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.downGradeMap.remove(name);
    }
}
