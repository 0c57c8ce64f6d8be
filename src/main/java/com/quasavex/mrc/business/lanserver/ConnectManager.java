package com.quasavex.mrc.business.lanserver;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.quasavex.mrc.business.lanserver.data.MrcAction;
import com.quasavex.mrc.business.lanserver.data.ScanBean;

import app.mrc.core.business.connect.discovery.DiscoveryCallback;
import app.mrc.core.business.connect.discovery.DiscoveryInfo;
import app.mrc.core.business.connect.discovery.UdpDiscovery;
import app.mrc.core.business.connect.socket.ConnectCallback;
import app.shared.utils.json.JsonUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * The LAN control link to the headset: a WebSocket to the headset's ip. MrcAction messages go
 * out as JSON text, snapshots as binary frames; messages in reach {@link #message} and the link's
 * state reaches {@link #callbacks}, both on the main thread.
 */
public final class ConnectManager {
    /** The headset's control port, 10002 unless the setting hmd.mrc.port names another. */
    public static final int PORT = Integer.getInteger("hmd.mrc.port", 10002);
    public static ConnectManager instance;

    public final MutableLiveData<MrcAction> message = new MutableLiveData<>();
    public final List<ConnectCallback> callbacks = new CopyOnWriteArrayList<>();
    public final MutableLiveData<DiscoveryInfo> infoLiveData = new MutableLiveData<>(new DiscoveryInfo());
    public final MutableLiveData<DiscoveryCallback> callbackLiveData = new MutableLiveData<>(new FoundCallback());
    public WebSocket client;
    public UdpDiscovery discovery;
    /** Serial of the headset that discovery looks for. */
    public String sn = "";

    private final OkHttpClient http = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public ConnectManager() {
    }

    public ConnectManager(DefaultConstructorMarker marker) {
        this();
    }

    /** Opens the link to ws://ip:PORT, closing the one before. */
    public void connect(String ip) {
        WebSocket old = client;
        if (old != null) {
            old.cancel();
        }
        Request request = new Request.Builder().url("ws://" + ip + ":" + PORT + "/").build();
        client = http.newWebSocket(request, new Listener(ip));
    }

    /** False when no link is open or the message could not be queued. */
    public boolean send(String text) {
        WebSocket socket = client;
        return socket != null && text != null && socket.send(text);
    }

    public boolean sendBytes(byte[] bytes) {
        WebSocket socket = client;
        return socket != null && socket.send(ByteString.of(bytes));
    }

    private final class Listener extends WebSocketListener {
        private final String ip;

        Listener(String ip) {
            this.ip = ip;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            main.post(() -> {
                for (ConnectCallback callback : callbacks) {
                    callback.onOpen(ip);
                }
            });
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            MrcAction action = JsonUtils.fromJson(text, MrcAction.class);
            if (action != null) {
                main.post(() -> message.setValue(action));
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            main.post(() -> {
                for (ConnectCallback callback : callbacks) {
                    callback.onClose(code, reason);
                }
            });
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            main.post(() -> {
                if (webSocket != client) {
                    return;
                }
                for (ConnectCallback callback : callbacks) {
                    callback.onError(t);
                }
            });
        }
    }

    /** Connects to the headset that answers discovery with the serial looked for. */
    private final class FoundCallback implements DiscoveryCallback {
        @Override
        public void onFound(ScanBean bean) {
            if (!bean.getSn().equals(sn)) {
                return;
            }
            UdpDiscovery running = discovery;
            if (running != null) {
                running.stop();
            }
            main.post(() -> connect(bean.getIp()));
        }

        @Override
        public void onError(Throwable t) {
            main.post(() -> {
                for (ConnectCallback callback : callbacks) {
                    callback.onError(t);
                }
            });
        }
    }
}
