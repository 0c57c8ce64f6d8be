/*
 * Runs on whatever thread executes it and scans ip's candidate ports through the scanner. On
 * success it stores the port and host in HmdConfig, then reports to the callback. An empty ip or
 * no open port goes to onNoPort instead.
 */
package app.permission;

import android.text.TextUtils;

import com.bytedance.android.standard.tools.logging.Logger;

import app.hmd.config.HmdConfig;

/**
 * Probes the headset at ip for its open port and points HmdConfig at the port found.
 */
public final class PortProbeTask implements Runnable {
    public final PortScanner scanner;
    public final String ip;
    public final PortScanner.PortCallback callback;

    public PortProbeTask(PortScanner scanner, String ip, PortScanner.PortCallback callback) {
        this.scanner = scanner;
        this.ip = ip;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (TextUtils.isEmpty(ip)) {
            callback.onNoPort(ip);
            return;
        }
        // Blocks while trying each port in turn, up to 1000 ms apiece; -1 means none answered.
        int port = scanner.scan(ip, 1000);
        Logger.i("PortProbeTask", "probe " + ip + " -> " + port);
        if (port < 0) {
            callback.onNoPort(ip);
            return;
        }
        HmdConfig.hmdPort = port;
        // Keeps https only when baseUrl already starts with it.
        HmdConfig.setHmdHost(ip, HmdConfig.baseUrl != null && HmdConfig.baseUrl.startsWith("https://"));
        callback.onPortFound(ip, port);
    }
}
