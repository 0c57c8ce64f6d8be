/*
 * Base for SSDP requests, sent as HTTP/1.1 messages over UDP.
 */
package cast.ssdp;

import com.byted.cast.common.ContextManager;
import com.byted.cast.linkcommon.cybergarage.http.HTTPRequest;

public class SsdpRequest extends HTTPRequest {
    public SsdpRequest(ContextManager.CastContext context) {
        super(context);
        setVersion("1.1");
    }
}
