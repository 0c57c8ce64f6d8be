// Stand-in for the effect SDK's message center: keeps the registered listeners; no effect engine posts to them here.
package com.bef.effectsdk.message;

import java.util.concurrent.CopyOnWriteArrayList;

public class MessageCenter {
    private static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onMessageReceived(int messageType, int arg1, int arg2, String json);
    }

    public static void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}
