/*
 * Tracks the sinks a browse turns up in serviceInfoMap and reports the whole list to
 * browseListener after every change. NsdHelper callbacks arrive through nsdListener, which removes
 * lost services by name and forwards errors. The disk cache, the offline detector and BDLink info
 * updates come in through the three on... methods. These match listed entries by ip and port
 * rather than by name and run on the GardaLor handler. init sets the app context and protocol
 * lists, and startBrowse needs that context to build the helper when init has not built one.
 */
package gardalor.nsd;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.byted.cast.common.CastLogger;
import com.byted.cast.common.CastMonitor;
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
import com.byted.cast.common.source.ISinkInfoProvider;
import com.byted.cast.common.source.SearchType;
import com.byted.cast.common.source.ServiceInfo;
import com.byted.cast.common.utils.DLNAOptionUtils;
import com.ss.cast.discovery.mdns.INsdHelper;
import com.ss.cast.discovery.mdns.NsdHelper;
import com.ss.cast.discovery.mdns.NsdListener;
import com.ss.cast.discovery.mdns.NsdService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Browses for sinks over mDNS. Each resolved service is turned into a ServiceInfo by an
 * NsdServiceResolver on the GardaLor thread, and the browse listener gets the whole list.
 */
public class NsdClient implements IClient {
    public final ContextManager.CastContext context;
    public final ICastSource castSource;
    public final ICastSource mirrorSource;
    public Context appContext;
    public INsdHelper nsdHelper;
    public Handler handler;
    public CastLogger logger;
    public CastMonitor.SourceMonitor sourceMonitor;
    public CastMonitor.TeaEventTrack teaEventTrack;
    // Nothing hands one in here, so the resolver skips the device-info probe.
    public ISinkInfoProvider sinkInfoProvider;
    public boolean deviceInfoEnabled;
    public boolean ipv6Enabled;
    public List<String> byteLinkProtocols;
    public List<String> bdLinkProtocols;
    public String privateChannel;
    public String serviceType;
    public int browseTime;
    public IBrowseListener browseListener;
    public IConnectListener connectListener;
    public IPlayerListener playerListener;
    public ILibraryLoader libraryLoader;
    public IWriteCacheListener writeCacheListener;
    // Keyed by mDNS service name; written on the GardaLor thread, read from any thread.
    public final Map<String, ServiceInfo> serviceInfoMap = new ConcurrentHashMap<>();
    public final NsdListener nsdListener;
    private final Runnable stopBrowseTask = new Runnable() {
        public void run() {
            stopBrowse();
        }
    };

    public NsdClient(ContextManager.CastContext castContext, ICastSource castSource, ICastSource mirrorSource) {
        this.context = castContext;
        this.castSource = castSource;
        this.mirrorSource = mirrorSource;
        // This is the default type, and setPrivateChannel replaces it.
        this.serviceType = "_BDLink._tcp.";
        this.logger = ContextManager.getLogger(castContext);
        CastMonitor monitor = ContextManager.getMonitor(castContext);
        this.sourceMonitor = monitor.getSourceMonitor();
        this.teaEventTrack = monitor.getTeaEventTrack();
        // Browse starts and stops, resolutions, cache hits, offline and info updates are all
        // posted to this one looper, so they run in the order they were posted.
        this.handler = new Handler(Dispatcher.getInstance().getGardaLorThreadLooper());
        this.nsdListener = new NsdListener() {
            public void onNsdServiceLost(NsdService nsdService) {
                logger.i("NsdClient", "onNsdServiceLost: " + nsdService);
                // Removes by service name. A name that is not listed, such as a lost service that
                // was never resolved, sends no notification.
                if (serviceInfoMap.remove(nsdService.getName()) != null) {
                    notifyBrowse("lost");
                }
            }

            public void onNsdRegistered(NsdService nsdService) {
            }

            public void onNsdUnRegistered(NsdService nsdService) {
            }

            public void onNsdError(String s, int errorId, String errorInfo) {
                logger.w("NsdClient", "onNsdError: " + s + ", " + errorId + ", " + errorInfo);
                // Errors go straight to the browse listener, and the list is left as it was.
                if (browseListener != null) {
                    browseListener.onError(errorId, errorInfo);
                }
            }

            public void onNsdDiscoveryFinished() {
                logger.i("NsdClient", "onNsdDiscoveryFinished");
            }

            public void onNsdServiceResolved(NsdService service) {
                // Resolution is queued on the handler instead of being done on the NSD callback
                // thread.
                handler.post(new NsdServiceResolver(NsdClient.this, service));
            }

            public void onNsdServiceFound(NsdService service) {
                logger.i("NsdClient", "onNsdServiceFound: " + service);
            }
        };
    }

    public void init(Context context) {
        this.appContext = context;
        this.deviceInfoEnabled = DLNAOptionUtils.isEnableMdnsGetDeviceInfo(this.context);
        this.ipv6Enabled = DLNAOptionUtils.isEnableIpv6(this.context);
        // The link protocols this side speaks, as the session's init config lists them; none listed leaves both null,
        // so only the TXT record versions decide.
        String localProtocols = ContextManager.getConfigManager(this.context).getInitConfig().getLocalProtocols();
        // Both fields point to the same fixed-size list. For example, the config "x,y" gives one
        // list [x, y] shared by both.
        this.bdLinkProtocols = this.byteLinkProtocols = localProtocols == null ? null : Arrays.asList(localProtocols.split(","));
        // A helper already made, by an earlier init or by startBrowse, is kept.
        if (nsdHelper == null) {
            nsdHelper = new NsdHelper(context, nsdListener);
        }
    }

    public void destroy() {
        // stopDiscovery is posted before the clear, so on the single looper discovery stops before
        // the list empties. The browse listener is not told about the clear.
        stopBrowse();
        handler.post(new Runnable() {
            public void run() {
                serviceInfoMap.clear();
            }
        });
    }

    public List<ServiceInfo> getDeviceList(SearchType type) {
        // Returns a copy, so the caller can keep it while the map changes.
        return new ArrayList<>(serviceInfoMap.values());
    }

    public void setPrivateChannel(String privateChannel) {
        logger.i("NsdClient", "setPrivateChannel, privateChannel:" + privateChannel);
        if (!TextUtils.isEmpty(privateChannel)) {
            this.privateChannel = privateChannel;
            // For example, the channel "abc" gives the type "_abc._tcp.". A null or empty channel
            // keeps the previous channel and type.
            this.serviceType = String.format("_%s._tcp.", privateChannel);
        }
    }

    /**
     * A cached service is listed until browsing finds it again under its own name.
     */
    public void onDiskCacheFoundService(final ServiceInfo serviceInfo) {
        handler.post(new Runnable() {
            public void run() {
                // Any listed entry at the same ip and port, whatever its name, blocks the cached
                // copy, and then no notification is sent.
                if (findName(serviceInfo) == null) {
                    serviceInfoMap.put(serviceInfo.name, serviceInfo);
                    notifyBrowse("disk_cache");
                }
            }
        });
    }

    public void onDeviceOffline(final ServiceInfo serviceInfo) {
        handler.post(new Runnable() {
            public void run() {
                String name = findName(serviceInfo);
                // Matched by ip and port. With no match, nothing is removed or reported.
                if (name != null) {
                    serviceInfoMap.remove(name);
                    notifyBrowse("offline");
                }
            }
        });
    }

    public void onAppendBDLinkInfoSuccess(final ServiceInfo serviceInfo) {
        handler.post(new Runnable() {
            public void run() {
                String name = findName(serviceInfo);
                if (name != null) {
                    // The new info replaces the old one under the name it was listed with. An
                    // address that is not listed is ignored.
                    serviceInfoMap.put(name, serviceInfo);
                    notifyBrowse("append_bdlink_info");
                }
            }
        });
    }

    public void setBrowseResultListener(IBrowseListener browseResultListener) {
        this.browseListener = browseResultListener;
    }

    public void setConnectListener(IConnectListener connectListener) {
        this.connectListener = connectListener;
    }

    public void setLibraryLoader(ILibraryLoader libraryLoader) {
        this.libraryLoader = libraryLoader;
    }

    /**
     * Log lines go to the app's logger from then on.
     */
    public void setLogger(final ILogger iLogger) {
        if (iLogger == null) {
            return;
        }
        // A null logger keeps the current one.
        this.logger = CastLogger.of(iLogger);
    }

    public void setOption(int id, Object... params) {
        String theMessage;
        switch(id) {
            case 100041:
                // Option 100041 takes the loader as its first parameter. Any other type there
                // leaves the loader unchanged and logs nothing.
                if (!(params[0] instanceof ILibraryLoader)) {
                    return;
                }

                this.libraryLoader = (ILibraryLoader)params[0];
                theMessage = "OPTION_SET_LIBRARY_LOADER:" + this.libraryLoader;
                break;
            // Unknown options are ignored.
            default:
                return;
        }

        logger.i("NsdClient", theMessage);
    }

    public void setPlayerListener(IPlayerListener playerListener) {
        this.playerListener = playerListener;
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
        logger.i("NsdClient", "startBrowse: " + serviceType);
        // The type is read now, so a setPrivateChannel after this call does not change the browse
        // already queued.
        final String type = serviceType;
        // Cancels a pending timed stop from an earlier browse so it cannot cut this browse short.
        handler.removeCallbacks(stopBrowseTask);
        handler.post(new Runnable() {
            public void run() {
                if (nsdHelper == null) {
                    nsdHelper = new NsdHelper(appContext, nsdListener);
                }
                nsdHelper.startDiscovery(type);
            }
        });
        if (browseTime > 0) {
            // Converts seconds to milliseconds in long arithmetic: a browse time of 10 posts the
            // stop after 10000 ms, and large values cannot overflow int.
            handler.postDelayed(stopBrowseTask, browseTime * 1000L);
        }
    }

    public synchronized void stopBrowse() {
        logger.i("NsdClient", "stopBrowse");
        // Also cancels the timed stop, so an explicit stop is not followed by a second one later.
        handler.removeCallbacks(stopBrowseTask);
        handler.post(new Runnable() {
            public void run() {
                if (nsdHelper != null) {
                    nsdHelper.stopDiscovery();
                }
            }
        });
    }

    /**
     * Reads a TXT value written as decimal text. A missing or unreadable value gives 0.
     */
    public int bytesToInt(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return 0;
        }
        try {
            // Decoded with the platform default charset and trimmed: the bytes of " 42 " give 42,
            // and the bytes of "v2" give 0.
            return Integer.parseInt(new String(bytes).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A sink that comes back under a new name keeps its address, so the old entry goes. Without an
     * address nothing can be matched.
     */
    public boolean shouldRemoveSameAddress(ServiceInfo serviceInfo) {
        // True only with a non-empty ip and a positive port. An entry with port 0, for example,
        // never counts as the same address.
        return !TextUtils.isEmpty(serviceInfo.ip) && serviceInfo.port > 0;
    }

    public void notifyBrowse(String reason) {
        // The full list goes out on every change, not just the entry that changed.
        List<ServiceInfo> list = getDeviceList(SearchType.MDNS);
        logger.i("NsdClient", "notifyBrowse, reason:" + reason + ", size:" + list.size());
        if (browseListener != null) {
            browseListener.onBrowse(list);
        }
    }

    /**
     * The name a service is listed under, matched by address; null when it is not listed.
     */
    private String findName(ServiceInfo serviceInfo) {
        // Scans the map and returns the first match in its iteration order. ip is compared
        // null-safely through TextUtils.equals.
        for (Map.Entry<String, ServiceInfo> entry : serviceInfoMap.entrySet()) {
            if (TextUtils.equals(entry.getValue().ip, serviceInfo.ip) && entry.getValue().port == serviceInfo.port) {
                return entry.getKey();
            }
        }
        return null;
    }
}
