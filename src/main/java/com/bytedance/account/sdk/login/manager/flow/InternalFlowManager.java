/*
 * Holds one process-wide registry: a list of running flows in the order added, newest last, and
 * listener lists keyed by flow type. Flows are looked up from the newest end. Listeners are added
 * without duplicates and visited through a callback. Every method that touches the map or the flow
 * list holds the instance lock, except that traverseListener iterates outside it.
 */
package com.bytedance.account.sdk.login.manager.flow;

import com.bytedance.account.sdk.login.listener.FlowListener;
import com.bytedance.account.sdk.login.manager.AccountFlowController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the running flows, newest last, and the global listeners of each flow type.
 */
public class InternalFlowManager {
    private static final InternalFlowManager sManager = new InternalFlowManager();

    /**
     * Guarded by this object's lock; addFlow appends, so the last element is the newest.
     */
    private final List<AbsFlow<?, ?>> mFlows = new ArrayList<>();
    private final Map<Class<?>, List<FlowListener>> mListeners = new HashMap<>();

    public interface TraverseCallback {
        void onTraverse(FlowListener listener);
    }

    public static InternalFlowManager getManager() {
        return sManager;
    }

    public synchronized void addFlow(AbsFlow<?, ?> flow) {
        mFlows.add(flow);
    }

    public synchronized void popFlow(AbsFlow<?, ?> flow) {
        // Removes the first matching entry wherever it sits, not only the newest.
        mFlows.remove(flow);
    }

    /** The newest running flow of the type, or null. */
    @SuppressWarnings("unchecked")
    public synchronized <T extends AbsFlow<?, ?>> T getFlow(Class<T> type) {
        for (int i = mFlows.size() - 1; i >= 0; i--) {
            AbsFlow<?, ?> flow = mFlows.get(i);
            if (type.isInstance(flow)) {
                return (T) flow;
            }
        }
        return null;
    }

    public synchronized AccountFlowController getCurrentFlowController() {
        // Null with no running flow, else the controller of the last flow still in the list.
        return mFlows.isEmpty() ? null : mFlows.get(mFlows.size() - 1).getController();
    }

    public synchronized void addListener(Class<?> type, FlowListener listener) {
        if (listener == null) {
            return;
        }
        List<FlowListener> list = mListeners.get(type);
        if (list == null) {
            // A copy-on-write list lets traverseListener iterate without the lock while listeners
            // are added or removed.
            list = new CopyOnWriteArrayList<>();
            mListeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(Class<?> type, FlowListener listener) {
        List<FlowListener> list = mListeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void traverseListener(Class<?> type, TraverseCallback callback) {
        List<FlowListener> list;
        synchronized (this) {
            list = mListeners.get(type);
        }
        if (list == null || callback == null) {
            return;
        }
        for (FlowListener listener : list) {
            callback.onTraverse(listener);
        }
    }
}
