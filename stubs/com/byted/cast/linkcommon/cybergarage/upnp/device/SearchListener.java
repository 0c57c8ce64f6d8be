// Stand-in for the casting SDK's UPnP stack: told of each M-SEARCH discover request received.
package com.byted.cast.linkcommon.cybergarage.upnp.device;

import com.byted.cast.linkcommon.cybergarage.cast.CastSSDPPacket;

public interface SearchListener {
    void bdlinkDeviceSearchReceived(CastSSDPPacket packet);
}
