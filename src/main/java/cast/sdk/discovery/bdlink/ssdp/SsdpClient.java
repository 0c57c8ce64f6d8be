package cast.sdk.discovery.bdlink.ssdp;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.byted.cast.common.CastLogger;
import com.byted.cast.common.ContextManager;
import com.byted.cast.common.Dispatcher;
import com.byted.cast.common.api.IBrowseListener;
import com.byted.cast.common.api.ICastSource;
import com.byted.cast.common.api.IConnectListener;
import com.byted.cast.common.api.ILibraryLoader;
import com.byted.cast.common.api.ILogger;
import com.byted.cast.common.api.IPlayerListener;
import com.byted.cast.common.api.IWriteCacheListener;
import com.byted.cast.common.source.IClient;
import com.byted.cast.common.source.SearchType;
import com.byted.cast.common.source.ServiceInfo;
import com.byted.cast.common.utils.DLNAOptionUtils;
import com.ss.cast.discovery.ssdp.CastControlPoint;
import com.ss.cast.discovery.ssdp.CastDevice;

import cast.ssdp.CastDeviceListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Browses for sinks over SSDP through a CastControlPoint: each sink that answers a search or
 * announces itself is listed, and a byebye takes it off the list.
 */
public class SsdpClient implements IClient {
    private static final String TAG = "SsdpClient";
    private final ContextManager.CastContext castContext;
    private final CastControlPoint controlPoint;
    private final Handler handler;
    private CastLogger logger;
    private IBrowseListener browseListener;
    private IWriteCacheListener writeCacheListener;
    private String privateChannel;
    // The sink's SSDP service type: "BDLink", or the private channel once one is set.
    private String serviceType = "BDLink";
    private int browseTime;
    // Keyed by address, so a sink listed from the disk cache is replaced when it answers.
    private final Map<String, ServiceInfo> serviceInfoMap = new ConcurrentHashMap<>();
    private final Runnable stopBrowseTask = new Runnable() {
        public void run() {
            stopBrowse();
        }
    };

    public SsdpClient(ContextManager.CastContext castContext, ICastSource castSource, ICastSource mirrorSource) {
        this.castContext = castContext;
        this.logger = ContextManager.getLogger(castContext);
        this.handler = new Handler(Dispatcher.getInstance().getGardaLorThreadLooper());
        this.controlPoint = new CastControlPoint(castContext);
        this.controlPoint.setProtocol("BDLink");
        this.controlPoint.addDeviceChangeListener(new CastDeviceListener() {
            public void onDeviceFound(CastDevice castDevice) {
                ServiceInfo serviceInfo = toServiceInfo(castDevice);
                serviceInfoMap.put(serviceInfo.ip + ":" + serviceInfo.port, serviceInfo);
                if (writeCacheListener != null && DLNAOptionUtils.isEnableBdlinkDiskCache(SsdpClient.this.castContext)) {
                    writeCacheListener.writeCache(serviceInfo);
                }
                notifyBrowse("found");
            }

            public void onDeviceLost(CastDevice castDevice) {
                if (serviceInfoMap.remove(castDevice.getIp() + ":" + castDevice.getPort()) != null) {
                    notifyBrowse("lost");
                }
            }
        });
    }

    // SSDP needs no app context: the control point opens its own sockets.
    public void init(Context context) {
    }

    public void destroy() {
        stopBrowse();
        serviceInfoMap.clear();
    }

    public List<ServiceInfo> getDeviceList(SearchType type) {
        return new ArrayList<>(serviceInfoMap.values());
    }

    public void setPrivateChannel(String privateChannel) {
        logger.i(TAG, "setPrivateChannel, privateChannel:" + privateChannel);
        if (!TextUtils.isEmpty(privateChannel)) {
            this.privateChannel = privateChannel;
            this.serviceType = privateChannel;
        }
    }

    /**
     * A cached sink is listed until SSDP finds it again at its address.
     */
    public void onDiskCacheFoundService(ServiceInfo serviceInfo) {
        if (serviceInfoMap.putIfAbsent(serviceInfo.ip + ":" + serviceInfo.port, serviceInfo) == null) {
            notifyBrowse("disk_cache");
        }
    }

    public void onDeviceOffline(ServiceInfo serviceInfo) {
        controlPoint.onDeviceOffline(serviceInfo);
        if (serviceInfoMap.remove(serviceInfo.ip + ":" + serviceInfo.port) != null) {
            notifyBrowse("offline");
        }
    }

    // SSDP answers carry no BDLink info to append to.
    public void onAppendBDLinkInfoSuccess(ServiceInfo serviceInfo) {
    }

    public void setBrowseResultListener(IBrowseListener browseResultListener) {
        this.browseListener = browseResultListener;
    }

    // SSDP browsing makes no connection.
    public void setConnectListener(IConnectListener connectListener) {
    }

    // SSDP loads no native library.
    public void setLibraryLoader(ILibraryLoader libraryLoader) {
    }

    /**
     * Log lines go to the app's logger from then on.
     */
    public void setLogger(final ILogger iLogger) {
        if (iLogger == null) {
            return;
        }
        this.logger = CastLogger.of(iLogger);
    }

    // SSDP takes no options.
    public void setOption(int id, Object... params) {
    }

    // SSDP browsing plays nothing.
    public void setPlayerListener(IPlayerListener playerListener) {
    }

    /**
     * A positive time, in seconds, stops each browse after that long; 0 browses until stopBrowse.
     */
    public void setBrowseTime(int time) {
        this.browseTime = time;
    }

    public void setWriteCacheListener(IWriteCacheListener writeCacheListener) {
        this.writeCacheListener = writeCacheListener;
    }

    public synchronized void startBrowse() {
        logger.i(TAG, "startBrowse: " + serviceType);
        final String type = serviceType;
        handler.removeCallbacks(stopBrowseTask);
        handler.post(new Runnable() {
            public void run() {
                controlPoint.setSearchTarget(type);
                if (!controlPoint.start() && browseListener != null) {
                    browseListener.onError(1001, "ssdp start browse failed");
                }
            }
        });
        if (browseTime > 0) {
            handler.postDelayed(stopBrowseTask, browseTime * 1000L);
        }
    }

    public synchronized void stopBrowse() {
        logger.i(TAG, "stopBrowse");
        handler.removeCallbacks(stopBrowseTask);
        handler.post(new Runnable() {
            public void run() {
                controlPoint.stop();
            }
        });
    }

    private ServiceInfo toServiceInfo(CastDevice castDevice) {
        // The sink advertises its invite port, and SSDP carries no mirror or video details.
        ServiceInfo serviceInfo = new ServiceInfo(castDevice.getMyName(), castDevice.getIp(), castDevice.getPort(), "",
                -1, castDevice.getPort(), -1, -1, -1, 0);
        serviceInfo.deviceID = castDevice.getDeviceId();
        serviceInfo.protocols = castDevice.getProtocol();
        serviceInfo.bytelinkEnabled = false;
        if (!TextUtils.isEmpty(castDevice.getSinkVersion())) {
            serviceInfo.deviceParams.put("com.ss.cast:sink-bdlink", castDevice.getSinkVersion());
        }
        serviceInfo.setPrivateChannel(privateChannel);
        return serviceInfo;
    }

    private void notifyBrowse(String reason) {
        List<ServiceInfo> list = getDeviceList(SearchType.SSDP);
        logger.i(TAG, "notifyBrowse, reason:" + reason + ", size:" + list.size());
        if (browseListener != null) {
            browseListener.onBrowse(list);
        }
    }
}
