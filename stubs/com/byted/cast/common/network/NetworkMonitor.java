// Stand-in for the casting SDK's network monitor: reports the default network coming and going via ConnectivityManager.
package com.byted.cast.common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.byted.cast.common.NetworkUtil;

public class NetworkMonitor {
    public interface INetworkChangeListener {
        void onAvailable(NetworkUtil.NetworkType oldNetworkType, NetworkUtil.NetworkType currentNetworkType);

        void onLost(NetworkUtil.NetworkType oldNetworkType);
    }

    private final Context context;
    private final INetworkChangeListener listener;
    private NetworkUtil.NetworkType type = NetworkUtil.NetworkType.NONE;
    private ConnectivityManager.NetworkCallback callback;

    public NetworkMonitor(Context context, int mode, int delayMillis, INetworkChangeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public synchronized void start() {
        ConnectivityManager manager = manager();
        if (manager == null || callback != null) {
            return;
        }
        callback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                NetworkUtil.NetworkType old = type;
                type = NetworkUtil.NetworkType.WIFI;
                listener.onAvailable(old, type);
            }

            @Override
            public void onLost(Network network) {
                NetworkUtil.NetworkType old = type;
                type = NetworkUtil.NetworkType.NONE;
                listener.onLost(old);
            }
        };
        manager.registerDefaultNetworkCallback(callback);
    }

    public synchronized void stop() {
        ConnectivityManager manager = manager();
        if (manager != null && callback != null) {
            manager.unregisterNetworkCallback(callback);
        }
        callback = null;
    }

    private ConnectivityManager manager() {
        return context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }
}
