package gardalor.nsd;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.byted.cast.common.CastLogger;
import com.byted.cast.common.ContextManager;
import com.byted.cast.common.api.ICastSource;
import com.byted.cast.common.source.ServiceInfo;
import com.byted.cast.common.utils.DLNAOptionUtils;

import cast.sdk.discovery.bdlink.ServiceDetectListener;
import cast.sdk.discovery.bdlink.ServiceOfflineListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks, one round each interval, whether the BDLink sinks the source lists still answer on their
 * address. Message 1 runs a round and schedules the next one while started is set.
 */
public class BDLinkServiceDetector {
    private static final String TAG = "BDLinkServiceDetector";
    // A sink silent for this many rounds in a row counts as expired.
    private static final int EXPIRE_ROUNDS = 3;
    private static final int CONNECT_TIMEOUT_MILLIS = 2000;
    public final ContextManager.CastContext castContext;
    public final ICastSource castSource;
    public final CastLogger logger;
    public final Handler handler;
    public volatile boolean started;
    public ServiceDetectListener serviceDetectListener;
    public ServiceOfflineListener serviceOfflineListener;
    // Silent rounds in a row, by uuid; only touched on the handler thread.
    private final Map<String, Integer> silentRounds = new HashMap<>();

    public BDLinkServiceDetector(ContextManager.CastContext castContext, ICastSource castSource) {
        this.castContext = castContext;
        this.castSource = castSource;
        this.logger = ContextManager.getLogger(castContext);
        // Probes block for up to the connect timeout, so they get a thread of their own.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        this.handler = new Handler(thread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != 1) {
                    return;
                }
                detect();
                if (started) {
                    sendEmptyMessageDelayed(1, DLNAOptionUtils.getBdlinkDeviceOfflineDetectInterval(BDLinkServiceDetector.this.castContext));
                }
            }
        };
    }

    private void detect() {
        List<ServiceInfo> services = castSource == null ? null : castSource.getServiceInfoList();
        if (services == null) {
            return;
        }
        for (ServiceInfo serviceInfo : services) {
            // Only sinks that answered a device info request can be detected.
            if (serviceInfo == null || !serviceInfo.isSupportDetect() || TextUtils.isEmpty(serviceInfo.ip) || serviceInfo.port <= 0) {
                continue;
            }
            String uuid = TextUtils.isEmpty(serviceInfo.deviceID) ? serviceInfo.ip + ":" + serviceInfo.port : serviceInfo.deviceID;
            if (isReachable(serviceInfo.ip, serviceInfo.port)) {
                silentRounds.remove(uuid);
                if (serviceDetectListener != null) {
                    serviceDetectListener.serviceDetected(serviceInfo);
                }
            } else {
                Integer last = silentRounds.get(uuid);
                int rounds = last == null ? 1 : last + 1;
                silentRounds.put(uuid, rounds);
                logger.i(TAG, "serviceOffline, uuid:" + uuid + ", silent rounds:" + rounds);
                // A listener that takes the sink away returns true, and its count starts over.
                if (serviceOfflineListener != null && serviceOfflineListener.serviceOffline(uuid, rounds >= EXPIRE_ROUNDS)) {
                    silentRounds.remove(uuid);
                }
            }
        }
    }

    /**
     * True when a TCP connection to the address opens within the timeout.
     */
    public static boolean isReachable(String ip, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MILLIS);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
