/*
 * Keeps the sink's SSDP settings in fields and copies them into one CastDevice only when
 * startServer runs. init takes the private channel and device id from the config, and setOption
 * can change the invite port. startServer then sets the name, service type, protocols and port and
 * starts the device, so settings made afterwards wait for the next start. stopServer stops the
 * device, and reStartServer starts it again with whatever it was last given.
 */
package cast.sdk.discovery.bdlink.ssdp;

import android.content.Context;
import android.text.TextUtils;

import com.byted.cast.common.Logger;
import com.byted.cast.common.api.ICastSink;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.sink.IServer;
import com.byted.cast.common.sink.IServerListener;
import com.ss.cast.discovery.ssdp.CastDevice;

import java.util.List;

/**
 * Advertises this sink over SSDP through a CastDevice: start announces it and answers searches,
 * stop sends byebye.
 */
public class SsdpServer implements IServer {
    private final ICastSink castSink;
    private final ICastSink mirrorSink;
    private final CastDevice device = new CastDevice();
    private IServerListener serverListener;
    /**
     * Replaced only by a non-empty private channel, so an empty or null one keeps the last type.
     */
    private String serviceType = "BDLink";
    private int invitePort = 3230;

    public SsdpServer(ICastSink castSink, ICastSink mirrorSink) {
        this.castSink = castSink;
        this.mirrorSink = mirrorSink;
    }

    public void init(Context context, Config config) {
        setPrivateChannel(config.getPrivateChannel());
        device.setDeviceId(config.getDeviceId());
    }

    public void addProtocols(List<String> protocols) {
    }

    public void reStartServer() {
        device.start();
    }

    public void setOption(int option, Object... args) {
        // Only option 10093 with an Integer first argument is read; any other call leaves the port
        // as it was.
        if (option == 10093 && args.length > 0 && args[0] instanceof Integer) {
            invitePort = (Integer) args[0];
        }
    }

    public void setPrivateChannel(String privateChannel) {
        if (!TextUtils.isEmpty(privateChannel)) {
            serviceType = privateChannel;
        }
    }

    public void setServerListener(IServerListener listener) {
        this.serverListener = listener;
    }

    public synchronized void startServer(String serviceName, List<String> protocols) {
        Logger.i("SsdpServer", "startServer: " + serviceName);
        device.setMyName(serviceName);
        device.setServiceType(serviceType);
        // A null or empty list advertises "BDLink"; otherwise the names are joined, so [BDLink,
        // DLNA] gives "BDLink,DLNA".
        device.setProtocol(protocols == null || protocols.isEmpty() ? "BDLink" : TextUtils.join(",", protocols));
        device.setPort(invitePort);
        // A failed start is reported only when a listener is set.
        if (!device.start() && serverListener != null) {
            serverListener.onError(5, 10009, "ssdp start failed");
        }
    }

    public synchronized void stopServer() {
        Logger.i("SsdpServer", "stopServer");
        device.stop();
    }
}
