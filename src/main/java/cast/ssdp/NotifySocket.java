package cast.ssdp;

import com.byted.cast.common.ContextManager;
import com.byted.cast.common.Logger;
import com.byted.cast.linkcommon.cybergarage.cast.CastSSDPPacket;
import com.byted.cast.linkcommon.cybergarage.upnp.ssdp.HTTPMUSocket;
import com.ss.cast.discovery.ssdp.CastControlPoint;
import app.util.AppUtils2;

import java.io.IOException;
import java.net.InetAddress;

public class NotifySocket extends HTTPMUSocket implements Runnable {
    public static final String TAG = NotifySocket.class.getSimpleName();

    /**
     * While this is null, received packets pass the filter and are then discarded.
     */
    public CastControlPoint controlPoint = null;

    /**
     * The loop keeps running only while this field refers to the running thread. Replacing the
     * field or setting it to null ends the loop once the current receive returns.
     */
    public Thread thread = null;

    public final boolean allowBroadcast;

    public NotifySocket(ContextManager.CastContext context, boolean allowBroadcast) {
        super(context);
        this.allowBroadcast = allowBroadcast;
    }

    public boolean closeSocket() {
        return super.close();
    }

    public boolean openMulticast(String bindAddr) {
        setMulticastInetAddress("239.250.250.250", 1900);
        return super.open("239.250.250.250", 1900, bindAddr);
    }

    /**
     * Sets both the Host header and the send destination to the group, so the header matches where
     * the packet actually goes.
     */
    public boolean postMulticast(NotifyRequest notifyRequest, String bindAddr, int ttl) {
        notifyRequest.setHost("239.250.250.250", 1900);
        setMulticastInetAddress("239.250.250.250", 1900);
        return post(notifyRequest, bindAddr, ttl);
    }

    /**
     * Sends to the limited broadcast address, also on port 1900, for networks that do not route
     * the multicast group. It overwrites the socket's stored target address.
     */
    public boolean postBroadcast(NotifyRequest notifyRequest, String bindAddr, int ttl) {
        notifyRequest.setHost("255.255.255.255", 1900);
        setMulticastInetAddress("255.255.255.255", 1900);
        return postWithBroadcast(notifyRequest, bindAddr, ttl);
    }

    public void startThread() {
        // The thread name includes the local and group endpoints only when a local address is
        // known. Otherwise it is just the prefix.
        StringBuffer append = new StringBuffer("BDLinkSSDPNotifySocket/");
        String localAddress = getLocalAddress();
        if (localAddress != null && localAddress.length() > 0) {
            append.append(getLocalAddress());
            append.append(':');
            append.append(getLocalPort());
            append.append(" -> ");
            append.append(getMulticastAddress());
            append.append(':');
            append.append(getMulticastPort());
            append.append(TAG);
        }
        Logger.d(TAG, " start:" + append);
        Thread newThread = new Thread(this, append.toString());
        this.thread = newThread;
        newThread.start();
    }

    @Override
    public void run() {
        Thread currentThread = Thread.currentThread();
        while (this.thread == currentThread) {
            Thread.yield();
            try {
                CastSSDPPacket receiveBDLink = receiveBDLink();
                // A null packet just restarts the loop, which then checks the run flag again.
                if (receiveBDLink == null) {
                    continue;
                } else {
                    InetAddress multicastInetAddress = getMulticastInetAddress();
                    InetAddress hostInetAddress = receiveBDLink.getHostInetAddress();
                    // Drop packets not addressed to our multicast group (or to broadcast, when allowed)
                    if (!multicastInetAddress.equals(hostInetAddress) && (!this.allowBroadcast || !"255.255.255.255".equals(hostInetAddress.getHostAddress()))) {
                        Logger.d(TAG, " Invalidate Multicast Received from IP " + multicastInetAddress + " on " + hostInetAddress);
                        continue;
                    }
                    // Reads the field once, so a concurrent change cannot turn the null check into
                    // a null call.
                    CastControlPoint controlPoint = this.controlPoint;
                    if (controlPoint != null) {
                        controlPoint.notifyReceived(receiveBDLink);
                    }
                }
            } catch (IOException e) {
                // Any receive failure ends the thread permanently. Receiving again needs a new
                // startThread call.
                Logger.d(TAG, AppUtils2.newBuilderWith(" receive notify exception ").append(e.getMessage()).toString());
                return;
            }
        }
    }
}
