/*
 * Listens on an SSDP multicast group at port 1900 for discovery packets and passes each one to
 * every registered SearchListener on a background thread. The constructor opens the socket,
 * startThread begins receiving, and stopSearch closes the socket and clears the thread field that
 * the loop uses as its run flag.
 */
package cast.ssdp;

import com.byted.cast.common.ContextManager;
import com.byted.cast.common.Logger;
import com.byted.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.byted.cast.linkcommon.cybergarage.net.HostInterface;
import com.byted.cast.linkcommon.cybergarage.upnp.device.SearchListener;
import com.byted.cast.linkcommon.cybergarage.upnp.ssdp.HTTPMUSocket;
import com.byted.cast.linkcommon.cybergarage.util.ListenerList;
import com.byted.cast.linkcommon.cybergarage.util.TimerUtil;
import app.util.AppUtils2;

import java.io.IOException;

public class SearchSocket extends HTTPMUSocket implements Runnable {
    public static final String TAG = SearchSocket.class.getSimpleName();

    /**
     * Listeners are only appended, never removed, and duplicates are called once per registration.
     */
    public ListenerList listeners;
    public Thread thread;

    /**
     * Opens the socket immediately; bindAddr and multicastAddr must both be IPv4 or both IPv6, otherwise
     * construction throws.
     */
    public SearchSocket(ContextManager.CastContext context, String bindAddr, String multicastAddr) {
        super(context);
        this.listeners = new ListenerList();
        this.thread = null;
        openAddress(bindAddr, multicastAddr);
    }

    public void addSearchListener(SearchListener searchListener) {
        this.listeners.add(searchListener);
    }

    public boolean openAddress(String bindAddr, String multicastAddr) {
        if ((!HostInterface.isIPv6Address(bindAddr) || !HostInterface.isIPv6Address(multicastAddr)) && (!HostInterface.isIPv4Address(bindAddr) || !HostInterface.isIPv4Address(multicastAddr))) {
            throw new IllegalArgumentException("Cannot open a UDP Socket for IPv6 address on IPv4 interface or viceversa");
        }
        return open(multicastAddr, 1900, bindAddr);
    }

    /**
     * The size is read once, so listeners added during dispatch are not called in this round.
     */
    public void notifyListeners(CastSSDPPacket castSSDPPacket) {
        int size = this.listeners.size();
        for (int i = 0; i < size; i++) {
            ((SearchListener) this.listeners.get(i)).bdlinkDeviceSearchReceived(castSSDPPacket);
        }
    }

    public void startThread() {
        StringBuffer append = new StringBuffer("BDLinkSSDPSearchSocket/");
        String localAddress = getLocalAddress();
        if (localAddress != null && localAddress.length() > 0) {
            append.append(getLocalAddress());
            append.append(':');
            append.append(getLocalPort());
            append.append(" -> ");
            append.append(getMulticastAddress());
            append.append(':');
            append.append(getMulticastPort());
        }
        Logger.d(TAG, AppUtils2.newBuilderWith("will start thread:").append(append.toString()).toString());
        Thread newThread = new Thread(this, append.toString());
        this.thread = newThread;
        newThread.start();
    }

    /**
     * Either change ends the loop. Closing the socket stops the receive call, and clearing the
     * thread field fails the loop check on the next pass.
     */
    public void stopSearch() {
        Logger.d(TAG, "stop");
        close();
        this.thread = null;
    }

    @Override
    public void run() {
        Thread currentThread = Thread.currentThread();
        // The loop runs only while the thread field is the thread executing it, which lets
        // stopSearch or a later startThread retire this thread.
        while (this.thread == currentThread) {
            Thread.yield();
            try {
                CastSSDPPacket receiveBDLink = receiveBDLink();
                if (receiveBDLink != null) {
                    TimerUtil.waitTime(5);
                    // Only packets whose isDiscover() is true reach the listeners, and all others
                    // are silently dropped.
                    if (receiveBDLink.isDiscover()) {
                        notifyListeners(receiveBDLink);
                    }
                }
            } catch (IOException unused) {
                return;
            }
        }
    }
}
