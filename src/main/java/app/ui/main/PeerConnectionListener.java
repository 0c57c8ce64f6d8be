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
    public void onClose(int i, String str) {
        LogUtils logUtils = LogUtils.INSTANCE;
        String simpleName = this.vm.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "this@MainVM.javaClass.simpleName");
        logUtils.d(simpleName, "onClose(code: " + i + ", reason: " + str + ")");
    }

    @Override // app.mrc.core.business.connect.socket.ConnectCallback
    public void onError(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "t");
        LogUtils logUtils = LogUtils.INSTANCE;
        String simpleName = this.vm.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "this@MainVM.javaClass.simpleName");
        logUtils.e(simpleName, "onError(error: " + th.getMessage() + "), connectPlan: " + this.connectPlan);
        if (this.connectPlan == 0) {
            this.connectPlan = 1;
            AppStateStore appStateStore = AppStateStore.INSTANCE;
            String string = AppStateStore.getCache("app_cache").getString("connect_peer_ip", null);
            if (string != null) {
                if (ConnectManager.instance == null) {
                    ConnectManager.instance = new ConnectManager(null);
                }
                ConnectManager.instance.connect(string);
            } else {
                // With no cached IP, this recursive call sees plan 1 and goes straight on to
                // discovery.
                onError(th);
            }
        } else if (this.connectPlan == 1) {
            this.connectPlan = 2;
            if (ConnectManager.instance == null) {
                ConnectManager.instance = new ConnectManager(null);
            }
            ConnectManager connectManager = ConnectManager.instance;
            Intrinsics.checkNotNull(connectManager);
            String sn = this.vm.lanSn;
            Intrinsics.checkNotNullParameter(sn, "sn");
            connectManager.sn = sn;
            // The discovery object is built once, with the current info and callback, and reused
            // on later falls to plan 2.
            if (connectManager.discovery == null) {
                UdpDiscovery udpDiscovery = new UdpDiscovery((DiscoveryInfo) connectManager.infoLiveData.getValue());
                DiscoveryCallback discoveryCallback = (DiscoveryCallback) connectManager.callbackLiveData.getValue();
                Intrinsics.checkNotNullParameter(discoveryCallback, "callback");
                udpDiscovery.callback = discoveryCallback;
                connectManager.discovery = udpDiscovery;
            }
            UdpDiscovery udpDiscovery2 = connectManager.discovery;
            Intrinsics.checkNotNull(udpDiscovery2);
            // Socket setup and thread start run under the discovery's lock. If binding port 10003
            // fails, the error goes to the callback, but running is still true and the thread
            // still starts with the socket left as before.
            synchronized (udpDiscovery2) {
                udpDiscovery2.running = true;
                try {
                    DatagramSocket datagramSocket = new DatagramSocket(10003);
                    datagramSocket.setBroadcast(true);
                    datagramSocket.setSoTimeout(udpDiscovery2.timeoutMs);
                    udpDiscovery2.socket = datagramSocket;
                } catch (IOException e2) {
                    DiscoveryCallback discoveryCallback2 = udpDiscovery2.callback;
                    if (discoveryCallback2 != null) {
                        discoveryCallback2.onError(e2);
                    }
                }
                Thread thread = new Thread(udpDiscovery2);
                udpDiscovery2.thread = thread;
                thread.start();
            }
        }
    }

    @Override // app.mrc.core.business.connect.socket.ConnectCallback
    public void onOpen(String str) {
        Intrinsics.checkNotNullParameter(str, "peerIp");
        LogUtils logUtils = LogUtils.INSTANCE;
        String simpleName = this.vm.getClass().getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "this@MainVM.javaClass.simpleName");
        logUtils.d(simpleName, "onOpen(peerIp: " + str + "), connectPlan: " + this.connectPlan);
        // Success resets the plan so the next failure starts over. It also caches the peer IP that
        // plan 1 reads.
        this.connectPlan = 0;
        AppStateStore appStateStore = AppStateStore.INSTANCE;
        AppStateStore.getCache("app_cache").put("connect_peer_ip", str);
        this.vm.connectionHandler.optionTip.postValue(CommonUtils.INSTANCE.getResString(R.string.phone_connected_tips));
        this.vm.setEncodingEnabled(true);
    }
}
