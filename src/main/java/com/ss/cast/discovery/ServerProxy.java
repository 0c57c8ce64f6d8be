/*
 * Combines the NSD, SSDP and optional BLE discovery servers behind one IServer, passing each call
 * on to every server that exists. init turns the proxy on only when the configured local protocols
 * mention BDLink or ByteLink; otherwise start, stop and restart do nothing. When on, it starts the
 * servers and a network monitor that restarts them with the last service name and protocols once a
 * network becomes available. The name and protocols are kept in fields so those restarts can reuse
 * them. deInit stops the monitor and servers and clears the init flag.
 */
package com.ss.cast.discovery;

import android.content.Context;
import android.text.TextUtils;

import com.byted.cast.common.NetworkUtil;
import com.byted.cast.common.api.ICastSink;
import com.byted.cast.common.sink.IServerListener;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.network.NetworkMonitor;
import com.byted.cast.common.sink.IServer;

import gardalor.nsd.NsdServer;
import cast.sdk.discovery.bdlink.ssdp.SsdpServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ServerProxy implements IServer {

    private final IServer mNsdServer;
    /**
     * Null when the BLE class cannot be loaded, so each use is guarded.
     */
    private IServer mBleServer;
    /**
     * Used until config or startServer gives a name, and reused on network-driven restarts.
     */
    private  String mServiceName = "GardaLor";
    /**
     * Copy-on-write so the network callback can pass this list on while other calls replace its
     * contents.
     */
    private  List<String> mProtocols = new CopyOnWriteArrayList<>();
    private final IServer mSsdpServer;
    /**
     * Volatile because the network listener reads it to decide whether to restart.
     */
    private volatile boolean mIsInited;
    /**
     * Set only by init; while false, start, stop and restart return at once.
     */
    private boolean mEnableServerProxy;
    private NetworkMonitor mNetworkMonitor;
    public ServerProxy(ICastSink castSink, ICastSink mirrorSink) {
        mNsdServer = new NsdServer(castSink, mirrorSink);
        mSsdpServer = new SsdpServer(castSink, mirrorSink);
        try {
            mBleServer = (IServer) Class.forName("com.ss.cast.ble.BleServer").
                    getDeclaredConstructor(ICastSink.class, ICastSink.class).newInstance(castSink, mirrorSink);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Keeps a copy only of a non-empty list, but passes the argument as given, null or empty
     * included, to every server.
     */
    @Override
    public void addProtocols(List<String> protocols) {
        if (protocols != null && protocols.size() > 0) {
            mProtocols.clear();
            mProtocols.addAll(protocols);
        }
        if (mNsdServer != null) {
            mNsdServer.addProtocols(protocols);
        }
        if (mBleServer != null) {
            mBleServer.addProtocols(protocols);
        }
        mSsdpServer.addProtocols(protocols);
    }
    /**
     * Stops the monitor first so no restart is triggered while the servers are stopped and torn
     * down.
     */
    @Override
    public void deInit() {
        if (mNetworkMonitor != null) {
            mNetworkMonitor.stop();
        }
        stopServer();
        if (mNsdServer != null) {
            mNsdServer.deInit();
        }
        if (mBleServer != null) {
            mBleServer.deInit();
        }
        mSsdpServer.deInit();
        // A false mIsInited makes any late network callback do nothing.
        mIsInited = false;
    }
    /**
     * A null config is ignored. The service name is taken before the enable check, so it is kept
     * even when the proxy stays off and no server is initialised.
     */
    @Override
    public void init(Context context, Config config) {
        if (config == null) {
            return;
        }
        String protocols = config.getLocalProtocols();
        mEnableServerProxy = !TextUtils.isEmpty(protocols) && (protocols.contains("BDLink") || protocols.contains("ByteLink"));
        if (!TextUtils.isEmpty(config.getServiceName())) {
            mServiceName = config.getServiceName();
        }
        if (!mEnableServerProxy) {
            return;
        }
        if (mNsdServer != null) {
            mNsdServer.init(context, config);
        }
        if (mBleServer != null) {
            mBleServer.init(context, config);
        }
        mSsdpServer.init(context, config);
        // Built only once, so a second init reuses the same monitor and listener.
        if (mNetworkMonitor == null) {
            mNetworkMonitor = new NetworkMonitor(null, 1, 200, new NetworkMonitor.INetworkChangeListener() {
                @Override
                public void onAvailable(NetworkUtil.NetworkType oldNetworkType, NetworkUtil.NetworkType currentNetworkType) {
                    // Restarts only between a finished init and deInit, using the stored name and
                    // protocols.
                    if (mIsInited) {
                        if (mEnableServerProxy) {
                            stopServer();
                            startServer(mServiceName, mProtocols);
                        }
                    }
                }

                @Override
                public void onLost(NetworkUtil.NetworkType oldNetworkType) {

                }
            });
        }
        // Stopping first makes a repeated init restart the servers instead of starting over
        // running ones.
        stopServer();
        startServer(mServiceName, mProtocols);
        if (mNetworkMonitor != null) {
            mNetworkMonitor.start();
        }
        // Set last, so network callbacks that arrive during init are ignored.
        mIsInited = true;
    }

    @Override
    public void reStartServer() {
        if (!mEnableServerProxy) {
            return;
        }
        if (mNsdServer != null) {
            mNsdServer.reStartServer();
        }
        if (mBleServer != null) {
            mBleServer.reStartServer();
        }
        mSsdpServer.reStartServer();
    }

    @Override
    public void setOption(int id, Object... params) {
        if (mNsdServer != null) {
            mNsdServer.setOption(id, params);
        }
        if (mBleServer != null) {
            mBleServer.setOption(id, params);
        }
        mSsdpServer.setOption(id, params);
    }

    @Override
    public void setPrivateChannel(String privateChannel) {
        if (mNsdServer != null) {
            mNsdServer.setPrivateChannel(privateChannel);
        }
        if (mBleServer != null) {
            mBleServer.setPrivateChannel(privateChannel);
        }
        mSsdpServer.setPrivateChannel(privateChannel);
    }

    @Override
    public void setServerListener(IServerListener listener) {
        if (mNsdServer != null) {
            mNsdServer.setServerListener(listener);
        }
        if (mBleServer != null) {
            mBleServer.setServerListener(listener);
        }
        mSsdpServer.setServerListener(listener);
    }

    /**
     * When called from the network listener, protocols is mProtocols itself; copying into
     * tempProtocols first stops clear() from emptying the source before addAll. Each server gets
     * the caller's list.
     */
    @Override
    public void startServer(String sn, List<String> protocols) {
        if (!mEnableServerProxy) {
            return;
        }
        this.mServiceName = sn;
        if (protocols != null && protocols.size() > 0) {
            List<String> tempProtocols = new ArrayList<>(protocols);
            mProtocols.clear();
            mProtocols.addAll(tempProtocols);
        }
        if (mNsdServer != null) {
            mNsdServer.startServer(sn, protocols);
        }
        if (mBleServer != null) {
            mBleServer.startServer(sn, protocols);
        }
        mSsdpServer.startServer(sn, protocols);
    }

    @Override
    public void stopServer() {
        if (!mEnableServerProxy) {
            return;
        }
        if (mNsdServer != null) {
            mNsdServer.stopServer();
        }
        if (mBleServer != null) {
            mBleServer.stopServer();
        }
        mSsdpServer.stopServer();
    }
}
