package app.mrc.core.business.connect.socket;

/** State of the LAN link to the headset, reported on the main thread. */
public abstract class ConnectCallback {
    public abstract void onOpen(String peerIp);

    public abstract void onClose(int code, String reason);

    public abstract void onError(Throwable t);
}
