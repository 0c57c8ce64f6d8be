package app.network.api.monitor;

/**
 * Network state changes, told to the screens that implement NativeCall.
 */
public final class NetworkStateMonitor {

    private NetworkStateMonitor() {
    }

    /** Told when the device goes on or off line. */
    public interface NativeCall {
        void onNetworkStateChange(boolean connected);
    }
}
