/*
 * Keeps the settings used to advertise this sink over mDNS and hands the actual start and stop
 * work to tasks posted on a handler. init reads the debug flag, private channel and identity map
 * from a Config. addProtocols and setOption adjust the protocol list, invite port and library
 * loader. The NsdListener built in the constructor watches registration results: it adopts a
 * suffixed registered name and pushes it to castSink, and it turns NSD errors into
 * serverListener.onError calls. reStartServer reuses the stored serviceName and protocols list.
 */
package gardalor.nsd;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.byted.cast.common.Dispatcher;
import com.byted.cast.common.Logger;
import com.byted.cast.common.api.ICastSink;
import com.byted.cast.common.api.ILibraryLoader;
import com.byted.cast.common.sink.IServerListener;
import com.byted.cast.common.config.Config;
import com.byted.cast.common.sink.IServer;
import com.ss.cast.discovery.mdns.INsdHelper;
import com.ss.cast.discovery.mdns.NsdListener;
import com.ss.cast.discovery.mdns.NsdService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Advertises this sink over mDNS. Start and stop are posted to the GardaLor thread rather than run
 * on the caller's thread.
 */
public class NsdServer implements IServer {
    public Context context;
    public INsdHelper nsdHelper;
    public Handler handler;
    public IServerListener serverListener;
    public String serviceName;
    public String serviceType;
    public List<String> protocols;
    public String identityInfo;
    public String serverHost;
    public ICastSink castSink;
    public ICastSink mirrorSink;
    public int invitePort;
    public ILibraryLoader libraryLoader;
    public boolean debugEnabled;
    public NsdListener nsdListener;

    public NsdServer(ICastSink castSink, ICastSink mirrorSink) {
        // Default service type; setPrivateChannel replaces it when given a non-empty channel, e.g.
        // channel "abc" yields "_abc._tcp.".
        this.serviceType = "_BDLink._tcp.";
        this.protocols = new ArrayList();
        // Default invite port, overwritten through setOption code 10093.
        this.invitePort = 3230;
        this.debugEnabled = false;
        this.nsdListener = new NsdListener() {
            public void onNsdServiceLost(NsdService nsdService) {
            }

            public void onNsdRegistered(NsdService nsdService) {
                Logger.i("NsdServer", "onNsdRegistered: " + nsdService);
                String registerName = nsdService.getName();
                Logger.i("NsdServer", "mServiceName is " + NsdServer.this.serviceName + ", registerName is " + registerName);
                // The registered name may get a suffix to stay unique
                if (!TextUtils.isEmpty(NsdServer.this.serviceName) && !TextUtils.isEmpty(registerName) && !TextUtils.equals(NsdServer.this.serviceName, registerName) && registerName.startsWith(NsdServer.this.serviceName)) {
                    // Example: serviceName "TV" registered as "TV (2)" passes every check and is
                    // adopted. A name that does not start with serviceName is ignored, and an
                    // empty serviceName never triggers adoption.
                    NsdServer.this.serviceName = registerName;
                    if (NsdServer.this.castSink != null) {
                        NsdServer.this.castSink.upDateServerName(registerName);
                    }
                }

            }

            public void onNsdUnRegistered(NsdService nsdService) {
                Logger.i("NsdServer", "onNsdUnRegistered: " + nsdService);
            }

            public void onNsdError(String s, int errorId, String errorInfo) {
                if (NsdServer.this.serverListener != null) {
                    // Only errorId varies here; the first two arguments are fixed codes passed
                    // through as they stand.
                    NsdServer.this.serverListener.onError(5, 10009, errorId);
                }

            }

            public void onNsdDiscoveryFinished() {
            }

            public void onNsdServiceResolved(NsdService service) {
            }

            public void onNsdServiceFound(NsdService service) {
            }
        };
        this.castSink = castSink;
        this.mirrorSink = mirrorSink;
        // All tasks go through this one looper, so they run one at a time in the order they were
        // posted.
        this.handler = new Handler(Dispatcher.getInstance().getGardaLorThreadLooper());
    }

    public void init(Context context, Config config) {
        this.context = context;
        this.debugEnabled = config.isEnableDebug();
        // An empty or null channel leaves the current service type in place.
        this.setPrivateChannel(config.getPrivateChannel());
        Map<String, String> map = config.getIdentityMap();
        String info = "";
        // Builds "k1=v1,k2=v2" in the map's iteration order. A null or empty map leaves
        // identityInfo as "".
        if (map != null && !map.isEmpty()) {
            StringBuilder identityInfoBuilder = new StringBuilder();
            Iterator iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
                Entry<String, String> entry = (Entry)iterator.next();
                identityInfoBuilder.append((String)entry.getKey()).append("=").append((String)entry.getValue()).append(',');
            }

            // Removes the comma after the last pair.
            if (identityInfoBuilder.length() > 0) {
                identityInfoBuilder.deleteCharAt(identityInfoBuilder.length() - 1);
            }

            info = identityInfoBuilder.toString();
        }

        this.identityInfo = info;
    }

    public void addProtocols(List<String> protocols) {
        // Replaces the list instead of merging, so the previous protocols are dropped.
        this.protocols.clear();
        this.protocols.addAll(protocols);
    }

    public void reStartServer() {
        // The stop task is posted before the start task, so on the handler thread the stop always
        // runs first.
        this.stopServer();
        this.startServer(this.serviceName, this.protocols);
    }

    public void setOption(int option, Object... args) {
        String theMessage;
        switch(option) {
            case 10093:
                // A first argument of the wrong type returns early, leaving the field unchanged
                // and logging nothing.
                if (!(args[0] instanceof Integer)) {
                    return;
                }

                this.invitePort = (Integer)args[0];
                theMessage = "OPTION_SOURCE_INVITE_PORT:" + this.invitePort;
                break;
            case 100041:
                if (!(args[0] instanceof ILibraryLoader)) {
                    return;
                }

                this.libraryLoader = (ILibraryLoader)args[0];
                theMessage = "OPTION_SET_LIBRARY_LOADER:" + this.libraryLoader;
                break;
            // Unknown option codes are ignored without logging.
            default:
                return;
        }

        Logger.i("NsdServer", theMessage);
    }

    public void setPrivateChannel(String privateChannel) {
        Logger.i("NsdServer", "setPrivateChannel, privateChannel:" + privateChannel);
        if (!TextUtils.isEmpty(privateChannel)) {
            this.serviceType = String.format("_%s._tcp.", privateChannel);
        }
    }

    public void setServerListener(IServerListener serverListener) {
        this.serverListener = serverListener;
    }

    /**
     * The lock covers only the posting; the start work runs later on the handler thread.
     */
    public synchronized void startServer(String serviceName, List<String> protocols) {
        Logger.i("NsdServer", "startServer: " + serviceName);
        this.handler.post(new StartServerTask(this, serviceName, protocols));
    }

    public synchronized void stopServer() {
        Logger.i("NsdServer", "stopServer");
        this.handler.post(new CacheEntry(this));
    }
}
