/*
 * Builds SSDP M-SEARCH discovery requests. It adds search headers and picks the destination group
 * that matches the address family of the target.
 */
package cast.ssdp;

import com.byted.cast.common.ContextManager;
import com.byted.cast.linkcommon.cybergarage.net.HostInterface;
import com.byted.cast.linkcommon.cybergarage.upnp.ssdp.SSDP;

public class SearchRequest extends SsdpRequest {
    public SearchRequest(ContextManager.CastContext context) {
        super(context);
        setMethod("M-SEARCH");
        setURI("*");
        // The quotes are part of the header value, as SSDP writes the MAN field.
        setHeader("MAN", "\"ssdp:discover\"");
    }

    public void setProtocolVersion(String protocolVersion) {
        setHeader("PROTOCOLVERSION", protocolVersion);
    }

    public void setProtocol(String protocol) {
        setHeader("PROTOCOL", protocol);
    }

    public void setTargetHost(String targetHost) {
        setHost(HostInterface.isIPv6Address(targetHost) ? SSDP.getIPv6Address() : "239.250.250.250", 1900);
    }

    public void setSourceVersion(String sourceVersion) {
        setHeader("SOURCEVERSION", sourceVersion);
    }

    public void setSearchTarget(String searchTarget) {
        setHeader("SEARCHTARGET", searchTarget);
    }
}
