/*
 * Wraps the client's server listener so the manager's started flag follows the server's start and
 * stop events.
 */
package app.cast.manager;

import com.byted.cast.common.sink.ClientInfo;
import com.byted.cast.common.sink.IServerListener;
import com.byted.cast.common.sink.ServerInfo;

/**
 * The manager's server listener: tracks whether the sink runs and hands each callback on to the
 * client.
 */
public class ManagerServerListener implements IServerListener {
    private final CastSinkManager manager;
    private final IServerListener client;

    public ManagerServerListener(CastSinkManager manager, IServerListener client) {
        this.manager = manager;
        this.client = client;
    }

    @Override
    public void onStart(int type, ServerInfo serverInfo) {
        // Updated before the client is told, so a client reading manager.started inside onStart or
        // onStop sees the new value.
        manager.started = true;
        client.onStart(type, serverInfo);
    }

    @Override
    public void onStop(int type) {
        manager.started = false;
        client.onStop(type);
    }

    @Override
    public void onConnect(int type, ClientInfo clientInfo) {
        // Connections, disconnections and errors leave started untouched; an error does not mark
        // the sink stopped.
        client.onConnect(type, clientInfo);
    }

    @Override
    public void onDisconnect(int type, ClientInfo clientInfo) {
        client.onDisconnect(type, clientInfo);
    }

    @Override
    public void onError(int type, int code, String msg) {
        client.onError(type, code, msg);
    }
}
