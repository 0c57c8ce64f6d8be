/*
 * open() gathers local addresses, either from the given binds or else from the host's addresses.
 * It adds one SearchSocket per address, using the IPv6 group for IPv6 addresses and the IPv4 group
 * otherwise. close() closes each socket held in the list.
 */
package link.cast.discovery.ssdp.core;

import com.byted.cast.common.ContextManager;
import com.byted.cast.linkcommon.cybergarage.net.HostInterface;

import cast.ssdp.SearchSocket;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * One SSDP search socket per local address, each joined to the group of its address family, so a
 * device hears M-SEARCH requests on every interface.
 */
public class SearchSocketList extends Vector<SearchSocket> {
    private final ContextManager.CastContext mCastContext;
    private final InetAddress[] binds;
    private final String multicastIPv4;
    private final String multicastIPv6;

    public SearchSocketList(ContextManager.CastContext context, InetAddress[] binds, int port, String multicastIPv4, String multicastIPv6) {
        this.mCastContext = context;
        this.binds = binds;
        this.multicastIPv4 = multicastIPv4;
        this.multicastIPv6 = multicastIPv6;
    }

    public SearchSocket getSocket(int i) {
        return get(i);
    }

    public boolean open() {
        List<String> addrs = new ArrayList<>();
        // Host addresses are looked up only when binds is null. An empty array gives no sockets,
        // and open() then returns false.
        if (binds != null) {
            for (InetAddress bind : binds) {
                addrs.add(bind.getHostAddress());
            }
        } else {
            addrs.addAll(HostInterface.getHostAddresses());
        }
        for (String addr : addrs) {
            String group = HostInterface.isIPv6Address(addr) ? multicastIPv6 : multicastIPv4;
            add(new SearchSocket(mCastContext, addr, group));
        }
        // True when the list holds at least one socket, including any left from an earlier open(),
        // since the list is not cleared first.
        return !isEmpty();
    }

    public void close() {
        // Closed sockets remain in the list afterwards.
        for (SearchSocket socket : this) {
            socket.close();
        }
    }
}
