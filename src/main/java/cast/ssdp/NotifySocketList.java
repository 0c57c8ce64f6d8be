/*
 * Opens one NotifySocket per local address: the addresses come from binds when that is set,
 * otherwise from HostInterface. The constructor sets binds to null, so openSockets always takes
 * the addresses from HostInterface.getHostAddresses. Sockets are only opened and stored here, and
 * callers start their threads separately.
 */
package cast.ssdp;

import com.byted.cast.common.ContextManager;
import com.byted.cast.linkcommon.cybergarage.net.HostInterface;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Vector;

public class NotifySocketList extends Vector {
    private ContextManager.CastContext mCastContext;
    private InetAddress[] binds = null;

    public NotifySocketList(ContextManager.CastContext context, InetAddress[] inetAddressArr) {
        mCastContext = context;
        binds = null;
    }

    /**
     * The cast is valid because openSockets adds only NotifySocket instances.
     */
    public NotifySocket getSocket(int i) {
        return (NotifySocket) get(i);
    }

    /**
     * Returns false only when no addresses exist. Otherwise it returns true even if some
     * openMulticast calls fail, because their results are ignored and every socket is added either
     * way.
     */
    public boolean openSockets(boolean allowBroadcast) {
        String[] strArr;
        InetAddress[] inetAddressArr = this.binds;
        int i = 0;
        if (inetAddressArr != null) {
            strArr = new String[inetAddressArr.length];
            for (int j = 0; j < inetAddressArr.length; j++) {
                strArr[j] = inetAddressArr[j].getHostAddress();
            }
        } else {
            ArrayList hostAddresses = HostInterface.getHostAddresses();
            strArr = new String[hostAddresses.size()];
            for (int j = 0; j < hostAddresses.size(); j++) {
                strArr[j] = (String) hostAddresses.get(j);
            }
        }
        if (strArr.length == 0) {
            return false;
        }
        while (i < strArr.length) {
            String bindAddr = strArr[i];
            // Null entries are skipped. For example, addresses [a, null, b] yield two sockets and
            // the method returns true.
            if (bindAddr != null) {
                NotifySocket notifySocket = new NotifySocket(mCastContext, allowBroadcast);
                notifySocket.openMulticast(bindAddr);
                add(notifySocket);
            }
            i++;
        }
        return true;
    }
}
