/*
 * Runs a blocking receive loop on one datagram socket. Each UTF-8 datagram that mentions an "sn"
 * key is parsed into a ScanBean, which is passed on when its serial is set. The caller sets
 * socket, callback and running before starting run on its own thread. stop clears running and
 * closes the socket, which ends a blocked receive.
 */
package app.mrc.core.business.connect.discovery;

import com.quasavex.mrc.business.lanserver.data.ScanBean;

import app.shared.utils.json.JsonUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Listens on port 10003 for the headsets' announcements (a ScanBean in JSON: sn, ip, version)
 * and hands each to the callback, until stopped. Nothing is sent.
 */
public final class UdpDiscovery implements Runnable {
    public final DiscoveryInfo info;
    public DiscoveryCallback callback;
    public DatagramSocket socket;
    public Thread thread;
    public volatile boolean running;
    public int timeoutMs = 1000;

    public UdpDiscovery(DiscoveryInfo info) {
        this.info = info;
    }

    @Override
    public void run() {
        DatagramSocket current = socket;
        if (current == null) {
            return;
        }
        // One buffer serves every packet; a datagram longer than 1024 bytes is cut short.
        byte[] buffer = new byte[1024];
        while (running) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                current.receive(packet);
                String text = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                ScanBean bean = text.contains("\"sn\"") ? JsonUtils.fromJson(text, ScanBean.class) : null;
                if (bean != null && bean.getSn() != null && callback != null) {
                    callback.onFound(bean);
                }
            } catch (SocketTimeoutException e) {
                // no announcement yet: keep listening
            } catch (IOException | RuntimeException e) {
                // After stop, the closed socket makes receive throw while running is already
                // false, so no error is reported. Any other failure is reported once and ends the
                // loop.
                if (running && callback != null) {
                    callback.onError(e);
                }
                running = false;
            }
        }
        current.close();
    }

    public synchronized void stop() {
        running = false;
        DatagramSocket current = socket;
        if (current != null) {
            current.close();
        }
        socket = null;
    }
}
