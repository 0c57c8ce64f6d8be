package cast.ssdp;

import com.byted.cast.common.ContextManager;
import com.byted.cast.linkcommon.cybergarage.net.HostInterface;
import com.byted.cast.linkcommon.cybergarage.upnp.ssdp.SSDP;

public class SearchRequest extends SsdpRequest {
    public SearchRequest(ContextManager.CastContext context) {
        super(context);
        setMethod("M-SEARCH");
        setURI("*");
        // The value keeps its double quotes, as SSDP requires for ssdp:discover.
        setHeader("MAN", "\"ssdp:discover\"");
    }

    public void setProtocolVersion(String str) {
        setHeader("PROTOCOLVERSION", str);
    }

    public void setProtocol(String str) {
        setHeader("PROTOCOL", str);
    }

    public void setTargetHost(String str) {
        // The argument only picks the address family: IPv6 goes to the SSDP IPv6 group, anything
        // else to the fixed IPv4 group.
        setHost(HostInterface.isIPv6Address(str) ? SSDP.getIPv6Address() : "239.250.250.250", 1900);
    }

    public void setSourceVersion(String str) {
        setHeader("SOURCEVERSION", str);
    }

    public void setSearchTarget(String str) {
        setHeader("SEARCHTARGET", str);
    }
}
