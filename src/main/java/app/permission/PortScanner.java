package app.permission;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;

import app.hmd.config.HmdConfig;

/**
 * Finds which of the headset's candidate ports accepts a connection.
 */
public class PortScanner {
    public static List<Integer> ports = HmdConfig.portCandidates;

    public interface PortCallback {
        default void onPortFound(String ip, int port) {
        }

        default void onNoPort(String ip) {
        }
    }

    /** The first port in ports that accepts a connection on ip within the timeout, or -1. */
    public int scan(String ip, int timeoutMs) {
        for (Integer port : ports) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ip, port), timeoutMs);
                return port;
            } catch (Exception ignored) {
            }
        }
        return -1;
    }
}
