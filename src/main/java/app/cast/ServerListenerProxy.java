/*
 * Relays server callbacks to whichever listener the service holds in serverListener at the moment
 * each callback arrives.
 */
package app.cast;

import com.byted.cast.common.sink.ClientInfo;
import com.byted.cast.common.sink.IServerListener;
import com.byted.cast.common.sink.ServerInfo;

/**
 * Set on the service's server and sinks; hands each server callback on to the service's current
 * server listener, if any.
 */
public class ServerListenerProxy implements IServerListener {
    /**
     * Read on every callback, so setting or clearing service.serverListener takes effect from the
     * next event without setting the proxy again.
     */
    public final CastSinkService service;

    public ServerListenerProxy(CastSinkService service) {
        this.service = service;
    }

    @Override
    public void onStart(int type, ServerInfo serverInfo) {
        // With no listener, as after CleanupTask clears it, the event is dropped silently; the
        // same check guards each of the five callbacks.
        if (service.serverListener != null) {
            service.serverListener.onStart(type, serverInfo);
        }
    }

    @Override
    public void onStop(int type) {
        if (service.serverListener != null) {
            service.serverListener.onStop(type);
        }
    }

    @Override
    public void onConnect(int type, ClientInfo clientInfo) {
        if (service.serverListener != null) {
            service.serverListener.onConnect(type, clientInfo);
        }
    }

    @Override
    public void onDisconnect(int type, ClientInfo clientInfo) {
        if (service.serverListener != null) {
            service.serverListener.onDisconnect(type, clientInfo);
        }
    }

    @Override
    public void onError(int type, int code, String msg) {
        if (service.serverListener != null) {
            service.serverListener.onError(type, code, msg);
        }
    }
}
