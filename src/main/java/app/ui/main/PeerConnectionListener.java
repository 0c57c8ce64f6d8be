/*
 * Handles connection events for the view model's peer link and falls back through connection
 * stages when errors arrive. connectPlan holds the current stage. The first error retries with the
 * peer IP cached from the last successful open, and the next error starts UDP broadcast discovery
 * on port 10003 in a new thread. A successful open resets the stage, caches the IP, posts a
 * connected tip and enables encoding. Close events are only logged.
 */
package app.ui.main;

import com.bytedance.picovr.toplayer.R;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;
import com.quasavex.mrc.business.utils.CommonUtils;
import com.quasavex.mrc.business.utils.LogUtils;

import com.quasavex.mrc.base.data.store.AppStateStore;
import com.quasavex.mrc.business.lanserver.ConnectManager;
import app.mrc.core.business.connect.discovery.DiscoveryCallback;
import app.mrc.core.business.connect.discovery.DiscoveryInfo;
import app.mrc.core.business.connect.discovery.UdpDiscovery;
import app.mrc.core.business.connect.socket.ConnectCallback;

import java.io.IOException;
import java.net.DatagramSocket;

import kotlin.jvm.internal.Intrinsics;

public final class PeerConnectionListener extends ConnectCallback {
    public final MainVM vm;

    public PeerConnectionListener(MainVM mainVM) {
        this.vm = mainVM;
    }

    // 0: first attempt, 1: cached peer IP, 2: UDP broadcast discovery
    public volatile int connectPlan;

    @Override // app.mrc.core.business.connect.socket.ConnectCallback
    public void onClose(int code, String reason) {
        LogUtils logUtils = LogUtils.INSTANCE;
        String simpleName = this.vm.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "this@MainVM.javaClass.simpleName");
        logUtils.d(simpleName, "onClose(code: " + code + ", reason: " + reason + ")");
    }

    @Override // app.mrc.core.business.connect.socket.ConnectCallback
    public void onError(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        LogUtils logUtils = LogUtils.INSTANCE;
        String simpleName = this.vm.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "this@MainVM.javaClass.simpleName");
        logUtils.e(simpleName, "onError(error: " + t.getMessage() + "), connectPlan: " + this.connectPlan);
        // The stage is advanced before reconnecting, so an error reported by the new attempt moves
        // on to the next stage instead of repeating this one.
        if (this.connectPlan == 0) {
            this.connectPlan = 1;
            String peerIp = AppStateStore.getCache("app_cache").getString("connect_peer_ip", null);
            if (peerIp != null) {
                // Creates the shared ConnectManager on first use.
                if (ConnectManager.instance == null) {
                    ConnectManager.instance = new ConnectManager(null);
                }
                ConnectManager.instance.connect(peerIp);
            } else {
                // With no cached IP, this call runs again with connectPlan already 1, so it goes
                // straight on to discovery.
                onError(t);
            }
        } else if (this.connectPlan == 1) {
            this.connectPlan = 2;
            if (ConnectManager.instance == null) {
                ConnectManager.instance = new ConnectManager(null);
            }
            ConnectManager connectManager = ConnectManager.instance;
            Intrinsics.checkNotNull(connectManager);
            // lanSn must be non-null or the check throws; the manager stores it before discovery
            // starts.
            String sn = this.vm.lanSn;
            Intrinsics.checkNotNullParameter(sn, "sn");
            connectManager.sn = sn;
            // The discovery object is built once, with its callback taken from the manager's
            // callback LiveData, and is reused on later stage-2 errors.
            if (connectManager.discovery == null) {
                UdpDiscovery udpDiscovery = new UdpDiscovery((DiscoveryInfo) connectManager.infoLiveData.getValue());
                DiscoveryCallback discoveryCallback = (DiscoveryCallback) connectManager.callbackLiveData.getValue();
                Intrinsics.checkNotNullParameter(discoveryCallback, "callback");
                udpDiscovery.callback = discoveryCallback;
                connectManager.discovery = udpDiscovery;
            }
            UdpDiscovery discovery = connectManager.discovery;
            Intrinsics.checkNotNull(discovery);
            // Socket setup and thread start run as one step with respect to any other code that
            // holds the discovery object's lock.
            synchronized (discovery) {
                discovery.running = true;
                try {
                    // If binding port 10003 fails, the IOException goes to the discovery callback,
                    // and the thread below is still created and started.
                    DatagramSocket datagramSocket = new DatagramSocket(10003);
                    datagramSocket.setBroadcast(true);
                    datagramSocket.setSoTimeout(discovery.timeoutMs);
                    discovery.socket = datagramSocket;
                } catch (IOException e) {
                    DiscoveryCallback callback = discovery.callback;
                    if (callback != null) {
                        callback.onError(e);
                    }
                }
                Thread thread = new Thread(discovery);
                discovery.thread = thread;
                thread.start();
            }
        }
    }

    @Override // app.mrc.core.business.connect.socket.ConnectCallback
    public void onOpen(String peerIp) {
        Intrinsics.checkNotNullParameter(peerIp, "peerIp");
        LogUtils logUtils = LogUtils.INSTANCE;
        String simpleName = this.vm.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "this@MainVM.javaClass.simpleName");
        logUtils.d(simpleName, "onOpen(peerIp: " + peerIp + "), connectPlan: " + this.connectPlan);
        // Resetting to 0 means the next failure begins again with the cached-IP retry.
        this.connectPlan = 0;
        // This stored IP is what stage 1 reads after a later failure.
        AppStateStore.getCache("app_cache").put("connect_peer_ip", peerIp);
        this.vm.connectionHandler.optionTip.postValue(CommonUtils.INSTANCE.getResString(R.string.phone_connected_tips));
        this.vm.setEncodingEnabled(true);
    }
}
